package com.dalsaria.xfunc.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.xfunc.functions.Action1;
import com.dalsaria.xfunc.functions.Func1;

/**
 * <p/>Provides validation checks.
 */

public class NullCheck {
  /**
   * {@link Nullable} method check. If non-null, {@param present} will be invoked with
   * {@param container}.
   *
   * @param container a {@link Nullable} container to check.
   * @param present an {@link Action1}'s implementation to invoke with {@param container} if
   * non-null.
   */
  public static <T> void ifPresent(@Nullable T container, @NonNull Action1<T> present){
    // Presence is expressed as a non-null predicate so both helpers share one code path.
    ifMatches(container, new Func1<T, Boolean>() {
      @Override public Boolean call(T obj) {
        return obj != null;
      }
    }, present);
  }

  /**
   * Checks {@param value} with {@param predicate}, if true, executes {@param positive}
   *
   * @param value a container to check.
   * @param predicate an implementation to test the container with.
   * @param positive a function to be invoked with {@param value} if the test is true.
   */
  public static <T> void ifMatches(T value, @NonNull Func1<T, Boolean> predicate,
      @NonNull Action1<T> positive) {
    // A null Boolean returned by the predicate throws NullPointerException when it is unboxed.
    if(predicate.call(value)) positive.call(value);
  }
}
