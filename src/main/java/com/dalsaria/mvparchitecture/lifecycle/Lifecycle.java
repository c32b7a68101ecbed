/*
 * Adds resume and pause callbacks to the release callback of Releasable.
 */
package com.dalsaria.mvparchitecture.lifecycle;

/**
 * 生命周期接口 对回调通知用到的方法做抽象
 *
 */
public interface Lifecycle extends Releasable {
    void resume();

    void pause();
}
