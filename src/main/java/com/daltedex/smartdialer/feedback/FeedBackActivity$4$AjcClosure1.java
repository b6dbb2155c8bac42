/*
 * Wraps the exit-confirm click body for TracerAspect.aroundClick: run reads listener, view and
 * join point from state and calls FeedBackActivity$4.onClick_aroundBody0.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackActivity$4$AjcClosure1 extends AroundClosure {
  public FeedBackActivity$4$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    FeedBackActivity$4.onClick_aroundBody0((FeedBackActivity$4) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
    return null;
  }
}
