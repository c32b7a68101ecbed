/*
 * Static front for logging that forwards each call to one replaceable LogPrinter, an
 * AndroidLogPrinter until setPrinter swaps it. Every level except error is dropped while the
 * enabled flag is false, and that flag starts false, so only errors are printed until
 * setEnabled(true) is called. The printer and flag are plain static fields read on every call, so
 * a change affects all later calls from any class.
 */
package com.dalsaria.euthenia.util.log;

/**
 * 日志工具类，将输出到控制台统一收拢在这里，方便统一管理
 */
public final class Logger {

    private static final boolean DEBUG = false;
    private static boolean enabled;
    private static LogPrinter printer = new AndroidLogPrinter();

    private Logger() {
    }

    /**
     * The printer must not be null, since each logging call dereferences it without a check, error
     * calls included.
     */
    public static void setPrinter(LogPrinter printer) {
        Logger.printer = printer;
    }

    public static void verbose(String tag, String text) {
        if (enabled) {
            printer.verbose(tag, text);
        }
    }


    public static void info(String tag, String text) {
        if (enabled) {
            printer.info(tag, text);
        }
    }


    public static void debug(String tag, String text) {
        if (enabled) {
            printer.debug(tag, text);
        }
    }


    public static void warn(String tag, String text) {
        if (enabled) {
            printer.warn(tag, text);
        }
    }

    public static void wtf(String tag, String text) {
        if (enabled) {
            printer.wtf(tag, text);
        }
    }

    /**
     * Errors skip the enabled check, so they reach the printer even while logging is disabled.
     */
    public static void error(String tag, String text) {
        printer.error(tag, text);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void verbose(String tag, String text, Throwable tr) {
        if (enabled) {
            printer.verbose(tag, text, tr);
        }
    }


    public static void info(String tag, String text, Throwable tr) {
        if (enabled) {
            printer.info(tag, text, tr);
        }
    }

    public static void debug(String tag, String text, Throwable tr) {
        if (enabled) {
            printer.debug(tag, text, tr);
        }
    }


    public static void warn(String tag, String text, Throwable tr) {
        if (enabled) {
            printer.warn(tag, text, tr);
        }
    }


    public static void wtf(String tag, String text, Throwable tr) {
        if (enabled) {
            printer.wtf(tag, text, tr);
        }
    }

    public static void warn(String tag, Throwable tr) {
        if (enabled) {
            printer.warn(tag, tr);
        }
    }


    public static void wtf(String tag, Throwable tr) {
        if (enabled) {
            printer.wtf(tag, tr);
        }
    }


    /**
     * Delegates to the three-argument error with empty text, so it also ignores the enabled flag.
     */
    public static void error(String tag, Throwable tr) {
        error(tag, "", tr);
    }


    public static void error(String tag, String text, Throwable tr) {
        printer.error(tag, text, tr);
    }

}
