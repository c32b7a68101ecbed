/*
 * Identity hook for RxJava's subscribe plugin. TV_application installs the single INSTANCE, so
 * each Observable subscription keeps its original Observer unwrapped.
 */
package com.dalsaria.education;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;

/**
 * 空操作，仅返回第二项
 */
public final class PassThroughCombiner implements BiFunction<Observable, Observer, Observer> {
    public static final PassThroughCombiner INSTANCE = new PassThroughCombiner();

    private PassThroughCombiner() {
    }

    /**
     * Ignores the first argument and returns the second.
     */
    @Override
    public final Observer apply(Observable t1, Observer t2) throws Exception {
        return t2;
    }
}
