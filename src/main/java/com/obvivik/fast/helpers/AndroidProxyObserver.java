/*
 * Wraps an RxJava Observer so that the proxy holds it only through a WeakReference, forwarding
 * onNext, onError and onCompleted while the real observer is still reachable and dropping them
 * once it has been collected.
 */
package com.obvivik.fast.helpers;

import java.lang.ref.WeakReference;

import rx.Observer;

/**
 * Observer proxy that holds its callback only through a weak reference.
 */
public class AndroidProxyObserver {
    private static class ProxyObserver<T> implements Observer<T> {
        private final WeakReference<Observer<T>> mCallBack;

        private ProxyObserver(Observer<T> callBack) {
            mCallBack = new WeakReference<>(callBack);
        }

        @Override
        public void onCompleted() {
            Observer<T> callBack = mCallBack.get();
            if (callBack != null) {
                callBack.onCompleted();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            Observer<T> callBack = mCallBack.get();
            if (callBack != null) {
                callBack.onError(throwable);
            }
        }

        @Override
        public void onNext(T t) {
            Observer<T> callBack = mCallBack.get();
            if (callBack != null) {
                callBack.onNext(t);
            }
        }
    }

    /**
     * Callers must keep their own strong reference to the real observer, or events may stop
     * arriving.
     */
    public static <T> Observer<T> secure(Observer<T> callback) {
        return new ProxyObserver<>(callback);
    }

}
