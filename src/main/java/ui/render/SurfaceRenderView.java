/*
 * Wraps a SurfaceView as a RenderView, relaying SurfaceHolder events to a SurfaceListener and
 * taking its measured size from that listener. setSurfaceListener registers the holder callback,
 * and release unregisters it and drops the listener. attachTo and detachFrom add the view to a
 * parent or remove it.
 */
package ui.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * SurfaceView hosted as a render view.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {

    private SurfaceListener listener;

    /**
     * Creates a SurfaceRenderView.
     * @param context the context to be used.
     */
    public SurfaceRenderView(Context context) {
        super(context);
    }

    @Override
    public void setSurfaceListener(SurfaceListener listener) {
        // Because the callback is registered here, no surface events are relayed until a listener
        // is set.
        this.getHolder().addCallback(this);
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: size[0] becomes the width and size[1] the height, so the
        // array needs at least two entries.
        final int[] size = listener.getRenderViewSize();
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) listener.onSurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (listener != null) listener.onSurfaceChanged(holder.getSurface(), w, h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener's boolean result is discarded because SurfaceHolder.Callback returns
        // nothing.
        if (listener != null) listener.onSurfaceDestroyed(holder.getSurface());
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Index 0 puts the view first in the child list, so later children draw over it; the
        // params make it fill the parent and sit centered in it.
        viewGroup.addView(this, 0, lp);
    }

    @Override
    public void detachFrom(ViewGroup viewGroup) {
        viewGroup.removeView(this);
    }

    @Override
    public void release() {
        // The listener is cleared first, so any surface callback that still arrives does nothing.
        listener = null;
        this.getHolder().removeCallback(this);
    }

}
