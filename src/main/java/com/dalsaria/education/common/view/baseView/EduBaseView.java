/*
 * Makes a relative layout that can take focus, passes remote-control key presses to hooks that
 * subclasses can override, and reports focus changes to an optional listener. Key events enter
 * through dispatchKeyEvent. If a ViewKeyEventInterface is set, it handles them alone. Otherwise
 * dispatchKeyCode maps key-down codes to backPressed, menuPressed or a D-pad hook, and a true
 * result consumes the event. Clicks run onItemClick and then hand a join point for the call to
 * InterceptClickAOP, which needs the static part built when the class loads.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.statistics.aop.InterceptClickAOP;
import com.tendcloud.dot.DotOnclickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EduBaseView extends GonRelativeLayout implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Built once, in the static initializer. onClick passes it to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * While null, onFocusChange does nothing.
     */
    protected BaseFocusInterface focusInterface;
    /**
     * When set, dispatchKeyEvent hands it every key event and returns its result, so the hooks
     * below and the default dispatch never run.
     */
    protected ViewKeyEventInterface keyEventInterface;

    static {
        // Runs when the class loads, so onClickStaticPart is set before any instance can be
        // clicked.
        initJoinPoints();
    }

    public interface BaseFocusInterface {
        void onFocusGained();

        void onFocusLost();
    }

    public interface ViewKeyEventInterface {
        boolean onKeyEvent(View v, KeyEvent event);
    }


    public EduBaseView(Context context) {
        super(context);
        initView();
    }

    public EduBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EduBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EduBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 为 onClick 准备点击拦截切面所需的连接点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("EduBaseView.java", EduBaseView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dalsaria.education.common.view.baseView.EduBaseView", "android.view.View", "v",
                "", "void"), 103);
    }

    private void initView() {
        // Registers the listener that DotOnclickListener returns for this view as the view's own
        // click listener.
        setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        setOnFocusChangeListener(this);
        setFocusable(true);
        // Turning off both clip flags lets children draw outside this view's bounds and over its
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    protected View inflateView(@LayoutRes int layoutId) {
        // With this view as root, the layout's views are attached as children, and the call
        // returns this view rather than the layout's top view.
        return inflate(getContext(), layoutId, this);
    }

    // ------------------------------------------------- 以下属性和方法主要用于处理遥控器事件 -------------------------------------------------

    public boolean backPressed() {
        // Every hook returns false by default, so the event goes on to normal dispatch; a subclass
        // returns true to consume its key.
        return false;
    }

    public boolean menuPressed() {
        return false;
    }

    public boolean dpadLeft() {
        return false;
    }

    public boolean dpadRight() {
        return false;
    }

    public boolean dpadUp() {
        return false;
    }

    public boolean dpadDown() {
        return false;
    }

    /**
     * onClick ignores this return value.
     */
    public boolean onItemClick() {
        return false;
    }

    /**
     * 直接转发用户按钮事件
     *
     * @param keyCode
     * @return 事件是否被处理
     */
    public boolean dispatchKeyCode(int keyCode) {
        // An exception thrown by a hook is printed and the key counts as unhandled. Any code other
        // than the six handled here also returns false.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return backPressed();
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return menuPressed();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return dpadLeft();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return dpadRight();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return dpadUp();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return dpadDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventInterface != null) {
            return keyEventInterface.onKeyEvent(this, event);
        }

        // Only ACTION_DOWN reaches the hooks. For example, BACK down with backPressed returning
        // true returns true here, while the BACK up event still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean b = dispatchKeyCode(event.getKeyCode());
            if (b) return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onClick(View v) {
        // The join point records this view as both the executing object and the target, with v as
        // the argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            // clickFilterHook runs in the finally block, so it runs even if onItemClick throws.
            onItemClick();
        } finally {
            // 交由点击拦截切面处理
            InterceptClickAOP.aspectOf().clickFilterHook(joinPoint);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusInterface != null) {
            if (hasFocus) {
                focusInterface.onFocusGained();
            } else {
                focusInterface.onFocusLost();
            }
        }
    }

    /**
     * Passing null turns the focus callbacks off.
     */
    public void setKsBaseFocusInterface(BaseFocusInterface focusInterface) {
        this.focusInterface = focusInterface;
    }


    /**
     * Passing null restores the built-in hook dispatch.
     */
    public void setKsViewKeyEventInterface(ViewKeyEventInterface keyEventInterface) {
        this.keyEventInterface = keyEventInterface;
    }
}
