package com.dalsaria.xfunc.functions;

/**
 * Represents an action.
 * @see java.lang.Runnable
 */
public interface Action {
  /**
   * Represents execution of the action.
   */
  void call();
}
