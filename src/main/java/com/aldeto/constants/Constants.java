/*
 * Shared constants: a cache path, seven distinct int item-type codes numbered one to seven, and
 * DebugEnabled, a mutable static flag that starts false.
 */
package com.aldeto.constants;

public class Constants {

    public static final String CACHE_FILE_PATH = "/tdq/cache/";

    public static final int TYPE_BANNER = 1;

    public static final int TYPE_NORMAL = 2;

    public static final int TYPE_FOOTER_LOAD = 3;

    public static final int TYPE_FOOTER_FULL = 4;

    public static final int TYPE_HEADER = 5;

    public static final int TYPE_THEME = 6;

    public static final int TYPE_MALL = 7;

    public static boolean DebugEnabled = false;

}
