package tracking

/** What an event is about. */
enum class ContentType(val value: String) { LOGIN("login"), Account("account") }

/** The tracked events of the login page. */
enum class TrackingEvent(val value: String) {
    LOGIN_START("login_start"),
    LOGIN_COMPLETE("login_complete"),
    LOGIN_COMPLETE_ERROR("login_complete_error"),
}

/** The element that the user acted on. */
enum class Element(val value: String) { Login("login") }

/** The group an event's content belongs to. */
enum class ContentGroup(val value: String) { Login("login"), LoginResult("login_result") }

/** The screen an event was sent from. */
enum class Screen(val value: String) { Login("login") }

/** An event's extra parameters. */
enum class TrackingParameter(val value: String) { ResultCode("result_code") }
