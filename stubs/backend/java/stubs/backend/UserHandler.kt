/* Backend stand-in (see Backend.kt): the signed-in user's profile. */
package stubs.backend

fun Backend.installUser() {
    route("GET", "/users/self") { call -> Reply.json(userJson(call.requireUser())) }

    route("POST", "/users/self/avatar") { call ->
        val user = store.find("users", call.requireUser()["id"])!!
        user["profile_picture_url"] = "http://127.0.0.1/pictures/avatar_${Store.text(user["id"])}.jpg"
        Reply.json(mapOf("avatar_url" to user["profile_picture_url"]))
    }

    route("POST", "/users/confirm-email") { call ->
        if (call.json()["token"].isNullOrBlankValue()) Reply.error(400, "InvalidToken", "No token") else Reply.empty()
    }
}

/** A user as the app reads it (no password). */
internal fun userJson(user: Map<String, Any?>): Map<String, Any?> = user.filterKeys { it != "password" && it != "id" }

private fun Any?.isNullOrBlankValue() = this == null || this.toString().isBlank()
