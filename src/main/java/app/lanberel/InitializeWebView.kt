/*
 * A UI action that holds what a web view needs to start: the URL, the user agent and the session
 * state. Equality and hash use all three fields by value, and hashCode folds them in the order
 * url, credentials, user agent, multiplying by 31 at each step.
 */
package app.lanberel

import auth.session.SessionState

public class InitializeWebView(
  val url: String,
  val userAgent: String,
  val webViewCredentials: SessionState,
) : LanbeRelUiAction() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InitializeWebView) return false

    if (url != other.url) return false
    if (webViewCredentials != other.webViewCredentials) return false
    if (userAgent != other.userAgent) return false

    return true
  }

  override fun hashCode(): Int {
    var result = url.hashCode()
    result = 31 * result + webViewCredentials.hashCode()
    result = 31 * result + userAgent.hashCode()
    return result
  }

  override fun toString(): String =
      "InitializeWebView(url=$url, webViewCredentials=$webViewCredentials, userAgent=$userAgent)"
}
