// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served here): SDK settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
