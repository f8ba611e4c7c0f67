/*
 * Provides a transformer for Observable.compose that subscribes and unsubscribes on the RxJava IO
 * scheduler and delivers results on the Android main thread.
 */
package com.zalriza.common.rx.transform;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared transformer that applies the common scheduler chain to an Observable
 */
public class SchedulerTransformer {
    public static <T> Observable.Transformer<T, T> ioToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            }
        };
    }
}
