package com.aldeto.Utils;

import android.util.Log;

import java.util.Locale;
import java.util.logging.Logger;

public class ULog {

    private static final String LOG_BACK_CONFIG = "logback/logback.xml";// config file name

    /**
     * Starts true, so every level writes to Logcat until setDEBUG(false). While it is false,
     * nothing in this class logs, and that includes errors.
     */
    private static boolean DEBUG = true;
    private static boolean NET_DEBUG = false;
    private static  boolean unitTest =false;// check out unit test

    /**
     * 可在此处增加Debug状态下写入debug文件等统一管理方法。看情况
     * The logger  to write log message to file
     */
    private static Logger logger = null;
    private static String logDir = null;         // file write path

    /**
     * Send a VERBOSE log message.<br>
     * 实际应用中，推荐使用format方法。可以动态的拼接成自己需要的字符串，另外不需要使用Log.isLoggable 来判断是否需要输出。
     *
     * @param tag The tag of the log. Used to identify the source of a log
     * message. It usually identifies the class or activity where the log call
     * occurs.
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    public static void verbose(String tag, String format, Object... args) {
        // A call with no extra arguments passes an empty array, which buildMessage handles the
        // same as null.
        if (DEBUG) {
            Log.v(tag, buildMessage(format, args));
        }
    }
    /**
     * Send a DEBUG log message.<br>
     *
     * @param tag The tag of the log. Used to identify the source of a log
     * message. It usually identifies the class or activity where the log call
     * occurs.
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    public static void debug(String tag, String format, Object... args) {
        if (DEBUG) {
            Log.d(tag, buildMessage(format, args));
        }
    }
    /**
     * Send a DEBUG log message.<br>
     *
     * @param tag The tag of the log. Used to identify the source of a log
     * message. It usually identifies the class or activity where the log call
     * occurs.
     * @param tr tr is a exception for log, you should use it in catch block. It's meaningless for production version.
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    public static void debug(String tag, Throwable tr, String format, Object[] args) {
        // args is a plain array rather than varargs, so callers must pass an Object[] or null.
        if (DEBUG) {
            Log.d(tag, buildMessage(format, args));
        }
    }
    /**
     * Send a INFO log message.<br>
     *
     * @param tag The tag of the log. Used to identify the source of a log
     * message. It usually identifies the class or activity where the log call
     * occurs.
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    public static void info(String tag, String format, Object... args) {
        if (DEBUG) {
            Log.i(tag, buildMessage(format, args));
        }
    }
    /**
     * Send a ERROR log message.<br>
     *
     * @param tag The tag of the log. Used to identify the source of a log
     * message. It usually identifies the class or activity where the log call
     * occurs.
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    public static void error(String tag, String format, Object... args) {
        if (DEBUG) {
            Log.e(tag, buildMessage(format, args));
        }
    }
    /**
     * Send a ERROR log message.<br>
     * NOTES: This method will cost some times.
     *
     * @param tag The tag of the log. Used to identify the source of a log
     * message. It usually identifies the class or activity where the log call
     * occurs.
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    public static void error(String tag, Throwable tr, String format, Object... args) {
        if (DEBUG) {
            Log.e(tag, buildMessage(format, args), tr);
        }
    }
    //----------------------- private method ----------------------------------
    /**
     * Log a message with specify level<br>
     *
     * @param format The format of the message.
     * @param args The optional arguments for format parameters.
     */
    private static String buildMessage(String format, Object... args) {
        String msg = null;

        // If StringUtil reports the format as empty, fixed text is returned instead of throwing,
        // and args are ignored.
        if (StringUtil.isEmpty(format)) {
            msg = "format is null ";
        } else {
            // Build message
            msg = (args == null || args.length <= 0) ? format : String.format(Locale.US, format, args);

            String caller = "<unknown>";
            // For thread id 12 and message "loaded 3 items" the result is "[12] <unknown>: loaded
            // 3 items". The caller slot is always "<unknown>".
            msg = String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
        }
        return msg;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }
    public static boolean isDEBUG() {
        return DEBUG;
    }
    public static boolean isNET_DEBUG() {
        return NET_DEBUG;
    }
    public static boolean isUnitTest() {
        return unitTest;
    }
}
