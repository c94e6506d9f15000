/*
 * Kind selects the branch and the type the held object is cast to: flip a boolean state, run a
 * function, act on a pager or a view's navigation controller, build Koin parameters, or navigate
 * to the money-guard-information route.
 */
package app.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import androidx.navigation.Navigation

class DispatchAction0Thunk(val `fun`: Any, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> (`fun` as MutableState<Boolean>).let { it.value = !it.value }
        1 -> {
            (`fun` as Function0<*>).invoke()
            Unit
        }
        2 -> (`fun` as androidx.compose.foundation.pager.PagerState).j()
        3 -> {
            Navigation.findNavController(`fun` as ComposeView).u()
            Unit
        }
        // The parameters are article id, tracking context and origin, in that order.
        4 -> org.koin.core.parameter.parametersOf(
            (`fun` as ProductFragment).originData.articleId,
            (`fun` as ProductFragment).originData.trackingContext,
            (`fun` as ProductFragment).originData.origin,
        )
        5 -> {
            (`fun` as androidx.navigation.NavController).navigate("money-guard-information")
            Unit
        }
        else -> org.koin.core.parameter.parametersOf(`fun` as SolteTraArgs)
    }
}
