/*
 * Reads and writes a stored user id, mode, string and per-type integer values.
 */
package com.renvenia.provider.api;

public interface PrefsStore {
    void putLong(long userId);

    void putInt(int type);

    int getInt(int type);

    String getString();

    long getUserId();

    int getMode();

    void putString(String sceneId);
}
