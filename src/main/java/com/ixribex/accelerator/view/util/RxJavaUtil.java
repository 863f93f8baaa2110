package com.ixribex.accelerator.view.util;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task on the io scheduler and hands its result, or its error, to the main thread.
 */
public class RxJavaUtil {

    public interface OnRxAndroidListener<T> {
        /** Runs on a background thread; may return null. */
        T doInBackground() throws Exception;

        void onFinish(T result);

        void onError(Throwable e);
    }

    public static <T> void run(final OnRxAndroidListener<T> listener) {
        // Wrapped in a one-element list, since RxJava does not carry null values.
        Single.fromCallable(() -> Collections.singletonList(listener.doInBackground()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<T> result) -> listener.onFinish(result.get(0)), listener::onError);
    }
}
