package com.dalsaria.xfunc.functions;

/**
 * Represents an action which accepts a single argument.
 */
public interface Action1<Param1> {
  /**
   * Represents execution of the action.
   *
   * @param param1 the argument passed to the action.
   */
  void call(Param1 param1);
}
