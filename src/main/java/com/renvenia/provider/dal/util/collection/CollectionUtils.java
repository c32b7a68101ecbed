/*
 * Null-tolerant helpers for collections, arrays and lists: null counts as empty, an index into
 * null is never valid, and lookups and iteration on null fall back to a default or do nothing
 * instead of throwing.
 */
package com.renvenia.provider.dal.util.collection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.xfunc.functions.Action1;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmpty(@Nullable Object[] objs) {
        return objs == null || objs.length == 0;
    }


    /**
     * Checks the index against size(): a size of 3 accepts 0 to 2 and rejects -1 and 3.
     */
    public static boolean isValidIndex(@Nullable Collection c, int index) {
        if (c == null) {
            return false;
        } else {
            return index >= 0 && index < c.size();
        }
    }

    /**
     * A valid index returns the stored element even when that element is null, so a null result
     * does not prove the index was out of range.
     */
    public static <T> T getOrDefault(@Nullable List<T> c, int index, @Nullable T defaultValue) {
        return isValidIndex(c, index) ? c.get(index) : defaultValue;
    }

    public static <T> T getOrNull(@Nullable List<T> c, int index) {
        return getOrDefault(c, index, null);
    }


    public static <T> void forEach(@Nullable Collection<T> c, @NonNull Action1<T> consumer) {
        if (c != null) {
            for (T t : c) {
                consumer.call(t);
            }
        }
    }

}
