// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served here): a reward.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
