package tracking

/**
 * The customer-messaging contact of the signed-in user: set at login (its id), its push token, cleared at logout.
 */
interface ZenvotoManager {
    fun setContactId(userId: String?)

    fun registerPushToken(token: String)

    fun clear()
}
