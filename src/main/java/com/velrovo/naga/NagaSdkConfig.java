/*
 * A mutable settings object, filled through chained setters and read through getters, with no
 * validation. NagaSdk.init stores this reference itself, so setters called after init change what
 * NagaSdk.getConfig returns.
 */
package com.velrovo.naga;

/**
 * What the host app tells the SDK: its ids, the user's token and the config server's base URL.
 * Every value may be null.
 */
public final class NagaSdkConfig {
    private String appId;
    private String appChannel;
    private String oaid;
    private String deviceId;
    private String phoneNumber;
    private String token;
    private String baseUrl;

    public String getAppId() {
        return appId;
    }

    /**
     * Each setter returns this so that calls chain, as in new
     * NagaSdkConfig().setAppId(a).setToken(t).setBaseUrl(u).
     */
    public NagaSdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public NagaSdkConfig setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public NagaSdkConfig setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public NagaSdkConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public NagaSdkConfig setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getToken() {
        return token;
    }

    public NagaSdkConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public NagaSdkConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }
}
