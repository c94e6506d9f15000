/*
 * A rule deciding from a possibly null user whether the banner applies.
 */
package ui.user.address

import ch.ricardo.shared.data.models.response.user.UserResponse

interface Requirement {
    fun isSatisfiedBy(response: UserResponse?): Boolean
}
