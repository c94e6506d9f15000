/* Backend stand-in (see Backend.kt): the signed-in user's profile; the seeded pictures of users and articles. */
package stubs.backend

fun Backend.installUser() {
    route("GET", "/users/self") { call -> Reply.json(userJson(call.requireUser())) }

    route("POST", "/users/self/avatar") { call ->
        val user = store.find("users", call.requireUser()["id"])!!
        // The picture is kept as an uploaded image, served at the stand-in's own address (SellingHandler's GET assets/images).
        val image = store.add("images", mutableMapOf("owner" to user["id"], "content" to call.json()["content"]))
        user["profile_picture_url"] = "http://${call.headers["host"]}/m/assets/images/${image["id"]}"
        Reply.json(mapOf("avatar_url" to user["profile_picture_url"]))
    }

    // The seeded users' and articles' pictures, each at its own address (Backend.kt answers data/*.json's so): a file of
    // stubs/backend/data/pictures, a plain picture of one colour.
    route("GET", "/pictures/{name}") { call ->
        val file = java.io.File(Store.dataDir(), "pictures/" + call.param("name")).takeIf { it.isFile }
            ?: return@route Reply.error(404, "ImageNotFound", "No such picture")
        Reply(200, String(file.readBytes(), Charsets.ISO_8859_1), "image/jpeg")
    }

    // The own address: a known zip and city with a street and number is stored as the user's first address, verified;
    // any other is refused as the logistics service refuses it.
    route("PUT", "/users/address") { call ->
        val user = store.find("users", call.requireUser()["id"])!!
        val body = call.json()
        val zip = Store.text(body["zip_code"] ?: "")
        val city = Store.text(body["city"] ?: "")
        val known = store.all("zip_cities").any { Store.text(it["zip"]) == zip && Store.text(it["city"]).equals(city, true) }
        if (!known || Store.text(body["address_line_1"] ?: "").isBlank() || Store.text(body["street_number"] ?: "").isBlank())
            return@route Reply.error(400, "InvalidAddress", "The address is not a known one", "Logistics")
        @Suppress("UNCHECKED_CAST")
        val old = (user["addresses"] as? List<Map<String, Any?>>)?.firstOrNull().orEmpty()
        val address = old + body.filterKeys { it in listOf("address_line_1", "address_line_2", "street_number", "zip_code", "city", "country") } +
            mapOf("street" to body["address_line_1"], "is_verified" to true)
        @Suppress("UNCHECKED_CAST")
        user["addresses"] = listOf(address) + ((user["addresses"] as? List<Any?>)?.drop(1) ?: emptyList())
        Reply.empty()
    }

    route("POST", "/users/confirm-email") { call ->
        if (call.json()["token"].isNullOrBlankValue()) Reply.error(400, "InvalidToken", "No token") else Reply.empty()
    }
}

/** A user as the app reads it (no password). */
internal fun userJson(user: Map<String, Any?>): Map<String, Any?> = user.filterKeys { it != "password" && it != "id" }

private fun Any?.isNullOrBlankValue() = this == null || this.toString().isBlank()
