package accountActions

import androidx.fragment.app.u_2
import ch.ricardo.ui.account.AccountViewModel

suspend fun onLogoutClickedCoroutine(viewModel: AccountViewModel, activity: u_2) {
  // Logout runs first, and the address banner is cleared after it.
  viewModel.userSessionManager.logout(activity)
  viewModel.addressBannerState.post(AddressBannerCleared)
}
