// Small stand-in, written for this app, for an outside library that no registry serves.
package cn.trinea.android.common.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
