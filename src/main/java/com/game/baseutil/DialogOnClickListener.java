/*
 * Each callback is an empty method, so unhandled clicks are ignored without error.
 */
package com.game.baseutil;

/** The clicks of a dialog's buttons; override the ones the dialog has. */
public abstract class DialogOnClickListener {

    public void onBottomClick() {
    }

    public void onMidButtonOneClick() {
    }
}
