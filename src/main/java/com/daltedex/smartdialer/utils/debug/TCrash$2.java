/*
 * Dialog click listener that clears the crash state in preferences: TCrash.KEY_HAS_CRASH becomes
 * false and TCrash.KEY_TIMER_START becomes 0. onClick builds a join point and passes the arguments
 * in a TCrash$2$AjcClosure1 to TracerAspect.aroundDialogClick, and the preference writes sit in
 * onClick_aroundBody0.
 */
package com.daltedex.smartdialer.utils.debug;

import android.content.DialogInterface;

import com.daltedex.dialer.base.pref.PrefUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class TCrash$2 implements DialogInterface.OnClickListener
{
  /**
   * Filled once by the static initializer and reused for every click on every instance.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  static {
    ajc$preClinit();
  }

  TCrash$2() {}

  // Builds the AspectJ join point descriptor for onClick
  private static void ajc$preClinit()
  {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("TCrash.java", TCrash$2.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.utils.debug.TCrash$2",
            "android.content.DialogInterface:int", "dialog:which", "", "void"), 116);
  }

  /**
   * Both keys are reset together, and the timer start goes to 0 rather than to the current time as
   * in TCrash$1. The button index does not affect the result.
   */
  static final void onClick_aroundBody0(TCrash$2 listener, DialogInterface dialog, int which, JoinPoint joinPoint)
  {
    PrefUtil.setKey(TCrash.KEY_HAS_CRASH, false);
    PrefUtil.setKey(TCrash.KEY_TIMER_START, 0L);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, dialog, org.aspectj.runtime.internal.Conversions.intObject(which));
    com.cloud.autotrack.tracer.aspect.TracerAspect tracer = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
    Object[] args = { this, dialog, org.aspectj.runtime.internal.Conversions.intObject(which), joinPoint };
    tracer.aroundDialogClick(new TCrash$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
