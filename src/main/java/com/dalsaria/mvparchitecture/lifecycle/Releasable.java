/*
 * Single release callback for objects that free their resources on teardown.
 */
package com.dalsaria.mvparchitecture.lifecycle;

/**
 * 释放的接口
 *
 */
public interface Releasable {
    void release();
}
