/*
 * Confirms leaving the feedback page. onBackPressed passes this listener to FeedbackExitDialog,
 * and a click reaches onClick_aroundBody0 via TracerAspect.aroundClick and the closure; the body
 * then finishes the activity.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class FeedBackActivity$4 implements View.OnClickListener {
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final FeedBackActivity activity;

  static {
    ajc$preClinit();
  }

  FeedBackActivity$4(FeedBackActivity activity) {
    this.activity = activity;
  }

  static final void onClick_aroundBody0(FeedBackActivity$4 listener, View view, JoinPoint joinPoint) {
    // Calls finish rather than onBackPressed, since onBackPressed would open the exit dialog
    // again.
    listener.activity.finish();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("FeedBackActivity.java", FeedBackActivity$4.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.feedback.FeedBackActivity$4", "android.view.View", "v", "", "void"), 188);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
    com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundClick((new FeedBackActivity$4$AjcClosure1(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
  }
}
