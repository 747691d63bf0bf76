// Stand-in for NetEase IM (nimlib): an observer registered through a *ServiceObserve service.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
