package app.event

/**
 * The close of an interstitial shown from source 2 or 4 (InterstitialAdListener posts it as
 * AdClosedEvent): MainActivity restyles its pending tab, the library tab opens the player for the
 * song that was waiting, the playlist tab opens the group that was waiting.
 */
typealias MainActivityTabAdsEvent = AdClosedEvent
