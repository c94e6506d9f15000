/*
 * Fetches session credentials and posts one action, CredentialsRefreshed when credentials exist
 * and MissingCredentials otherwise, both carrying the refresh URL given at construction; refresh
 * suspends, so it runs inside a coroutine.
 */
package app.lanberel

public class ForceRefreshCredentials(
  private val viewModel: WebViewController,
  private val refreshUrl: String?,
) {

  suspend fun refresh() {
    val webViewCredentials = viewModel.sessionDomain.fetchCredentials()
    val newAction: LanbeRelUiAction =
        if (webViewCredentials != null) CredentialsRefreshed(
            refreshUrl = refreshUrl,
            webViewCredentials = webViewCredentials,
        )
        else MissingCredentials(refreshUrl = refreshUrl)
    viewModel.actions.post(newAction)
  }
}
