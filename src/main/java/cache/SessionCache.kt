package cache

import ch.ricardo.data.models.response.user.UserResponse

/**
 * What the app keeps in memory of the signed-in user; emptied when the user is logged out.
 */
object SessionCache {
    var user: UserResponse? = null

    var userDetails: UserResponse? = null
}
