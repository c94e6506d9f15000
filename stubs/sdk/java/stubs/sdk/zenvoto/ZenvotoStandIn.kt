/*
 * Stand-in for the customer-messaging SDK behind tracking.ZenvotoManager, which no registry here serves: it keeps
 * the contact id and push token that the app hands it, and forgets them when cleared. Nothing is sent.
 */
package stubs.sdk.zenvoto

import tracking.ZenvotoManager

class ZenvotoStandIn : ZenvotoManager {
    var contactId: String? = null
        private set
    var pushToken: String? = null
        private set

    override fun setContactId(userId: String?) {
        contactId = userId
    }

    override fun registerPushToken(token: String) {
        pushToken = token
    }

    override fun clear() {
        contactId = null
        pushToken = null
    }
}
