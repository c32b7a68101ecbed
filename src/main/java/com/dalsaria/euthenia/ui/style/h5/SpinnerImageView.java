package com.dalsaria.euthenia.ui.style.h5;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SpinnerImageView extends ImageView {

    private ObjectAnimator rotationAnimator;

    public SpinnerImageView(Context context) {
        super(context);
    }

    /** 开启动画 */
    public void startSpin() {
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(1200).setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    /** 停止动画 */
    public void stopSpin() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }
}
