/*
 * Builds the account state from the current login and user state, then posts it to the address
 * banner state.
 */
package accountActions

import ch.ricardo.ui.account.AccountViewModel

suspend fun onViewCreatedCoroutine(viewModel: AccountViewModel) {
  val status = viewModel.loadAccountState(isLoggedIn = viewModel.sessionDomain.getLoginState(), userState = viewModel.userManager.getUserStateFlow().value)
  viewModel.addressBannerState.post(status)
}
