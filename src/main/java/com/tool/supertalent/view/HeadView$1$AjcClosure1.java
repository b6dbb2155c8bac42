/*
 * AspectJ around-closure that carries the listener, the clicked view and the join point in its
 * state array, and runs the original click body with them when the advice proceeds.
 */
package com.tool.supertalent.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeadView$1$AjcClosure1 extends AroundClosure { 

	public HeadView$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HeadView$1.onClick_aroundBody0((HeadView$1)state[0],(android.view.View)state[1],(JoinPoint)state[2]);
		return null;
	}
}
