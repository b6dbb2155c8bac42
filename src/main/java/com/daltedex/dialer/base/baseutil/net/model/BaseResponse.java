package com.daltedex.dialer.base.baseutil.net.model;

/** The envelope of every backend response. */
public class BaseResponse<T> {
    public int resultCode;
    public T result;
    public String errMsg;
    public int timestamp;
}
