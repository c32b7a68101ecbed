package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory for loading transitions that applies a cross fade transition to {@link
 * android.graphics.drawable.Drawable} objects.
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
  /**
   * Built on the first load not served from the memory cache, then reused for every later one,
   * since it holds only the fixed duration and flag.
   */
  private DrawableCrossFadeTransition drawableTransition;

  private final int duration;
  private final boolean crossFadeEnabled;

  protected DrawableCrossFadeFactory(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public Transition<Drawable> transition(DataSource dataSource, boolean isFirstResource) {
    // Resources coming from the memory cache are shown without a cross fade.
    return (dataSource == DataSource.MEMORY_CACHE)
        ? NoTransition.<Drawable>getNoTransition() : getCrossFadeTransition();
  }

  private Transition<Drawable> getCrossFadeTransition() {
    if (drawableTransition == null) {
      drawableTransition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
    }
    return drawableTransition;
  }

  /**
   * A simple class for constructing a {@link DrawableCrossFadeFactory} and changing the cross fade
   * duration (in ms) from Glide's default of 300ms.
   */
  public static class Builder {
    private final int duration;
    /**
     * Stays false unless setCrossFadeEnabled is called.
     */
    private boolean crossFadeEnabled;

    public Builder() {
      this(300);
    }

    public Builder setCrossFadeEnabled(boolean flag) {
      crossFadeEnabled = flag;
      return this;
    }

    /**
     * @param duration The duration of the cross fade animation in ms.
     */
    public Builder(int duration) {
      this.duration = duration;
    }

    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(duration, crossFadeEnabled);
    }
  }
}
