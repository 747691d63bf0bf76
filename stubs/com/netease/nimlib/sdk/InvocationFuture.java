// Stand-in for NetEase IM (nimlib): the answer of a service call. The stand-in works in memory, so
// every call is already finished when it returns; the callback gets the outcome as it is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == NimStore.CODE_OK) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
