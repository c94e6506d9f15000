/*
 * Requests a fresh identity token and, only on Result2.Success, fetches credentials and posts
 * LoadUrl for the stored URL; any other result posts nothing.
 */
package app.lanberel

import app.common2.Result2

public class OnInvalidAuthToken(
  private val viewModel: WebViewController,
  private val url: String,
) {

  suspend fun handle() {
    val freshToken = viewModel.sessionDomain.getIdentityToken()

    if (freshToken is Result2.Success) {
      val webViewCredentials = viewModel.sessionDomain.fetchCredentials()
      val loadUrl = LoadUrl(
          url = url,
          webViewCredentials = webViewCredentials,
      )
      viewModel.actions.post(loadUrl)
    }
  }
}
