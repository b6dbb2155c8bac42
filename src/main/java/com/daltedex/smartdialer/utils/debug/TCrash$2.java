package com.daltedex.smartdialer.utils.debug;

import android.content.DialogInterface;

import com.daltedex.dialer.base.pref.PrefUtil;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Clears the crash state: the flag becomes false and the timer start point goes back to 0.
 */
final class TCrash$2 implements DialogInterface.OnClickListener
{
  private static a_2.a_3 ajc$tjp_0 = null;

  static {
    ajc$preClinit();
  }

  TCrash$2() {}

  // Builds the AspectJ join point descriptor for onClick
  private static void ajc$preClinit()
  {
    b_2 factory;
    ajc$tjp_0 = (factory = new b_2("TCrash.java", TCrash$2.class))
            .a("method-execution",
            factory.a("1", "onClick", "com.daltedex.smartdialer.utils.debug.TCrash$2",
            "android.content.DialogInterface:int", "dialog:which", "", "void"), 116);
  }

  /**
   * The click body, reached only through the tracer closure built in onClick.
   */
  static final void onClick_aroundBody0(TCrash$2 listener, DialogInterface dialog, int which, a_2 joinPoint)
  {
    PrefUtil.setKey("touchpal_hascrash", false);
    // 0L keeps the stored value a long, matching the millisecond value TCrash$1 writes under the
    // same key.
    PrefUtil.setKey("crash_timer_start_point", 0L);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, dialog, d.a.a.a.b_2.a(which));
    com.cloud.autotrack.tracer.aspect.b_2 tracer = com.cloud.autotrack.tracer.aspect.b_2.a();
    Object[] args = { this, dialog, d.a.a.a.b_2.a(which), joinPoint };
    tracer.d(new TCrash$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
