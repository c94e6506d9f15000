/*
 * A UI action that carries refreshed session state and an optional refresh URL. Equality, hash and
 * text all use both fields by value, so two instances with equal credentials and the same URL, or
 * both URLs null, are equal; a null URL adds 0 to the hash.
 */
package app.lanberel

import auth.session.SessionState

public class CredentialsRefreshed(
  val refreshUrl: String?,
  val webViewCredentials: SessionState,
) : LanbeRelUiAction() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CredentialsRefreshed) return false

    if (webViewCredentials != other.webViewCredentials) return false
    if (refreshUrl != other.refreshUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = webViewCredentials.hashCode()
    result = 31 * result + (refreshUrl?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "CredentialsRefreshed(webViewCredentials=$webViewCredentials, refreshUrl=$refreshUrl)"
}
