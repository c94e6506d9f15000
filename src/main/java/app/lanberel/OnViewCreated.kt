/*
 * Handles view creation: when session credentials exist, it posts InitializeWebView with the
 * SellItem_PostfixURL string made absolute and the device user agent; otherwise it posts
 * NavigateToLogin to effects instead of actions.
 */
package app.lanberel

import com.qxl.Client.BuildConfig
import com.qxl.Client.R
import ui.helpers.toAbsoluteUrl

public class OnViewCreated(private val viewModel: WebViewController) {

  suspend fun handle() {
    val webViewCredentials = viewModel.sessionDomain.fetchCredentials()
    if (webViewCredentials != null) {
      val url =
          viewModel.stringProvider.getString(R.string.SellItem_PostfixURL).toAbsoluteUrl()

      val userAgent = viewModel.deviceManager.userAgent
      // Only a build whose ENVIRONMENT equals production, in any letter case, gets
      // LanbeRelUserAgent.prefix put in front of the user agent.
      val newUserAgent = if (BuildConfig.ENVIRONMENT.equals(
              "production",
              ignoreCase = true)
                  ) {
        LanbeRelUserAgent.prefix + userAgent
      } else {
        userAgent
      }

      val initializeWebFragment = InitializeWebView(
          url = url,
          userAgent = newUserAgent,
          webViewCredentials = webViewCredentials,
      )

      viewModel.actions.post(initializeWebFragment)

    } else {
      viewModel.effects.post(NavigateToLogin)
    }
  }
}
