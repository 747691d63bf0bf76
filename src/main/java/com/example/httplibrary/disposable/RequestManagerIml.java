/*
 * Singleton registry that maps string tags to RxJava Disposables, so that in-flight requests can
 * be cancelled one by one or all at once. add stores an entry, remove forgets it without disposing
 * it, cancle disposes it and then forgets it, and cancleAll disposes every entry and empties the
 * map. The map is a static, plain HashMap shared by every caller of getInstance. add, remove and
 * cancle ignore empty or null tags.
 */
package com.example.httplibrary.disposable;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RequestManagerIml implements RequestManager {

    private static volatile RequestManagerIml instance = null;
    /**
     * A second add with the same tag replaces the earlier Disposable without disposing it.
     */
    private static Map<String,Disposable> mMap = new HashMap<>();

    private RequestManagerIml() {

    }

    public static RequestManagerIml getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (RequestManagerIml.class) {
                if (instance == null) {
                    instance = new RequestManagerIml();
                }
            }
        }
        return instance;
    }

    @Override
    public void add(String tag, Disposable d) {
        if (!TextUtils.isEmpty(tag)) {//生成的标识不为null
            //添加到集合
            mMap.put(tag, d);
        }
    }

    /**
     * 根据标识将请求从集合中移除掉
     */
    @Override
    public void remove(String tag) {
        if (!TextUtils.isEmpty(tag)) {//生成的标识不为null
            if (mMap.isEmpty()) {//判断集合是否为空
                return;
            }
            //移除
            mMap.remove(tag);
        }
    }

    @Override
    public void cancle(String tag) {//根据标识将请求取消掉
        if (!TextUtils.isEmpty(tag)) {//生成的标识不为null
            if (mMap.isEmpty()) {//判断集合是否为空
                return;
            }

            // A tag that is absent, or that maps to null, is left untouched.
            if (mMap.get(tag) == null) {
                return;
            }
            //通过标识找到对应的请求
            Disposable disposable = mMap.get(tag);
            if (!disposable.isDisposed()) {//未停止订阅
                //取消订阅
                disposable.dispose();
            }
            //从集合中移除
            mMap.remove(tag);
        }
    }

    @Override
    public void cancleAll() {
        if (mMap.isEmpty()) {//判断集合是否为空
            mMap.clear();
            return;
        }
        //遍历集合中的所有请求并取消订阅
        Disposable d = null;
        // Disposes each stored entry that is still live, then clears the map after the loop rather
        // than removing entries during iteration.
        for (String url : mMap.keySet()) {
            if (mMap.get(url) != null) {
                d = mMap.get(url);
            }
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }

        mMap.clear();
    }

    /**
     * 判断该订阅对象是否已经处于取消状态
     */
    public boolean isDispose(String tag) {
        // An unknown tag reports false, the same answer as for a live subscription.
        boolean isDisposed = false;
        if (mMap.isEmpty()) {
            return isDisposed;
        }
        if (mMap.get(tag) != null) {
            isDisposed = mMap.get(tag).isDisposed();//是否已取消
        }
        return isDisposed;
    }
}
