package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * An interface for going from a resource to the {@link ViewAdapter#setDrawable(Drawable)}.
 *
 * @param <R> The type of resource being transitioned.
 */
public interface Transition<R> {
  interface ViewAdapter {
    /**
     * Returns the current drawable in the view being adapted, or {@code null} if none has been set.
     */
    @Nullable
    Drawable getCurrentDrawable();

    void setDrawable(Drawable drawable);
  }

  /**
   * Returns true when this call set a drawable on the adapter and false when it set nothing, as
   * the implementations here do.
   */
  boolean transition(R current, ViewAdapter adapter);
}
