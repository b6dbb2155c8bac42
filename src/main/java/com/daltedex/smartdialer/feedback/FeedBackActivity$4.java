package com.daltedex.smartdialer.feedback;

import android.view.View;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Listener passed to the exit confirmation dialog.
 */
class FeedBackActivity$4 implements View.OnClickListener {
  private static a_2.a_3 onClickJoinPoint = null;
  final FeedBackActivity activity;

  static {
    ajc$preClinit();
  }

  FeedBackActivity$4(FeedBackActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the feedback screen without submitting anything.
   */
  static final void onClick_aroundBody0(FeedBackActivity$4 listener, View view, a_2 joinPoint) {
    listener.activity.finish();
  }

  private static void ajc$preClinit() {
    b_2 factory = new b_2("FeedBackActivity.java", FeedBackActivity$4.class);
    onClickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.daltedex.smartdialer.feedback.FeedBackActivity$4", "android.view.View", "v", "", "void"), 188);
  }

  @Override
  public void onClick(View view) {
    // Hands the click to the tracer inside a closure, whose run calls onClick_aroundBody0.
    a_2 joinPoint = b_2.a(onClickJoinPoint, this, this, view);
    com.cloud.autotrack.tracer.aspect.b_2.a().f((new FeedBackActivity$4$AjcClosure1(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
  }
}
