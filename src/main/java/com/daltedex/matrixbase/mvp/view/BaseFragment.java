/*
 * Base fragment that inflates the layout from getLayoutId and calls initView each time a view is
 * created. It calls lazyLoad once, on the instance's first resume.
 */
package com.daltedex.matrixbase.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A fragment that inflates its layout, sets up its views once they exist and loads its data on the first resume. */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();

    /**
     * Kept on the instance, not the view, so a view recreated from the back stack gets initView
     * again but no second lazyLoad.
     */
    private boolean mLoaded;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            lazyLoad();
        }
    }
}
