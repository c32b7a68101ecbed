package ui.render;

import android.view.ViewGroup;

/**
 * RenderView is a view host for rendering.
 */
public interface RenderView {

    /**
     * Implementations start forwarding surface events only after this call.
     */
    void setSurfaceListener(SurfaceListener listener);

    /**
     * Declared here so callers can trigger a new measure after the listener's size changes.
     */
    void requestLayout();

    void attachTo(final ViewGroup viewGroup);

    void detachFrom(final ViewGroup viewGroup);

    void release();

}
