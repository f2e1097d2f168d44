package app.event

/** Asks the library tabs to refresh their native ad rows; type is the ad slot. */
class MyStudioTabAdsEvent(val type: Int = 0)
