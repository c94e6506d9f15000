/*
 * Runs one of several small behaviours through a single invoke, chosen by kind: a navigation state
 * update, string emission, size and grid-span values, an animated content transition, a navigation
 * argument default, Koin module registrations, and reading a stream into bytes. Each branch casts
 * arg to the type it needs, so a kind paired with the wrong argument throws ClassCastException.
 * Callers such as ConditionViewModel.submit build an instance with a fixed kind and pass it
 * wherever a one-argument function is expected.
 */
package condition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.navigation.NavArgumentBuilder
import contracts.Repository
import contracts.Service
import data.Cache
import data.Registry
import data.Store
import app.di8.AppDefinitionFactory
import app.di8.ScreenDefinitionFactory
import app.di8.WebDefinitionFactory
import org.koin.core.module.Module
import org.koin.dsl.binds
import repositories.DefaultRepository
import services.DefaultService
import steps.ListingFormStep
import transitions.scaleSpec
import app.base.compose.Consumable
import usecases.UseCase
import java.io.InputStream

// Several small function bodies sharing one class; [kind] selects the body to run.
class ConditionSwitchFunction(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 8 falls through to the grid-span branch, not to an error.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Used by submit: the copy wraps ListingFormStep.Next in a Consumable so the navigation is
        // handled once.
        0 -> { val state = arg as ConditionState; state.copy(navigation = Consumable(ListingFormStep.Next)) }
        1 -> { @Suppress("UNCHECKED_CAST") val emit = arg as (String) -> Unit; emit("OrderDataModel"); Unit }
        // Shifts the packed value right by 32 to keep its upper half, which goes into the new
        // IntSize alongside 0.
        2 -> { val high = (arg as androidx.compose.ui.unit.IntSize).a shr 32; androidx.compose.ui.unit.IntSize(cl.r0_2.a(high.toInt(), 0)) }
        3 -> {
            val scope = arg as AnimatedContentTransitionScope<*>
            // Enter and exit both fade over 100 ms and scale with the shared scaleSpec; clip =
            // false lets content draw outside bounds while the size changes.
            with(scope) {
                (fadeIn(tween(100)) + scaleIn(animationSpec = scaleSpec)) togetherWith
                    (fadeOut(tween(100)) + scaleOut(animationSpec = scaleSpec)) using SizeTransform(clip = false)
            }
        }
        4 -> { val navArgument = arg as NavArgumentBuilder; navArgument.defaultValue = false; Unit }
        5 -> {
            val module = arg as Module
            module.single<Store>(definition = WebDefinitionFactory(4))
            // binds also makes these singletons resolvable as Repository and Service.
            module.single<DefaultRepository>(definition = AppDefinitionFactory(4)) binds arrayOf(Repository::class)
            module.single<DefaultService>(definition = ScreenDefinitionFactory(4)) binds arrayOf(Service::class)
            Unit
        }
        6 -> {
            val module = arg as Module
            module.single<Cache>(definition = WebDefinitionFactory(6))
            module.single<Registry>(definition = AppDefinitionFactory(5))
            // factory builds a new UseCase on every lookup, unlike the singles above.
            module.factory<UseCase>(definition = ScreenDefinitionFactory(5))
            Unit
        }
        // Reads the whole stream into memory; the stream is not closed here, so the caller still
        // owns it.
        7 -> { val stream = arg as InputStream; stream.buffered().readBytes() }
        8 -> { @Suppress("UNCHECKED_CAST") val emit = arg as (String) -> Unit; emit("recentSearch"); Unit }
        else -> { val scope = arg as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope; androidx.compose.foundation.lazy.grid.GridItemSpan(h90.a_2.a(scope.a())) }
    }
}
