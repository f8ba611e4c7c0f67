package com.zalriza.common.rx.transform;

import c.b_2;
import c.g.d;

/**
 * Shared transformer that applies the common scheduler chain to an Observable
 */
public class SchedulerTransformer {
    /**
     * Builds a new transformer on each call; the same scheduler chain is applied to an Observable
     * of any element type T.
     */
    public static <T> b_2.e<T, T> ioToMain() {
        return new b_2.e<T, T>() {
            @Override
            public b_2<T> call(b_2<T> tObservable) {
                return tObservable.c(d.c()).a(c.a.b.a_2.a()).b(d.c());
            }
        };
    }
}
