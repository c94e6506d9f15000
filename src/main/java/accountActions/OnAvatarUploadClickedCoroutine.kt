/*
 * Posts NavigateToAvatarUpload when logged in; otherwise calls the view model's onBlocked with an
 * empty lambda.
 */
package accountActions

import ch.ricardo.ui.account.AccountViewModel

suspend fun onAvatarUploadClickedCoroutine(viewModel: AccountViewModel) {
  if (viewModel.userSessionManager.isLoggedIn()) {
    viewModel.events.post(NavigateToAvatarUpload)
  } else {
    viewModel.onBlocked {}
  }
}
