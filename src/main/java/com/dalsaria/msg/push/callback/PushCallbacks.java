/*
 * Groups the push module's callbacks; the result callback receives an untyped Object that
 * receivers must cast.
 */
package com.dalsaria.msg.push.callback;

/**
 * 说明：推送模块的回调
 */
public interface PushCallbacks {

    /**
     * 一步操作完成后的结果，如 {@link com.dalsaria.msg.push.manager.MessageManager#prepareJump} 准备好的消息
     */
    interface ResultCallback {
        void onResult(Object t);
    }
}
