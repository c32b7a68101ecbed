package com.dalsaria.xfunc.functions;

/**
 * Represents a function which accepts a single argument(includes instance method of an object) and
 * returns a value.
 */
public interface Func1<Param1, Result> {
  /**
   * Represents execution of the function.
   *
   * @param param1 the value to pass to the method.
   *
   * @return the value calculated.
   */
  Result call(Param1 param1);
}
