// Stand-in for the Facebook Audience Network SDK's AdSettings (com.facebook.android:audience-network-sdk,
// not served here): the data-processing options are kept.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    public static String[] getDataProcessingOptions() {
        return dataProcessingOptions;
    }
}
