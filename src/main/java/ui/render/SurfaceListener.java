/*
 * Events a render view fires as its surface is created, resized, updated or destroyed, plus a size
 * query for measuring.
 */
package ui.render;

import android.view.Surface;

/**
 * The listener for surface events.
 */
public interface SurfaceListener {

    void onSurfaceCreated(Surface surface);

    void onSurfaceChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceUpdated(Surface surface);

    int[] getRenderViewSize();

}
