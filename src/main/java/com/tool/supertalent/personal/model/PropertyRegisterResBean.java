/*
 * Response to a property registration, carrying only the user_status flag.
 */
package com.tool.supertalent.personal.model;

public class PropertyRegisterResBean {
    public boolean user_status;
}
