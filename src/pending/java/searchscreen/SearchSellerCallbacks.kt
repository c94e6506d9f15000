/*
 * Wraps one of three receivers as a one-argument function that acts on a String: a search-screen
 * view model applies it as a filter, a SelviFenFragment passes it to goToPdp, and a user-search
 * view model starts a seller search with it. A non-String argument fails the cast.
 */
package searchscreen

import app.base.compose.launchInScope
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import filter.searchuser.searchSellers
import filter.searchuser.SearchUserScreenViewModel

internal class SearchSellerCallbacks private constructor(
    private val receiver: Any
) : (Any?) -> Any? {

    constructor(
        receiver: SearchScreenViewModel
    ) : this(receiver as Any)

    constructor(
        receiver: SelviFenFragment
    ) : this(receiver as Any)

    constructor(
        receiver: SearchUserScreenViewModel
    ) : this(receiver as Any)

    override fun invoke(p1: Any?): Any? {
        return when(this.receiver) {
            is SearchScreenViewModel -> {
                this.receiver.setFilter(p1 as String)
            }

            is SelviFenFragment -> {
                this.receiver.goToPdp(p1 as String)
                Unit
            }

            is SearchUserScreenViewModel -> {
                // Cancels the running search before starting a new one
                this.receiver.searchJob.cancel(null)
                // The new job is stored so that the next call can cancel it.
                this.receiver.searchJob = this.receiver.launchInScope(
                    searchSellers(this.receiver, p1 as String)
                )
                Unit
            }

            else -> {}
        }
    }
}
