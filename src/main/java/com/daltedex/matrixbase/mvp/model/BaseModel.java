/*
 * Collects a model's subscriptions in one composite, which is created on the first add.
 */
package com.daltedex.matrixbase.mvp.model;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** Keeps the model's running requests so the presenter can cancel them when its view goes. */
public class BaseModel implements IBaseModel {

    private CompositeSubscription mCompositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            // clear unsubscribes everything but leaves the composite usable, so later addSubscribe
            // calls still work.
            mCompositeSubscription.clear();
        }
    }
}
