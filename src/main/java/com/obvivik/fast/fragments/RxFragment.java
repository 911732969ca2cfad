/*
 * The base inflates the subclass's layout id, and the subclass binds that view and returns the
 * view the fragment shows.
 */
package com.obvivik.fast.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates its layout and hands the view to its subclass
 */
public abstract class RxFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract View onCreateView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, because the fragment manager adds the returned view itself.
        return onCreateView(inflater.inflate(getLayoutId(), container, false));
    }
}
