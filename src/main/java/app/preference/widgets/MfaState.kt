/*
 * Pairs a pending flag with the enrollment load state, and equality uses both. The hash is 31
 * times the pending hash plus the load state's hash.
 */
package app.preference.widgets

class MfaState(
    val pending: Boolean,
    val enrollState: LoadState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MfaState) {
            return false
        }

        if (pending != other.pending) {
            return false
        }
        if (enrollState != other.enrollState) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val i = pending.hashCode() * 31
        return enrollState.hashCode() + i
    }

    override fun toString(): String {
        return "MFAState(pending=" + pending + ", enrollState=" + enrollState + ")"
    }
}
