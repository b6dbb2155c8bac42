package com.daltedex.lamech.push;

/** The vendor push channels. */
public enum Channel {
    XINGE("xinge"),
    OPPO("oppo");

    private final String mChannelName;

    Channel(String channelName) {
        mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }
}
