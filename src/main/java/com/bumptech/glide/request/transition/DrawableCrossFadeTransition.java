package com.bumptech.glide.request.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A transition that simultaneously cross fades in the new drawable and cross fades out the previous
 * drawable if one was set.
 */
public class DrawableCrossFadeTransition implements Transition<Drawable> {
  private final int duration;
  private final boolean crossFadeEnabled;

  public DrawableCrossFadeTransition(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public boolean transition(Drawable current, ViewAdapter adapter) {
    Drawable previous = adapter.getCurrentDrawable();
    // We must have a non-null drawable so that we can always cross fade from the old drawable to
    // the new drawable even if the previous drawable is null.
    if (previous == null) {
      previous = new ColorDrawable(Color.TRANSPARENT);
    }
    // Layer 0 is the old drawable and layer 1 the new one; startTransition fades from the first
    // layer to the second over duration ms.
    TransitionDrawable result = new TransitionDrawable(new Drawable[] { previous, current });
    // When false, the first layer stays fully opaque beneath the fading-in second layer instead of
    // fading out.
    result.setCrossFadeEnabled(crossFadeEnabled);
    result.startTransition(duration);
    adapter.setDrawable(result);
    // True because the adapter's drawable has been set here.
    return true;
  }
}
