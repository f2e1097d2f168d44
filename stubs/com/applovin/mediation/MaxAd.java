// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served here): a loaded ad. The
// stand-in loaders never load one.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    MaxAdFormat getFormat();

    String getAdUnitId();

    String getDspName();
}
