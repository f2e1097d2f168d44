// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// a load failure; NO_FILL builds the answer every stand-in loader gives.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", new ResponseInfo(null));
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
