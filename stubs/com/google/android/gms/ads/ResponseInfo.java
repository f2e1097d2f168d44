// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// which mediation adapter answered a request (none, in the stand-in).
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public String getResponseId() {
        return null;
    }
}
