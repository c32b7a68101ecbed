// Stand-in for SeizeRecyclerView (not served): a one-argument function.
package com.wangjie.seizerecyclerview.function;

public interface Func<T, R> {
    R call(T t);
}
