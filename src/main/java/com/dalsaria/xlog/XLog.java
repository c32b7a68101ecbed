package com.dalsaria.xlog;

/**
 * Holds no members.
 */
public class XLog {
}
