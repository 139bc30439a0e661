/*
 * Moves the subscription to a fresh thread and, unlike DefaultTransformer, leaves emissions on
 * that thread, so the next step continues off the main thread.
 */
package com.huawei.hiresearch.bridge.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the work on a new thread and delivers there, for steps that feed further steps.
 */
public class NewThreadTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.newThread());
    }
}
