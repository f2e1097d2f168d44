package app.event

/**
 * Posted when the VIP state changes: isVip true after a purchase, false when it is gone.
 */
class SubscribeVipEvent(val isVip: Boolean)
