package com.dalsaria.education;

import io.reactivex.q;
import io.reactivex.x.c;

/**
 * 空操作，仅返回第二项
 */
public final class PassThroughCombiner implements c {
    /**
     * Stateless, so one shared instance serves every call.
     */
    public static final PassThroughCombiner INSTANCE = new PassThroughCombiner();

    private PassThroughCombiner() {
    }

    /**
     * Ignores the first argument and returns the second cast to q; a second argument that is not a
     * q throws ClassCastException.
     */
    @Override
    public final Object apply(Object t1, Object t2) throws Exception {
        q observer = (q) t2;
        return observer;
    }
}
