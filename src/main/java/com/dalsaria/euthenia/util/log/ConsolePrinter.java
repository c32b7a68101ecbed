/*
 * Prints each LogPrinter call to System.out as one line made of the level in brackets, the tag in
 * brackets, then the text. The text-and-throwable calls add a comma, a space and the throwable's
 * stack frames, while the throwable-only calls print the frames right after the tag.
 */
package com.dalsaria.euthenia.util.log;

public class ConsolePrinter implements LogPrinter {
    @Override
    public void info(String tag, String text) {
        System.out.println("[I][" + tag + "]" + text);
    }

    @Override
    public void debug(String tag, String text) {
        System.out.println("[D][" + tag + "]" + text);
    }

    @Override
    public void error(String tag, String text) {
        System.out.println("[E][" + tag + "]" + text);
    }

    @Override
    public void warn(String tag, String text) {
        System.out.println("[W][" + tag + "]" + text);
    }

    @Override
    public void verbose(String tag, String text) {
        System.out.println("[V][" + tag + "]" + text);
    }

    @Override
    public void wtf(String tag, String text) {
        System.out.println("[WTF][" + tag + "]" + text);
    }

    @Override
    public void info(String tag, String text, Throwable tr) {
        // For example, info("Net", "fail", e) prints "[I][Net]fail, " followed by one stack frame
        // of e per line.
        System.out.println("[I][" + tag + "]" + text + ", " + stackTraceToString(tr));
    }

    @Override
    public void debug(String tag, String text, Throwable tr) {
        System.out.println("[D][" + tag + "]" + text + ", " + stackTraceToString(tr));
    }

    @Override
    public void error(String tag, String text, Throwable tr) {
        System.out.println("[E][" + tag + "]" + text + ", " + stackTraceToString(tr));
    }

    @Override
    public void warn(String tag, String text, Throwable tr) {
        System.out.println("[W][" + tag + "]" + text + ", " + stackTraceToString(tr));
    }

    @Override
    public void verbose(String tag, String text, Throwable tr) {
        System.out.println("[V][" + tag + "]" + text + ", " + stackTraceToString(tr));
    }

    @Override
    public void wtf(String tag, String text, Throwable tr) {
        System.out.println("[WTF][" + tag + "]" + text + ", " + stackTraceToString(tr));
    }

    @Override
    public void warn(String tag, Throwable tr) {
        System.out.println("[W][" + tag + "]" + stackTraceToString(tr));
    }

    @Override
    public void wtf(String tag, Throwable tr) {
        System.out.println("[W][" + tag + "]" + stackTraceToString(tr));
    }

    @Override
    public void writeToFile(String text) {

    }

    /**
     * Builds the string from getStackTrace() only, so the exception's class, message and cause
     * never appear; a null throwable yields null, which string concatenation prints as "null".
     */
    private String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        // Each frame ends with a newline, so println leaves a blank line after the last frame.
        for (StackTraceElement element : tr.getStackTrace()) {
            builder.append(element.toString());
            builder.append('\n');
        }

        return builder.toString();
    }
}
