/*
 * Extends RecyclerView with D-pad handling. Key events go first to an intercept listener, then to
 * normal dispatch, then to a focus search limited to this grid, and last to an unhandled-key
 * handler. The child holding focus sets selectedPosition. Focus changes and setSelectedPosition
 * both report to the selection listeners, and each layout reports the children attached since the
 * previous one. An item decoration supplies the item gaps, and a ViewHelper applies the Gon
 * design-unit sizes, padding and margins.
 */
package com.dalsaria.education.common.view.leanback.googlebase;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view2.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for the D-pad: the arrow keys move focus between its children, the focused child is
 * the selected position, and listeners hear of each selection and each child laid out. Its size and
 * padding take the Gon design units.
 */
public abstract class BaseGridView extends RecyclerView {

    /**
     * Sees each key event before the grid handles it; true consumes it.
     */
    public interface LeanbackBaseListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    /**
     * Gets the keys the grid could not move focus with.
     */
    public interface KeyEventHandler {
        boolean onUnhandledKey(KeyEvent event);
    }

    /**
     * Adapter position of the focused or last selected item; NO_POSITION (-1) until something is
     * selected.
     */
    private int selectedPosition = NO_POSITION;
    /**
     * Gaps in pixels that the decoration adds after each item, on its right and bottom.
     */
    private int itemMarginHorizontal;
    private int itemMarginVertical;
    private ChildSelectedListener childSelectedListener;
    private ChildLaidOutListener childLaidOutListener;
    private final List<ItemSelectedListener> itemSelectedListeners = new ArrayList<>();
    /**
     * Children attached since the last layout, each reported once to childLaidOutListener.
     */
    private final List<View> newChildren = new ArrayList<>();
    private LeanbackBaseListener keyInterceptListener;
    private KeyEventHandler unhandledKeyListener;
    private int gravity = Gravity.NO_GRAVITY;
    private final ViewHelper gonHelper;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Descendants get focus first; the grid keeps focus itself only when no child takes it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setClipChildren(false);
        gonHelper = new ViewHelper(this);
        gonHelper.loadAttributes(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Offsets go only on the right and bottom, so the last item also gets a trailing
                // gap.
                outRect.set(0, 0, itemMarginHorizontal, itemMarginVertical);
            }
        });
    }

    /** Size in 1920x1080 design units, as the Gon views take it. */
    public void setGonSize(int width, int height) {
        gonHelper.setLayoutSize(width, height);
    }

    public void setGonPadding(int padding) {
        gonHelper.setPadding(padding);
    }

    public void setGonPaddingTop(int top) {
        gonHelper.setPaddingTop(top);
    }

    public void setGonPaddingLeft(int left) {
        gonHelper.setPaddingLeft(left);
    }

    public void setGonPaddingRight(int right) {
        gonHelper.setPaddingRight(right);
    }

    public void setGonHeight(int height) {
        gonHelper.setLayoutHeight(height);
    }

    public void setGonMarginTop(int top) {
        gonHelper.setMarginTop(top);
    }

    /** Space in pixels after the last item; the items scroll through it. */
    public void setBottomSpace(int space) {
        // Keeps the other three paddings; clipping off lets items draw inside the bottom padding
        // while they scroll.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), space);
        setClipToPadding(false);
    }

    /** How the items stand across the list; Gravity.CENTER_HORIZONTAL centres them. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Every params object goes through gonHelper first, before the base class stores it.
        gonHelper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the position: brings it into view and gives it focus when the grid holds focus.
     */
    public void setSelectedPosition(int position) {
        // The change is measured before the old value is overwritten; reselecting the current
        // position scrolls and refocuses but tells no listener.
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        scrollToPosition(position);
        focusSelected(position, changed);
    }

    /** As setSelectedPosition, scrolling smoothly. */
    public void setSelectedPositionSmooth(int position) {
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        smoothScrollToPosition(position);
        focusSelected(position, changed);
    }

    /** A changed selection is told to the item-selected listeners, as a focus move tells them. */
    private void focusSelected(final int position, final boolean changed) {
        // Posted to the message queue, so it runs after the current work, usually once the scroll
        // has laid out the position; the holder can still be null.
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                // Focus moves only while the grid already holds it, so selecting never pulls focus
                // in from outside.
                if (holder != null && hasFocus()) {
                    holder.itemView.requestFocus();
                }
                // Skipped if another selection replaced this one before the post ran, so listeners
                // never hear a stale position; the holder passed may be null.
                if (changed && position == selectedPosition) {
                    // Iterates a copy, so a listener may add or remove listeners during the
                    // callback.
                    for (ItemSelectedListener listener : new ArrayList<>(itemSelectedListeners)) {
                        listener.onItemSelected(BaseGridView.this, holder, position, 0);
                    }
                }
            }
        });
    }

    /** Gap between items in pixels, both ways. */
    public void setItemMargin(int margin) {
        setHorizontalMargin(margin);
        setVerticalMargin(margin);
    }

    public void setHorizontalMargin(int margin) {
        itemMarginHorizontal = margin;
        invalidateItemDecorations();
    }

    public void setVerticalMargin(int margin) {
        itemMarginVertical = margin;
        invalidateItemDecorations();
    }

    public void setOnChildSelectedListener(ChildSelectedListener listener) {
        childSelectedListener = listener;
    }

    public void setOnChildLaidOutListener(ChildLaidOutListener listener) {
        childLaidOutListener = listener;
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        // Replaces every listener; a null argument leaves the list empty.
        itemSelectedListeners.clear();
        addOnItemSelectedListener(listener);
    }

    public void addOnItemSelectedListener(ItemSelectedListener listener) {
        if (listener != null) {
            itemSelectedListeners.add(listener);
        }
    }

    public void setOnKeyInterceptListener(LeanbackBaseListener listener) {
        keyInterceptListener = listener;
    }

    public void setKeyEventHandler(KeyEventHandler listener) {
        unhandledKeyListener = listener;
    }

    /** Drops repeats of a key that come faster than the interval (ms); the base grid drops none. */
    public void setInterval(int interval) {
    }

    /**
     * Space above the first row; the rows scroll through it.
     */
    public void setTopSpace(int space) {
        setPadding(getPaddingLeft(), space, getPaddingRight(), getPaddingBottom());
        setClipToPadding(false);
    }

    /** How a focus move scrolls the grid; this grid always scrolls the selected item just into view (leanback's item strategy, 1). */
    public void setFocusScrollStrategy(int strategy) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Sees every key, down and up, before anything else; true stops all further handling.
        if (keyInterceptListener != null && keyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        // Normal dispatch comes next, so the focused child and RecyclerView get the key first.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        // Only key-down moves focus; key-up falls through to the unhandled handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = directionOf(event.getKeyCode());
            View focused = findFocus();
            // No search when nothing inside is focused or the grid itself holds focus.
            if (direction != 0 && focused != null && focused != this) {
                // With this grid as the search root the move stays inside it; a right press on the
                // last item finds nothing and falls through to the handler.
                View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
                if (next != null) {
                    next.requestFocus(direction);
                    return true;
                }
            }
        }
        // False without a handler, so a parent view may still act on the key.
        return unhandledKeyListener != null && unhandledKeyListener.onUnhandledKey(event);
    }

    /**
     * 0 for any key other than the four arrows, a value no focus direction uses.
     */
    private static int directionOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            default:
                return 0;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // the selection is told before the focus moves, so the child losing focus sees its new state
        int position = getChildAdapterPosition(child);
        // A child no longer bound gives NO_POSITION and is ignored; focus coming back to the
        // selected position notifies nobody.
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            smoothScrollToPosition(position);
            if (childSelectedListener != null) {
                childSelectedListener.onChildSelected(this, child, position, getChildItemId(child));
            }
            ViewHolder holder = getChildViewHolder(child);
            for (ItemSelectedListener listener : new ArrayList<>(itemSelectedListeners)) {
                listener.onItemSelected(this, holder, position, 0);
            }
        }
        super.requestChildFocus(child, focused);
    }

    /** With focus coming from outside, the selected child takes it. */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // With no selection (-1) it starts from position 0.
        ViewHolder holder = findViewHolderForAdapterPosition(Math.max(selectedPosition, 0));
        // If the selected item is not laid out or refuses focus, the default search among children
        // decides.
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Masking the horizontal bits makes CENTER (17) centre as well as CENTER_HORIZONTAL (1).
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Centres each child in the content width: width 1000, padding 50 each side and a
                // 300-wide child give 50 + (900 - 300) / 2 = 350.
                int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - child.getWidth()) / 2;
                // Shifts by the distance from where the base layout put the child; this repeats on
                // every pass, since each pass places children again.
                child.offsetLeftAndRight(left - child.getLeft());
            }
        }
        // only the children laid out for the first time: a later pass must not undo the selection's styling
        if (childLaidOutListener != null) {
            for (View child : newChildren) {
                // Skips children detached again before this layout, such as ones scrolled in and
                // straight back out.
                if (child.getParent() == this) {
                    childLaidOutListener.onChildLaidOut(this, child, getChildAdapterPosition(child), getChildItemId(child));
                }
            }
        }
        // Cleared even with no listener, so a listener set later never hears of old children.
        newChildren.clear();
    }

    /** Children brought in by a scroll get a layout pass, so they are centred and told as on layout. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a real scroll that attached children asks for layout.
        if ((dx != 0 || dy != 0) && !newChildren.isEmpty()) {
            requestLayout();
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // Every attach counts, a recycled view coming back included, so it is reported again at
        // the next layout.
        newChildren.add(child);
    }
}
