/* Backend stand-in (see Backend.kt): push token registration and the feedback survey's answers. */
package stubs.backend

fun Backend.installPush() {
    // One device entry per device id: registering again replaces its token and user.
    route("POST", "/notifications/register") { call ->
        val user = call.requireUser()
        val body = call.json()
        val deviceId = body["device_id"]?.toString()
        val token = body["token"]?.toString()
        if (deviceId.isNullOrBlank() || token.isNullOrBlank()) {
            Reply.error(400, "InvalidRequest", "device_id and token are required")
        } else {
            store.remove("push_devices", deviceId)
            store.add("push_devices", mutableMapOf(
                "id" to deviceId, "user_id" to user["id"], "token" to token,
                "application_id" to body["application_id"],
            ))
            Reply.empty()
        }
    }

    route("POST", "/notifications/unregister") { call ->
        val deviceId = call.json()["device_id"]?.toString()
        if (deviceId != null && store.remove("push_devices", deviceId)) Reply.empty()
        else Reply.error(404, "NotFound", "No such device")
    }

    // A survey's answers, kept with the user who gave them.
    route("POST", "/single-ease-question/answer") { call ->
        val user = call.requireUser()
        val body = call.json()
        if (body["flow_id"].toString().isBlank() || body["answers"] !is List<*>) {
            Reply.error(400, "InvalidRequest", "flow_id and answers are required")
        } else {
            store.add("feedback_answers", mutableMapOf(
                "id" to store.nextId("feedback_answers"), "user_id" to user["id"],
                "flow_id" to body["flow_id"], "language" to body["language"],
                "answers" to body["answers"], "metadata" to body["metadata"],
            ))
            Reply.empty()
        }
    }
}
