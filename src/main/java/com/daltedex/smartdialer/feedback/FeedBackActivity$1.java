package com.daltedex.smartdialer.feedback;

import android.view.View;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click listener for the top back icon.
 */
class FeedBackActivity$1 implements View.OnClickListener {
  private static a_2.a_3 onClickJoinPoint = null;
  final FeedBackActivity activity;

  static {
    ajc$preClinit();
  }

  FeedBackActivity$1(FeedBackActivity activity) {
    this.activity = activity;
  }

  /**
   * The real click body. It acts like the system back key, so the exit dialog is shown.
   */
  static final void onClick_aroundBody0(FeedBackActivity$1 listener, View view, org.aspectj.lang.a_2 joinPoint) {
    listener.activity.onBackPressed();
  }

  private static void ajc$preClinit() {
    b_2 factory = new b_2("FeedBackActivity.java", FeedBackActivity$1.class);
    onClickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.daltedex.smartdialer.feedback.FeedBackActivity$1", "android.view.View", "v", "", "void"), 92);
  }

  @Override
  public void onClick(View view) {
    a_2 joinPoint = b_2.a(onClickJoinPoint, this, this, view);
    com.cloud.autotrack.tracer.aspect.b_2.a().f((new FeedBackActivity$1$AjcClosure1(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
  }
}
