/*
 * Stage names go into usage maps lowercased, as rec or click.
 */
package com.daltedex.lamech.push.upload;

/** The stages of a push that are recorded. */
public enum PushStage {
    REC,
    CLICK
}
