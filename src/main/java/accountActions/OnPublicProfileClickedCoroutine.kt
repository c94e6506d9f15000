/*
 * Reads the nickname, tracks the button tap, then posts a public profile navigation event carrying
 * that nickname.
 */
package accountActions

import app.analytics.events2.NamedAnalyticsEvent
import ch.ricardo.ui.account.AccountViewModel

suspend fun onPublicProfileClickedCoroutine(viewModel: AccountViewModel) {
  val username = viewModel.userSessionManager.getNickname()
  viewModel.trackScreen(NamedAnalyticsEvent.PublicProfileButtonTapped)
  viewModel.events.post(NavigateToPublicProfile(username))
}
