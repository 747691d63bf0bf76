/*
 * Contract for tracking RxJava subscriptions by string tag so they can be cancelled.
 */
package com.example.httplibrary.disposable;

import io.reactivex.disposables.Disposable;

public interface RequestManager {

    void add(String tag, Disposable disposable);

    void remove(String tag);

    void cancle(String tag);

    void cancleAll();
}
