/*
 * Backend stand-in (see Backend.kt): the calls of the app's main API (api.ApiService) that no area's handler serves:
 * saved searches by user id, the device update of push registration, the seller's
 * payout info, the secured-payment check, orders created the older way, and the address autocomplete as lists.
 */
package stubs.backend

fun Backend.installApi() {
    // Saved searches addressed by the user's id: read, saved and changed in the saved area's collection.
    route("GET", "/savedsearches/user/{user_id}/searches/{search_id}") { call ->
        val saved = ownSearch(call) ?: return@route Reply.error(404, "SavedSearchNotFound", "No saved search ${call.param("search_id")}")
        Reply.json(searchJson(call, saved))
    }
    route("POST", "/savedsearches/user/{user_id}/searches") { call ->
        val user = call.requireUser()
        if (!Store.same(user["id"], call.param("user_id"))) return@route Reply.error(403, "Forbidden", "Not this user's searches")
        @Suppress("UNCHECKED_CAST")
        val params = call.json()["params"] as? Map<String, Any?> ?: return@route Reply.error(400, "InvalidRequest", "params missing")
        val saved = store.add("saved_searches", mutableMapOf("user_id" to user["id"], "params" to params, "email_notification" to true))
        saved["id"] = Store.text(saved["id"])
        Reply.json(mapOf("id" to saved["id"]), 201)
    }
    route("PUT", "/savedsearches/user/{user_id}/searches/{search_id}") { call ->
        val saved = ownSearch(call) ?: return@route Reply.error(404, "SavedSearchNotFound", "No saved search ${call.param("search_id")}")
        saved["params"] = call.json()["params"] ?: return@route Reply.error(400, "InvalidRequest", "params missing")
        Reply.json(mapOf("id" to Store.text(saved["id"])))
    }

    // The device's registration updated in place (its user and application); a device never registered is not found.
    route("PUT", "/notifications/register") { call ->
        val user = call.requireUser()
        val body = call.json()
        val device = store.all("push_devices").firstOrNull { Store.same(it["user_id"], user["id"]) && (body["device_id"] == null || Store.same(it["id"], body["device_id"])) }
            ?: return@route Reply.error(404, "NotFound", "No device registered for this user")
        body["token"]?.let { device["token"] = it }
        device["application_id"] = body["application_id"] ?: device["application_id"]
        Reply.empty()
    }

    // A seller's payout info: whether an IBAN is on file.
    route("GET", "/users/{user_id}/payment-info") { call ->
        val user = ownUser(call) ?: return@route Reply.error(403, "Forbidden", "Not this user's payment info")
        val iban = user["iban"]?.toString()
        Reply.json(mapOf("never_onboarded" to (iban == null), "has_iban" to !iban.isNullOrBlank()))
    }

    // Whether the user pays through the secured payment.
    route("GET", "/users/{user_id}/torlazo-payment") { call ->
        val user = ownUser(call) ?: return@route Reply.error(403, "Forbidden", "Not this user")
        Reply.json(mapOf("data" to (user["torlazo_payment"] == true)))
    }

    // An order created for the signed-in buyer at the price and delivery the request names.
    route("POST", "/orders") { call ->
        val user = call.requireUser()
        val body = call.json()
        if (!Store.same(user["id"], body["buyer_id"])) return@route Reply.error(403, "Forbidden", "The buyer is the signed-in user")
        val offerId = Store.text(body["offer_id"])
        val article = store.find("articles", offerId) ?: return@route Reply.error(404, "offer_not_found", "No article $offerId")
        if (article["status"] != "open") return@route Reply.error(400, "offer_closed", "The article is no longer for sale")
        val id = store.nextId("checkout_orders").toString()
        store.add("checkout_orders", mutableMapOf(
            "id" to id, "legacy_order_id" to id, "buyer_id" to user["id"], "seller_id" to article["seller_id"], "offer_id" to offerId,
            "title" to article["title"], "quantity" to ((body["quantity"] as? Number)?.toInt() ?: 1), "total_price" to body["total_price"],
            "delivery_option" to body["delivery_option"], "shipping_address" to body["shipping_address"],
            "buyer_has_paid" to false, "payment_state" to "pending",
        ))
        Reply.json(mapOf("order_id" to id, "legacy_order_id" to id, "delta_revenue_fee" to 0), 201)
    }

    // Zip and city pairs, and street names, as plain lists.
    route("GET", "/logistics/autocomplete/zip-city") { call ->
        val zip = call.query("zip").orEmpty()
        Reply.json(store.all("zip_cities").filter { zip.isNotEmpty() && Store.text(it["zip"]).startsWith(zip) }
            .map { mapOf("zip" to Store.text(it["zip"]), "city" to it["city"]) })
    }
    route("GET", "/logistics/autocomplete/street-name") { call ->
        val street = call.query("street_name").orEmpty().lowercase()
        val zip = call.query("zip").orEmpty()
        Reply.json(store.all("streets").filter { Store.text(it["street"]).lowercase().startsWith(street) && (zip.isEmpty() || Store.text(it["zip"]) == zip) }
            .map { it["street"] }.distinct())
    }
}

/** The signed-in user when the path names them. */
private fun ownUser(call: Call): Map<String, Any?>? = call.requireUser().takeIf { Store.same(it["id"], call.param("user_id")) }

/** The path's saved search when it is the signed-in user's. */
private fun ownSearch(call: Call): MutableMap<String, Any?>? = ownUser(call)?.let { user ->
    call.store.all("saved_searches").firstOrNull { Store.same(it["id"], call.param("search_id")) && Store.same(it["user_id"], user["id"]) }
}
