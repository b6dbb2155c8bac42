package com.daltedex.smartdialer.utils.debug;

import android.content.Context;
import android.content.DialogInterface;

import com.daltedex.dialer.base.pref.PrefUtil;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Keeps the Context given at construction so the click can send the report with it.
 */
final class TCrash$3 implements DialogInterface.OnClickListener {
  private static a_2.a_3 ajc$tjp_0 = null;
  final Context ctx;

  static {
    ajc$preClinit();
  }
  
  TCrash$3(Context context) {
    this.ctx = context;
  }

  // Builds the AspectJ join point descriptor for onClick
  private static void ajc$preClinit() {
    b_2 factory;
    ajc$tjp_0 = (factory = new b_2("TCrash.java", TCrash$3.class))
            .a("method-execution",
            factory.a("1", "onClick", "com.daltedex.smartdialer.utils.debug.TCrash$3",
            "android.content.DialogInterface:int", "dialog:whichButton", "", "void"), 108);
  }

  /**
   * The report is sent before the crash state is cleared. If sending throws, the flag and timer
   * stay set. The reset matches TCrash$2.
   */
  static final void onClick_aroundBody0(TCrash$3 listener, DialogInterface dialog, int which, a_2 joinPoint) {
    TCrash.sendCrashByEmail(listener.ctx);
    PrefUtil.setKey("touchpal_hascrash", false);
    PrefUtil.setKey("crash_timer_start_point", 0L);
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, dialog, d.a.a.a.b_2.a(which));
    com.cloud.autotrack.tracer.aspect.b_2 tracer = com.cloud.autotrack.tracer.aspect.b_2.a();
    Object[] args = { this, dialog, d.a.a.a.b_2.a(which), joinPoint };
    tracer.d(new TCrash$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
