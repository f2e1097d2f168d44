// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served here): a load or display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
