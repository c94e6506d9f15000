/*
 * Backend stand-in (see Backend.kt): the account area's endpoints. The signed-in user's push and e-mail
 * preferences (read and written back by type), the MFA ticket and push enrolment of this device, and the
 * step-up requests that the Guardian stand-in approves or denies. Not the real service.
 */
package stubs.backend

import java.time.Instant

fun Backend.installAccount() {
    // One stored object per user and type ("push" or "email"); a user without one reads all switches off.
    route("GET", "/users/self/preferences") { call ->
        val user = call.requireUser()
        val type = call.query("type") ?: return@route Reply.error(400, "InvalidRequest", "type is required")
        Reply.json(preferences(store, user, type)?.get("preferences") ?: defaultPreferences(type))
    }

    route("PUT", "/users/self/preferences") { call ->
        val user = call.requireUser()
        val type = call.query("type") ?: return@route Reply.error(400, "InvalidRequest", "type is required")
        val stored = preferences(store, user, type)
            ?: store.add("preferences", mutableMapOf("user_id" to user["id"], "type" to type))
        stored["preferences"] = call.json()
        Reply.empty()
    }

    // The enrolment ticket: the URI that the Guardian stand-in enrols this device with.
    route("POST", "/mfa/associate") { call ->
        val user = call.requireUser()
        if (call.json()["client_id"].toString().isBlank()) return@route Reply.error(400, "InvalidRequest", "client_id is required")
        Reply.json(mapOf("barcode_uri" to "otpauth://guardian/stand-in?user=${Store.text(user["id"])}&ticket=${store.nextId("mfa_enrollments")}"))
    }

    route("GET", "/users/self/mfa-push-enrollment") { call ->
        val user = call.requireUser()
        val enrollment = store.all("mfa_enrollments").lastOrNull { Store.same(it["user_id"], user["id"]) }
        Reply.json(mapOf(
            "enrollment" to enrollment?.let { mapOf("enrollment_id" to Store.text(it["id"]), "name" to it["name"]) },
            "updated_at" to (enrollment?.get("created_at") ?: Instant.EPOCH.toString()),
        ))
    }

    // The Guardian stand-in enrols a device (name) for the ticket's user, or removes an enrolment.
    route("POST", "/guardian/enrollments") { call ->
        val body = call.json()
        val userId = Regex("user=(\\w+)").find(body["barcode_uri"].toString())?.groupValues?.get(1)
            ?: return@route Reply.error(400, "InvalidTicket", "No enrolment ticket")
        store.all("mfa_enrollments").removeAll { Store.same(it["user_id"], userId) }
        val enrollment = store.add("mfa_enrollments", mutableMapOf(
            "user_id" to userId, "name" to body["device_name"], "device_id" to body["device_id"],
            "push_token" to body["notification_token"], "created_at" to Instant.now().toString(),
        ))
        Reply.json(mapOf("enrollment_id" to Store.text(enrollment["id"]), "user_id" to userId))
    }

    route("DELETE", "/guardian/enrollments/{id}") { call ->
        if (store.remove("mfa_enrollments", call.param("id"))) Reply.empty() else Reply.error(404, "EnrollmentNotFound", "No such enrolment")
    }

    // A step-up request waiting for the user's answer: allow or deny, once.
    route("GET", "/guardian/transactions/{id}") { call ->
        store.find("mfa_transactions", call.param("id"))?.let { Reply.json(it) }
            ?: Reply.error(404, "TransactionNotFound", "No such request")
    }

    route("POST", "/guardian/transactions/{id}/{decision}") { call ->
        val tx = store.find("mfa_transactions", call.param("id"))
            ?: return@route Reply.error(404, "TransactionNotFound", "No such request")
        val decision = call.param("decision")
        when {
            decision != "allow" && decision != "deny" -> Reply.error(404, "not_found", "No endpoint for $decision")
            tx["status"] != "pending" -> Reply.error(409, "TransactionResolved", "The request was already answered")
            store.all("mfa_enrollments").none { Store.same(it["id"], call.json()["enrollment_id"]) && Store.same(it["user_id"], tx["user_id"]) } ->
                Reply.error(403, "EnrollmentNotFound", "This device is not enrolled for the request's user")
            else -> {
                tx["status"] = if (decision == "allow") "approved" else "denied"
                tx["resolved_at"] = Instant.now().toString()
                Reply.json(tx)
            }
        }
    }
}

private fun preferences(store: Store, user: Map<String, Any?>, type: String) =
    store.all("preferences").firstOrNull { Store.same(it["user_id"], user["id"]) && it["type"] == type }

/** Every switch off: the keys the app reads for each type. */
private fun defaultPreferences(type: String): Map<String, Any?> = when (type) {
    "push" -> mapOf("buyer" to emptyMap<String, Any?>(), "seller" to emptyMap<String, Any?>())
    else -> mapOf("general" to emptyMap<String, Any?>(), "buyer" to emptyMap<String, Any?>(), "seller" to emptyMap<String, Any?>())
}
