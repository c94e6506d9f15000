package accountActions

import ch.ricardo.ui.account.AccountViewModel

suspend fun onViewCreatedCoroutine(viewModel: AccountViewModel) {
  // The current user is read once here, so a later change to the user does not update this status.
  val status = viewModel.updateUserStatus(sessionValid = viewModel.sessionDomain.getLoginState(), user = viewModel.userManager.getUserStateFlow().value)
  viewModel.addressBannerState.post(status)
}
