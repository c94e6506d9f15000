/*
 * For a signed-in user, decides whether the account screen shows the payout section, fetching
 * payment info only while the cached IBAN flag is unset.
 */
package accountActions

import ch.ricardo.ui.account.AccountViewModel

suspend fun verifyUserPaymentInfoCoroutine(viewModel: AccountViewModel) {
    viewModel.userSessionManager.getUser()?.userId?.let { userId ->
        var hasIban = viewModel.userSessionManager.getHasIban()
        // The payment info is only fetched while the IBAN state isn't cached yet
        if (hasIban == null) {
            hasIban = !viewModel.paymentInfoRepository.getPaymentInfo(userId).neverOnboarded
            viewModel.userSessionManager.setHasIban(hasIban)
        }
        // hasLoaded makes the banner switch happen at most once per view model.
        if (hasIban && !viewModel.hasLoaded) {
            viewModel.hasLoaded = true
            viewModel.addressBannerState.value = ShowPayoutSection
        }
    }
}
