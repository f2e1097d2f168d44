package app.event

/**
 * Posted when a rewarded ad grants its reward.
 */
class RewardEarnedEvent
