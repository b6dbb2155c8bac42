package com.daltedex.smartdialer.utils.debug;

import android.content.DialogInterface;

import com.daltedex.dialer.base.pref.PrefUtil;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Stamps "crash_timer_start_point" with the current time and leaves "touchpal_hascrash" as it is,
 * unlike TCrash$2 and TCrash$3.
 */
final class TCrash$1 implements DialogInterface.OnClickListener
{
  private static a_2.a_3 ajc$tjp_0 = null;

  static {
    ajc$preClinit();
  }

  TCrash$1() {}

  // Builds the AspectJ join point descriptor for onClick
  private static void ajc$preClinit()
  {
    b_2 factory;
    ajc$tjp_0 = (factory = new b_2("TCrash.java", TCrash$1.class))
            .a("method-execution",
            factory.a("1", "onClick", "com.daltedex.smartdialer.utils.debug.TCrash$1",
            "android.content.DialogInterface:int", "dialog:which", "", "void"), 123);
  }

  /**
   * This is the click body. onClick does not call it directly.
   */
  static final void onClick_aroundBody0(TCrash$1 listener, DialogInterface dialog, int which, a_2 joinPoint)
  {
    PrefUtil.setKey("crash_timer_start_point", System.currentTimeMillis());
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The join point and arguments are bundled and handed to the tracer, which wraps the click.
    a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, dialog, d.a.a.a.b_2.a(which));
    com.cloud.autotrack.tracer.aspect.b_2 tracer = com.cloud.autotrack.tracer.aspect.b_2.a();
    Object[] args = { this, dialog, d.a.a.a.b_2.a(which), joinPoint };
    tracer.d(new TCrash$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
