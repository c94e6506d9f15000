package app.main

/**
 * UserBadgeUpdater posts this only when at least one flag is true.
 */
data class ModifyBottomNavBadges(val showAccountBadge: Boolean, val showAuctionEndingBadge: Boolean) : ScreenEvent()
