/*
 * Supplies one shared do-nothing transition and one shared factory that always hands it out. Both
 * are created once and cast to whatever resource type the caller asks for.
 */
package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link Transition} that does absolutely nothing.
 *
 * @param <R> Unused type parameter.
 */
public class NoTransition<R> implements Transition<R> {

  static final NoTransition<?> noTransition = new NoTransition<Object>();
  private static final TransitionFactory<?> noTransitionFactory = new NoTransitionFactory<Object>();

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> getNoTransition() {
    // The unchecked cast is harmless because transition never reads its arguments.
    return (Transition<R>) NoTransition.noTransition;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getNoTransitionFactory() {
    return (TransitionFactory<R>) noTransitionFactory;
  }

  @Override
  public boolean transition(Object adapter, ViewAdapter target) {
    // Returning false reports that nothing was applied, and the target is left as it is.
    return false;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> transition(DataSource dataSource, boolean isFirstResource) {
      return NoTransition.getNoTransition();
    }
  }
}
