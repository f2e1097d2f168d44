package app.event

/** Asks MainActivity to restyle its pending tab and load a rewarded ad. */
class MainActivityTabAdsEvent
