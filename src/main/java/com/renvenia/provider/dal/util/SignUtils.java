/*
 * Declares an empty class with no fields or methods.
 */
package com.renvenia.provider.dal.util;

public class SignUtils {
}
