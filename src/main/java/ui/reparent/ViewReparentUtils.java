/*
 * Moves a view between nested ReparentContainer parents and the root container, which is the first
 * child of the window's content view. captureLayout records size and margins before a move, and
 * moveToRoot lifts the view to the end of the root container. reattach takes the view back out of
 * the root, restores the snapshot through applyLayout and attaches the view to a target parent at
 * a given index. The containers carry out the actual attach and detach.
 */
package ui.reparent;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 重父工具类
 */
public class ViewReparentUtils {

    public static boolean isInContainer(final View view) {
        View rootContainer = findRootContainer(view);

        // True only when both the root container and the view's direct parent implement
        // ReparentContainer, which includes a view sitting directly in the root.
        return rootContainer instanceof ReparentContainer && view.getParent() instanceof ReparentContainer;
    }

    public static class LayoutSnapshot {
        /**
         * Fields are boxed so that null means "not captured", and applyLayout then leaves that
         * value untouched.
         */
        public Integer width, height, leftMargin, topMargin, rightMargin, bottomMargin;
    }

    /**
     * 将控件配置信息保存快照，设为参照点
     */
    public static LayoutSnapshot captureLayout(final View view) {
        // 设为参照点，保存控件的初始属性
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        final LayoutSnapshot ss = new LayoutSnapshot();
        // Width and height are always captured; the four margins stay null unless the params are
        // MarginLayoutParams.
        ss.width = lp.width;
        ss.height = lp.height;

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;

            ss.leftMargin = mlp.leftMargin;
            ss.topMargin = mlp.topMargin;
            ss.rightMargin = mlp.rightMargin;
            ss.bottomMargin = mlp.bottomMargin;
        }

        return ss;
    }

    /**
     * 重父回来，为目标父容器添加控件
     */
    public static void reattach(final View view, final ViewParent targetParent, final int index, final LayoutSnapshot ss) {
        // 1、从根容器中移除当前视图
        View rootContainer = findRootContainer(view);

        if (rootContainer != null) {
            // indexOfChild returns -1 when the view is not a direct child of the root, and then
            // nothing is detached.
            final int currentIndex = ((ViewGroup) rootContainer).indexOfChild(view);

            if (currentIndex >= 0) {
                ((ReparentContainer) rootContainer).detachViewFromParent(currentIndex);
            }

            // 2、恢复布局属性给当前视图，并且添加到目标容器中
            if (targetParent instanceof ReparentContainer) {
                // Restoring before attaching means the target receives the view already carrying
                // its snapshot values; if the target is not a ReparentContainer, the view is left
                // detached and is attached nowhere.
                applyLayout(view, ss);
                ((ReparentContainer) targetParent).attachViewToParent(view, index, view.getLayoutParams());
            }
        }
    }

    /**
     * 移动控件到宿主
     */
    public static void moveToRoot(final View view) {

        View rootContainer = findRootContainer(view);

        // Nothing moves unless the root is a ReparentContainer, and the view is detached only when
        // its own parent is one too.
        if (rootContainer instanceof ReparentContainer) {
            ViewParent parent = view.getParent();
            // The view is then appended at index getChildCount, so a root with 3 children receives
            // it at index 3, after all the others, and draws it on top.
            int currentIndex = ((ViewGroup) parent).indexOfChild(view);

            // 1、从当前父容器移除
            if (parent instanceof ReparentContainer) {
                ((ReparentContainer) parent).detachViewFromParent(currentIndex);
            }

            // 2、将当前视图添加到根容器中
            ((ReparentContainer) rootContainer).attachViewToParent(view, ((ViewGroup) rootContainer).getChildCount(), view.getLayoutParams());
        }
    }

    /**
     * 获取内容视图下的第一个子视图作为根容器
     */
    private static View findRootContainer(final View view) {
        // getRootView climbs to the top of the hierarchy, so every view in the same window finds
        // the same content view.
        View rootLayout = view.getRootView();

        ViewGroup div = (ViewGroup) rootLayout.findViewById(android.R.id.content);

        // Returns null when the content view has no children.
        if (div.getChildCount() > 0) {
            return div.getChildAt(0);
        }

        return null;
    }

    /**
     * 放回能设置的属性
     */
    public static void applyLayout(final View view, final LayoutSnapshot ss) {
        // Only non-null snapshot fields are written, in place, into the view's current
        // LayoutParams, and margins are written only when those params are MarginLayoutParams.
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (ss.width != null) {
            lp.width = ss.width;
        }

        if (ss.height != null) {
            lp.height = ss.height;
        }

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (ss.leftMargin != null) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = ss.leftMargin;
            }

            if (ss.topMargin != null) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = ss.topMargin;
            }

            if (ss.rightMargin != null) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = ss.rightMargin;
            }

            if (ss.bottomMargin != null) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = ss.bottomMargin;
            }
        }
    }

}
