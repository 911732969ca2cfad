package com.obvivik.fast.helpers;

import java.lang.ref.WeakReference;

import rx.Observer;

/**
 * Observer proxy that holds its callback only through a weak reference.
 */
public class AndroidProxyObserver {
    /**
     * Holds the real observer only weakly, so a running stream does not keep it alive; once
     * collected, events are dropped.
     */
    private static class ProxyObserver<T> implements Observer<T> {
        private final WeakReference<Observer<T>> mCallBack;

        private ProxyObserver(Observer<T> callBack) {
            mCallBack = new WeakReference<>(callBack);
        }

        @Override
        public void onCompleted() {
            if (mCallBack.get() != null) {
                mCallBack.get().onCompleted();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (mCallBack.get() != null) {
                mCallBack.get().onError(throwable);
            }
        }

        @Override
        public void onNext(T t) {
            if (mCallBack.get() != null) {
                mCallBack.get().onNext(t);
            }
        }
    }

    /**
     * The caller must keep its own strong reference to callback, or it may be collected and
     * receive nothing.
     */
    public static <T> Observer<T> secure(Observer<T> callback) {
        return new ProxyObserver<>(callback);
    }

}
