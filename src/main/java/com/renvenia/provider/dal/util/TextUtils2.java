/*
 * Null-tolerant equality and emptiness checks on objects and character sequences.
 */
package com.renvenia.provider.dal.util;

public class TextUtils2 {

    public static boolean equal(Object a,Object b){
        // Two nulls count as equal; null never equals a non-null value.
        return a == null ? b==null : a.equals(b);
    }

    public static boolean isEmpty(CharSequence str){
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str){
        return !isEmpty(str);
    }
    public static boolean isBlank(CharSequence str){
        // Also treats whitespace-only text as blank; for example, "  " is blank but not empty.
        return str == null || str.toString().trim().length() == 0;
    }
}
