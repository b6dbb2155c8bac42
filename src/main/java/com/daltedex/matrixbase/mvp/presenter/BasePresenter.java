/*
 * Keeps the view through a weak reference so that the presenter does not hold the view in memory,
 * and creates the model lazily on the first attach. detachView drops the view reference and
 * unsubscribes and discards the model, so a later attachView builds a fresh model.
 */
package com.daltedex.matrixbase.mvp.presenter;

import com.daltedex.matrixbase.mvp.model.IBaseModel;
import com.daltedex.matrixbase.mvp.view.IBaseView;

import java.lang.ref.WeakReference;

/**
 * 所有主持人的基类，为处理主持人的任务提供了一个通用的实现。
 */
public abstract class BasePresenter<V extends IBaseView<?>, M extends IBaseModel> implements IBasePresenter<V, M> {

    private WeakReference<V> weakReference;

    protected M mModel;

    @Override
    public void attachView(V view) {
        weakReference = new WeakReference<>(view);
        // A second attach without a detach in between keeps the existing model and only replaces
        // the view reference.
        if (mModel == null) {
            mModel = createModel();
        }
    }

    @Override
    public void detachView() {
        if (weakReference != null && weakReference.get() != null) {
            weakReference.clear();
            weakReference = null;
        }

        if (mModel != null) {
            mModel.unSubscribe();
            mModel = null;
        }
    }

    /**
     * Returns null before attach, after detach, or once the view has been garbage-collected, so
     * callers must check for null.
     */
    protected V getView() {
        return weakReference == null ? null : weakReference.get();
    }
}
