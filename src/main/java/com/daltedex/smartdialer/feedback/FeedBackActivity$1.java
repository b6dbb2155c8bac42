/*
 * Handles clicks on the activity's back view by handing off to the activity's back-press
 * behaviour. onClick does not run the body itself. It builds a join point from the static part
 * prepared in the static initializer, then passes a closure to TracerAspect.aroundClick, which can
 * run onClick_aroundBody0.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class FeedBackActivity$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final FeedBackActivity activity;

  static {
    ajc$preClinit();
  }

  FeedBackActivity$1(FeedBackActivity activity) {
    this.activity = activity;
  }

  static final void onClick_aroundBody0(FeedBackActivity$1 listener, View view, org.aspectj.lang.JoinPoint joinPoint) {
    listener.activity.onBackPressed();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("FeedBackActivity.java", FeedBackActivity$1.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.feedback.FeedBackActivity$1", "android.view.View", "v", "", "void"), 92);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
    // The state array order (listener, view, join point) must match the casts in the closure's run
    // method.
    com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundClick((new FeedBackActivity$1$AjcClosure1(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
  }
}
