/*
 * A serializable pair of an account status number and an account name, with no logic.
 */
package com.tool.supertalent.withdraw.model;

import java.io.Serializable;

/** The bound withdraw account known locally (Alipay or WeChat); accountStatus 1 = usable. */
public class AlipayQueryResponse implements Serializable {
    public int accountStatus;
    public String alipayName;
}
