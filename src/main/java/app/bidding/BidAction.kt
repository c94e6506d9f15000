package app.bidding

/**
 * What the bid screen is told to do besides showing its state: NavigateToLogin, ShowSettingsDialog,
 * OpenPhoneVerificationWebView.
 */
sealed class BidAction
