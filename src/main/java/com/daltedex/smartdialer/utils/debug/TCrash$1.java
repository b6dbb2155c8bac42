/*
 * Dialog click listener whose work is to store the current time under TCrash.KEY_TIMER_START in
 * preferences. onClick does not write the key itself. It builds a join point for the call and
 * hands the listener, the dialog, the boxed button index and that join point, wrapped in
 * TCrash$1$AjcClosure1, to TracerAspect.aroundDialogClick. The preference write lives in
 * onClick_aroundBody0.
 */
package com.daltedex.smartdialer.utils.debug;

import android.content.DialogInterface;

import com.daltedex.dialer.base.pref.PrefUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class TCrash$1 implements DialogInterface.OnClickListener
{
  /**
   * Set once by the static initializer and shared by every instance, so each click reuses the same
   * static signature.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  static {
    ajc$preClinit();
  }

  TCrash$1() {}

  // Builds the AspectJ join point descriptor for onClick
  private static void ajc$preClinit()
  {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("TCrash.java", TCrash$1.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.utils.debug.TCrash$1",
            "android.content.DialogInterface:int", "dialog:which", "", "void"), 123);
  }

  /**
   * The dialog and the button index are ignored, so every button wired to this listener stores the
   * same wall-clock milliseconds value.
   */
  static final void onClick_aroundBody0(TCrash$1 listener, DialogInterface dialog, int which, JoinPoint joinPoint)
  {
    PrefUtil.setKey(TCrash.KEY_TIMER_START, System.currentTimeMillis());
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, dialog, org.aspectj.runtime.internal.Conversions.intObject(which));
    com.cloud.autotrack.tracer.aspect.TracerAspect tracer = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
    Object[] args = { this, dialog, org.aspectj.runtime.internal.Conversions.intObject(which), joinPoint };
    tracer.aroundDialogClick(new TCrash$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
