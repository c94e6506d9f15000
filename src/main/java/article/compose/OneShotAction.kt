/*
 * Wraps a callback so that it runs at most once per instance. Subclasses carry an email, address
 * or phone payload.
 */
package article.compose

sealed class OneShotAction {

    @JvmField
    var consumed: Boolean = false

    /**
     * consumed is set only after action returns, so an action that throws leaves it false and the
     * next call runs the action again.
     */
    open fun runOnce(action: () -> Unit) {
        if (consumed) return
        action()
        consumed = true
    }

    class Dismissed : OneShotAction()

    class Completed : OneShotAction()

    object Unavailable : OneShotAction() {
        /**
         * For Unavailable, every call throws NullPointerException and the action never runs.
         */
        override fun runOnce(action: () -> Unit) {
            throw NullPointerException()
        }
    }

    class EmailContact(val email: String) : OneShotAction()

    class AddressContact(val address: String) : OneShotAction()

    class PhoneContact(val phoneNumber: String) : OneShotAction()
}
