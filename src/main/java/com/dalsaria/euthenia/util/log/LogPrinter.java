/*
 * Defines the output sink that Logger forwards to: six levels, each with and without a throwable,
 * throwable-only warn and wtf overloads, and a writeToFile method for raw text.
 */
package com.dalsaria.euthenia.util.log;

public interface LogPrinter {
    void info(String tag, String text);

    void debug(String tag, String text);

    void error(String tag, String text);

    void warn(String tag, String text);

    void verbose(String tag, String text);

    void wtf(String tag, String text);

    void info(String tag, String text, Throwable tr);

    void debug(String tag, String text, Throwable tr);

    void error(String tag, String text, Throwable tr);

    void warn(String tag, String text, Throwable tr);

    void verbose(String tag, String text, Throwable tr);

    void wtf(String tag, String text, Throwable tr);

    void warn(String tag, Throwable tr);

    void wtf(String tag, Throwable tr);

    void writeToFile(String text);
}
