/*
 * Dialog click listener that mails the crash report through TCrash.sendCrashByEmail, using a
 * context captured at construction, and then clears TCrash.KEY_HAS_CRASH and
 * TCrash.KEY_TIMER_START. As with the other TCrash listeners, onClick wraps the arguments and a
 * join point in TCrash$3$AjcClosure1 for TracerAspect.aroundDialogClick, and the work itself is in
 * onClick_aroundBody0.
 */
package com.daltedex.smartdialer.utils.debug;

import android.content.Context;
import android.content.DialogInterface;

import com.daltedex.dialer.base.pref.PrefUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class TCrash$3 implements DialogInterface.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  /**
   * Set in the constructor and read only in onClick_aroundBody0, so the listener keeps this
   * context reachable for as long as the listener itself lives.
   */
  final Context ctx;

  static {
    ajc$preClinit();
  }
  
  TCrash$3(Context context) {
    this.ctx = context;
  }

  // Builds the AspectJ join point descriptor for onClick
  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("TCrash.java", TCrash$3.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.utils.debug.TCrash$3",
            "android.content.DialogInterface:int", "dialog:whichButton", "", "void"), 108);
  }

  /**
   * The email step runs before the keys are cleared. If sendCrashByEmail throws, neither key is
   * reset and the crash flag stays set.
   */
  static final void onClick_aroundBody0(TCrash$3 listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
    TCrash.sendCrashByEmail(listener.ctx);
    PrefUtil.setKey(TCrash.KEY_HAS_CRASH, false);
    PrefUtil.setKey(TCrash.KEY_TIMER_START, 0L);
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, dialog, org.aspectj.runtime.internal.Conversions.intObject(which));
    com.cloud.autotrack.tracer.aspect.TracerAspect tracer = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
    Object[] args = { this, dialog, org.aspectj.runtime.internal.Conversions.intObject(which), joinPoint };
    tracer.aroundDialogClick(new TCrash$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
