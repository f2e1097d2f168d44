package app.event

/**
 * Posted when an interstitial shown from its source is closed.
 */
class FirstSourceAdClosedEvent
