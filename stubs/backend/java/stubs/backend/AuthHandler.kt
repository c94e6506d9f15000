/*
 * Backend stand-in (see Backend.kt): the sign-in endpoints. A plain stand-in that accepts the seeded users (by
 * nickname or e-mail, with their password) and issues bearer tokens from the store; a refresh token gives a
 * new access token. Not the real identity service.
 */
package stubs.backend

fun Backend.installAuth() {
    route("POST", "/auth/login") { call ->
        val body = call.json()
        val login = (body["login"] ?: body["username"] ?: body["email"])?.toString()
        val user = store.all("users").firstOrNull {
            (it["nickname"] == login || it["email"] == login) && it["password"] == body["password"]
        } ?: return@route Reply.error(401, "AuthInvalidCredentials", "Wrong username or password")
        Reply.json(tokens(store, user))
    }

    route("POST", "/auth/refresh") { call ->
        val refresh = call.json()["refresh_token"]?.toString()
        val grant = store.all("refresh_tokens").firstOrNull { it["token"] == refresh }
            ?: return@route Reply.error(401, "AuthUnauthorizedRefresh", "Unknown refresh token")
        val token = store.issueToken(grant["user_id"])
        Reply.json(mapOf("access_token" to token, "expires_in" to 3600))
    }
}

/** The login answer: a new access token and a refresh token for the user. */
internal fun tokens(store: Store, user: Map<String, Any?>): Map<String, Any?> {
    val refresh = java.util.UUID.randomUUID().toString()
    store.add("refresh_tokens", mutableMapOf("token" to refresh, "user_id" to user["id"]))
    return mapOf(
        "access_token" to store.issueToken(user["id"]),
        "id_token" to "id-" + Store.text(user["id"]),
        "refresh_token" to refresh,
        "token_type" to "Bearer",
        "expires_in" to 3600,
        "customer_id" to Store.text(user["id"]).toLong(),
    )
}
