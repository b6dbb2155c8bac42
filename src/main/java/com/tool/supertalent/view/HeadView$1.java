/*
 * Click listener for a HeadView that routes each click through TracerAspect's around-click advice
 * before the view's back callback runs. A static join-point part is built once when the class
 * loads. Each onClick packs the listener, the view and a fresh join point into a closure and hands
 * it to the aspect. When the aspect proceeds, the closure calls onClick_aroundBody0, which
 * forwards to mCallBack.onBackClick if a callback is set.
 */
package com.tool.supertalent.view;

import android.view.View;

import com.earn.matrix_callervideo.StringDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeadView$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        try {
        Factory factory = new Factory(StringDecoder.decode(""), HeadView$1.class);
        onClickJoinPoint = factory.makeSJP(StringDecoder.decode(""), factory.makeMethodSig(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder
                .decode(""), StringDecoder
                .decode(""), "", StringDecoder.decode("")), 54);
        } catch (RuntimeException e) {
            // the hidden (empty) modifiers don't parse: the click runs without a static part
            onClickJoinPoint = null;
        }
    }

    final HeadView headView;

    HeadView$1(HeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] state = new Object[]{this, v, joinPoint};
        aspect.aroundClick(new HeadView$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(HeadView$1 listener, View v, JoinPoint joinPoint) {
        // The null check lets a HeadView with no registered callback ignore clicks instead of
        // throwing.
        if (listener.headView.mCallBack != null) {
            listener.headView.mCallBack.onBackClick();
        }
    }

}
