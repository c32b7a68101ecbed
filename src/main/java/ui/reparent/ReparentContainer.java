package ui.reparent;

import android.view.View;
import android.view.ViewGroup;

/**
 * 重父容器
 */
public interface ReparentContainer {

    /**
     * 添加控件到容器
     */
    void attachViewToParent(final View view, int index, final ViewGroup.LayoutParams params);

    /**
     * 容器的子控件剥离
     */
    void detachViewFromParent(int index);


}
