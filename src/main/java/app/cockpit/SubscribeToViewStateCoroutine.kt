/*
 * Switches between the tab pager and the login screen whenever the login status in the view state
 * changes.
 */
package app.cockpit

import androidx.lifecycle.flowWithLifecycle
import app.binding.CockpitBinding
import ch.ricardo.ui.cockpit.CockpitFragment
import ui.helpers.setVisible

suspend fun subscribeToViewState(
  fragment: CockpitFragment,
  binding: CockpitBinding,
) {
  fragment.viewModel.viewState.flowWithLifecycle(fragment.lifecycle).collect({ viewState ->
    val isLoggedIn = viewState.isUserLoggedIn
    if (!isLoggedIn) {
      // Set only when logged out; kind 0 reports the login tap and then emits NoNavigation.
      binding.loginButton.setOnClickListener(
        CockpitClickListener(
          fragment,
          0,
        ),
      )
    }
    // The tabs, divider and pager are shown exactly when the login screen is hidden.
    binding.tabLayout.setVisible(isLoggedIn)
    binding.divider.setVisible(isLoggedIn)
    binding.viewPager.setVisible(isLoggedIn)
    binding.loginScrollView.setVisible(!isLoggedIn)
  })
}
