/*
 * A model only has to let go of its running work when unSubscribe is called.
 */
package com.daltedex.matrixbase.mvp.model;

/** The model side of the MVP contract. */
public interface IBaseModel {

    void unSubscribe();
}
