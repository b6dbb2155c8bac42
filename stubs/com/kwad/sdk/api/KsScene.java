// Stand-in for the Kuaishou content SDK's scene (com.kwad.sdk.api.KsScene): a position id.
package com.kwad.sdk.api;

public class KsScene {

    private final long mPosId;

    private KsScene(long posId) {
        mPosId = posId;
    }

    public long getPosId() {
        return mPosId;
    }

    public static class Builder {

        private final long mPosId;

        public Builder(long posId) {
            mPosId = posId;
        }

        public KsScene build() {
            return new KsScene(mPosId);
        }
    }
}
