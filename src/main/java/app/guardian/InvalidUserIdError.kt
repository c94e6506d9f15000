/*
 * Singleton error body for an invalid user id, equal only to an instance of its own type and
 * printed under a fixed name.
 */
package app.guardian

import app.common2.ApiErrorBody

object InvalidUserIdError : ApiErrorBody {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InvalidUserIdError) {
            return false
        }
        return true
    }

    override fun toString(): String = "InvalidUserIdError"

    override fun hashCode(): Int = -1532580958
}
