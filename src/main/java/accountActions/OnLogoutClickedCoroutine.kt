/*
 * Clears the user session using the given activity, then posts HideUserDetails to the address
 * banner state.
 */
package accountActions

import androidx.fragment.app.FragmentActivity
import ch.ricardo.ui.account.AccountViewModel

suspend fun onLogoutClickedCoroutine(viewModel: AccountViewModel, activity: FragmentActivity) {
  viewModel.userSessionManager.clearUserSession(activity)
  viewModel.addressBannerState.post(HideUserDetails)
}
