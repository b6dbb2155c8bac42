package com.daltedex.dialer.base.baseutil;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Plays a Lottie animation from the assets. A name that can't be loaded (the hidden names are empty)
 * plays the plain placeholder animation shipped with the app instead, so listeners still see the end.
 */
public class LottieAnimUtils {
    static final String PLACEHOLDER = "lottie_placeholder.json";

    public static void startLottieAnim(LottieAnimationView view, String assetName, boolean loop) {
        if (view == null) {
            return;
        }
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(view.getContext(), assetName).getValue();
        if (composition == null) {
            composition = LottieCompositionFactory.fromAssetSync(view.getContext(), PLACEHOLDER).getValue();
        }
        if (composition == null) {
            return;
        }
        view.setComposition(composition);
        view.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        view.playAnimation();
    }
}
