/*
 * Dispatches one invoke over an integer kind. Each branch casts the captured object and the
 * argument to the types it needs, and every branch returns Unit except the address copy.
 */
package app.banner

import app.feed.FeedViewModel
import database.Settings2
import app.cash.sqldelight.db.SqlPreparedStatement
import user.address.UserAddress

// One class backs several small lambdas; kind selects which body runs.
class ConsumerLambda(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            (captured as Function0<*>).invoke()
            Unit
        }
        // Returns a copy of the address with only its zip code replaced by the captured string.
        1 -> (value as UserAddress).copy(zipCode = captured as String)
        2 -> {
            val list = value as List<*>
            // An empty list skips the callback entirely.
            if (list.isNotEmpty()) (captured as Function1<Any?, Any?>).invoke(ca0.d0_2.N(list))
            Unit
        }
        3 -> {
            val error = value as Throwable
            val viewModel = captured as FeedViewModel
            viewModel.loadingChannel.send(FeedViewModel.Loading.Instance)
            viewModel.dispatchError(error)
            Unit
        }
        else -> {
            (value as SqlPreparedStatement).e(0, (captured as Settings2.Setting).parameter)
            Unit
        }
    }
}
