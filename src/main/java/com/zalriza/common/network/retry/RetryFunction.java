/*
 * retryWhen handler that retries connection failures and timeouts up to three times with growing
 * delays, and passes any other error straight through.
 */
package com.zalriza.common.network.retry;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryFunction implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private int maxRetries = 3;
    private long retryDelayMillis = 3 * 1000;

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts

                .zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo call(Throwable throwable, Integer integer) {
                        return new RetryInfo(throwable, integer);
                    }
                })

                .flatMap(new Func1<RetryInfo, Observable<?>>() {
                    @Override
                    public Observable<?> call(RetryInfo retryInfo) {
                        // Counts 1 to 3 wait retryDelayMillis times the count before
                        // resubscribing: 3 s, then 6 s, then 9 s. The fourth retryable failure, or
                        // any other exception at once, is re-emitted and ends the retries.
                        if (((retryInfo.throwable instanceof ConnectException)
                                || (retryInfo.throwable instanceof SocketTimeoutException)
                                || (retryInfo.throwable instanceof TimeoutException))
                                && retryInfo.retryCount < maxRetries + 1) {
                             return Observable.timer(retryDelayMillis + (retryInfo.retryCount - 1) * retryDelayMillis, TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(retryInfo.throwable);
                    }
                });
    }

    private class RetryInfo {
        private int retryCount;
        private Throwable throwable;

        public RetryInfo(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.throwable = throwable;
        }
    }
}
