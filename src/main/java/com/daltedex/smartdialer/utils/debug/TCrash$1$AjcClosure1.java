/*
 * AspectJ around-closure for TCrash$1's click. AroundClosure holds the packed arguments in state,
 * and run unpacks them in order, unboxes the button with Conversions.intValue and calls
 * TCrash$1.onClick_aroundBody0. It returns null.
 */
package com.daltedex.smartdialer.utils.debug;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the click body using the array built in onClick: listener, dialog, boxed button, then join point.
 */
public class TCrash$1$AjcClosure1 extends AroundClosure {
    public TCrash$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TCrash$1.onClick_aroundBody0((TCrash$1) state[0], (DialogInterface) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
