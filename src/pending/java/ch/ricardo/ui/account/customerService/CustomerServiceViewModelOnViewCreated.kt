/*
 * Sends BidState.Default through events whenever the provider's current language code is anything
 * other than Locale.ITALIAN's.
 */
package ch.ricardo.ui.account.customerService

import java.util.Locale
import z3.BidState
import z3.CustomerServiceViewModel

internal suspend fun CustomerServiceViewModel.checkItalianLocale() {
    val currentLanguage = languageProvider.currentLanguage()
    if (currentLanguage != Locale.ITALIAN.language) events.send(BidState.Default)
}
