package com.daltedex.dialer.base.baseutil.net.model;

public class BooleanResult {
    public boolean result;
}
