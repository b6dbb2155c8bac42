/*
 * Response to a property change, with res as its outcome flag.
 */
package com.tool.supertalent.personal.model;

public class PropertyChangeResBean {
    public boolean res;
}
