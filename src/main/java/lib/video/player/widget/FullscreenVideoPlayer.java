/*
 * Video player view that switches between a normal and a fullscreen presentation. For fullscreen
 * it detaches itself from its parent, attaches to the window root at full size, and later restores
 * its old parent, position and layout. Each playback event from the base class is routed to a
 * fullscreen or normal hook depending on the current mode. Two optional overlay layouts are shown
 * or hidden to match the mode.
 */
package lib.video.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import ui.reparent.ViewReparentUtils;
import ui.reparent.ViewReparentUtils.LayoutSnapshot;

public abstract class FullscreenVideoPlayer extends VideoPlayer {
    // 非全屏情况下的示意图
    private View normalView;
    // 全屏情况下的示意图
    private View fullscreenView;

    /**
     * Current mode; it decides which hook every playback event goes to.
     */
    private boolean fullscreen;
    /**
     * Parent, child index and layout captured when entering fullscreen, used to put the view back
     * when leaving it.
     */
    private LayoutSnapshot snapshot;
    private ViewParent originalParent;
    private int originalIndex;

    public FullscreenVideoPlayer(Context context) {
        super(context);
    }

    public final boolean isFullscreen() {
        return fullscreen;
    }
    protected abstract void onPlayFullscreen();
    protected abstract void onPauseFullscreen();
    protected abstract void onResumeFullscreen();
    protected abstract void onStopFullscreen();
    protected abstract void onCompletionFullscreen();
    protected abstract void onErrorFullscreen();
    protected abstract void onBufferingFullscreen();
    protected abstract void onPlayNormal();
    protected abstract void onPauseNormal();
    protected abstract void onResumeNormal();
    protected abstract void onStopNormal();
    protected abstract void onCompletionNormal();
    protected abstract void onErrorNormal();
    protected abstract void onBufferingNormal();

    @Override
    protected final void onPlay() {
        if (fullscreen) {
            onPlayFullscreen();
        } else {
            onPlayNormal();
        }
    }

    @Override
    protected final void onPause() {
        if (fullscreen) {
            onPauseFullscreen();
        } else {
            onPauseNormal();
        }
    }

    @Override
    protected final void onResume() {
        if (fullscreen) {
            onResumeFullscreen();
        } else {
            onResumeNormal();
        }
    }

    /**
     * Not final, unlike the other dispatchers, so a subclass may override the stop routing.
     */
    @Override
    protected void onStop() {
        if (fullscreen) {
            onStopFullscreen();
        } else {
            onStopNormal();
        }
    }

    @Override
    protected final void onCompletion() {
        if (fullscreen) {
            onCompletionFullscreen();
        } else {
            onCompletionNormal();
        }
    }

    @Override
    protected final void onError() {
        if (fullscreen) {
            onErrorFullscreen();
        } else {
            onErrorNormal();
        }
    }

    @Override
    protected final void onBuffering() {
        if (fullscreen) {
            onBufferingFullscreen();
        } else {
            onBufferingNormal();
        }
    }

    /**
     * A layout id of 0 means no overlay. Both overlays are added as full-size children of this
     * view, and the fullscreen one starts hidden so the normal one shows first.
     */
    @Override
    public void initView() {
        super.initView();

        int normalLayoutId = getNormalLayoutId();
        if (normalLayoutId != 0) {
            normalView = RelativeLayout.inflate(getContext(), normalLayoutId, null);
            this.addView(normalView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int fullscreenLayoutId = getFullscreenLayoutId();
        if (fullscreenLayoutId != 0) {
            fullscreenView = RelativeLayout.inflate(getContext(), fullscreenLayoutId, null);
            this.addView(fullscreenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (fullscreenView != null) {
            fullscreenView.setVisibility(GONE);
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // Outside a container the call is ignored and the mode flag stays unchanged.
        if (!ViewReparentUtils.isInContainer(this)) {
            return;
        }
        this.fullscreen = fullscreen;
        if (this.fullscreen) {
            // Parent, index and layout must be recorded before the move to the root, since moving
            // detaches the view and loses them.
            originalParent = getParent();
            originalIndex = ((ViewGroup)originalParent).indexOfChild(FullscreenVideoPlayer.this);
            snapshot = ViewReparentUtils.captureLayout(FullscreenVideoPlayer.this);
            ViewReparentUtils.moveToRoot(FullscreenVideoPlayer.this);
            // Once at the root, the view is sized to fill it with no margins.
            LayoutSnapshot rootLayout = new LayoutSnapshot();
            rootLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootLayout.leftMargin = 0;
            rootLayout.topMargin = 0;
            rootLayout.rightMargin = 0;
            rootLayout.bottomMargin = 0;
            ViewReparentUtils.applyLayout(this, rootLayout);
        } else {
            // Reattaches with the values captured on the last entry to fullscreen.
            ViewReparentUtils.reattach(FullscreenVideoPlayer.this, originalParent, originalIndex, snapshot);
        }
        // The parent and size have changed, so a new layout and redraw are requested.
        this.requestLayout();
        this.invalidate();
        // Shows the overlay matching the new mode and hides the other; a missing overlay is
        // skipped.
        if (this.fullscreen) {
            if (normalView != null) {
                normalView.setVisibility(GONE);
            }
            if (fullscreenView != null) {
                fullscreenView.setVisibility(VISIBLE);
            }
        } else {
            if (normalView != null) {
                normalView.setVisibility(VISIBLE);
            }
            if (fullscreenView != null) {
                fullscreenView.setVisibility(GONE);
            }
        }
        // The base class is told last, after reparenting and overlay switching are done.
        super.setFullscreen(fullscreen);
    }

    /**
     * Return 0 from either method to skip inflating that overlay.
     */
    protected abstract int getFullscreenLayoutId();

    protected abstract int getNormalLayoutId();

    public FullscreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
}
