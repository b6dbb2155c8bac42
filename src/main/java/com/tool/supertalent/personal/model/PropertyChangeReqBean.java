/*
 * Request body for a property change: last_user_id, name and headurl.
 */
package com.tool.supertalent.personal.model;

public class PropertyChangeReqBean {
    public long last_user_id;
    public String name;
    public String headurl;
}
