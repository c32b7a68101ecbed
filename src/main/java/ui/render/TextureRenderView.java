/*
 * Wraps a TextureView as a RenderView, relaying SurfaceTexture events to a SurfaceListener as
 * Surface objects and taking its measured size from that listener. Unlike the SurfaceView version,
 * it also forwards per-frame updates and returns the listener's answer when the texture is
 * destroyed. release drops the listener and unregisters the texture listener.
 */
package ui.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * TextureView hosted as a render view.
 */
public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private SurfaceListener listener;

    /**
     * Creates a {@link TextureRenderView} with the given context.
     * @param context the context to be used.
     */
    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public void setSurfaceListener(SurfaceListener listener) {
        // The view registers itself as its own texture listener, so events flow only after this
        // call.
        this.setSurfaceTextureListener(this);
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the listener's array gives the width at index 0 and the
        // height at index 1.
        final int[] size = listener.getRenderViewSize();
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each callback wraps the SurfaceTexture in a new Surface instead of reusing one.
        if (listener != null) listener.onSurfaceCreated(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (listener != null) listener.onSurfaceChanged(new Surface(surface), width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // For TextureView, returning true lets it release the SurfaceTexture; with no listener
        // this returns false, so the view leaves the texture unreleased.
        return listener != null && listener.onSurfaceDestroyed(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Fires for each new frame drawn into the texture.
        if (listener != null) listener.onSurfaceUpdated(new Surface(surface));
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Inserted at index 0, beneath the parent's later children, filling the parent and
        // centered in it.
        viewGroup.addView(this, 0, lp);
    }

    @Override
    public void detachFrom(ViewGroup viewGroup) {
        viewGroup.removeView(this);
    }

    @Override
    public void release() {
        listener = null;
        setSurfaceTextureListener(null);
    }

}
