/*
 * A null-tolerant emptiness check, so callers such as the signing code need no separate null test.
 */
package com.aldeto.Utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    /**
     * null 或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
