/*
 * Body of check_update_policy; is_change is boxed, so it can be null, unlike version.
 */
package com.daltedex.smartdialer.retrofit.model;

public class UpdatePolicyBean {
    public Integer is_change;
    public String title;
    public String content;
    public int version;
}
