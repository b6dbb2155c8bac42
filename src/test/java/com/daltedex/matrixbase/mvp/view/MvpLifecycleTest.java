/*
 * Exercises MvpFragmentActivity and MvpDialog with a minimal presenter and model. The host creates
 * its presenter, the presenter takes the host as its view and builds one model, and tearing the
 * host down detaches the view. Teardown also unsubscribes what the model registered. The model
 * keeps an endless Observable subscription, so cancellation can be seen through isUnsubscribed.
 */
package com.daltedex.matrixbase.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.daltedex.matrixbase.mvp.model.BaseModel;
import com.daltedex.matrixbase.mvp.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Subscription;

/** The first commit's MVP classes: presenter and model follow the view's life. */
@RunWith(RobolectricTestRunner.class)
public class MvpLifecycleTest {

    static class Model extends BaseModel {
        /**
         * Counted per instance in createModel, so it reads 1 for any freshly built model; that no
         * second model is built is shown by the assertSame after attachView.
         */
        int created;
        Subscription subscription;

        void load() {
            // Observable.never() neither completes nor errors, so this subscription stays live
            // until something unsubscribes it; addSubscribe hands it to BaseModel, whose teardown
            // the test observes.
            subscription = Observable.never().subscribe();
            addSubscribe(subscription);
        }
    }

    static class Presenter extends BasePresenter<IBaseView<Presenter>, Model> {
        @Override
        public Model createModel() {
            Model model = new Model();
            model.created++;
            return model;
        }

        /**
         * Exposes the protected view and model so the tests can assert on them.
         */
        IBaseView<Presenter> view() {
            return getView();
        }

        Model model() {
            return mModel;
        }
    }

    public static class ScreenActivity extends MvpFragmentActivity<Presenter> {
        @Override
        public Presenter createPresenter() {
            return new Presenter();
        }
    }

    static class ScreenDialog extends MvpDialog<Presenter> {
        ScreenDialog(Activity activity) {
            super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        }

        @Override
        public Presenter createPresenter() {
            return new Presenter();
        }
    }

    @Test
    public void activityAttachesPresenterAndDetachCancelsTheModel() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        Presenter presenter = activity.mPresenter;
        assertSame(activity, presenter.view());
        Model model = presenter.model();
        // A second attachView with the same view keeps the existing model, as the following
        // assertSame shows.
        presenter.attachView(activity);
        assertSame(model, presenter.model());
        assertEquals(1, model.created);
        model.load();

        // showError toasts its text as given, the empty string included.
        activity.showError("");
        assertEquals("", ShadowToast.getTextOfLatestToast());
        activity.showError("oops");
        assertEquals("oops", ShadowToast.getTextOfLatestToast());

        // Driving the activity to destroy is what detaches the presenter's view and cancels the
        // model's subscription.
        controller.pause().stop().destroy();
        assertNull(presenter.view());
        assertTrue(model.subscription.isUnsubscribed());
    }

    @Test
    public void dialogIsCentredFullWidthAndHoldsPresenterWhileShown() {
        Activity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ScreenDialog dialog = new ScreenDialog(activity);
        dialog.show();
        // Idling runs the work queued by show on the main looper before the window's layout params
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog window is centred and spans the full width.
        assertEquals(Gravity.CENTER, lp.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
        Presenter presenter = dialog.mPresenter;
        assertSame(dialog, presenter.view());

        dialog.dismiss();
        // Dismissal work also runs through the looper, so the view is null only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(presenter.view());
    }
}
