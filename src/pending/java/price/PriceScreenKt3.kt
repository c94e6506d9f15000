/*
 * Entry composable for the price screen on a Destination. It remembers a PriceViewModelParameters
 * for isExpanded and resolves PriceViewModel from the current ViewModelStoreOwner and the scope in
 * ScopeLocals.localScopeHolder with those parameters. It collects viewState and launches
 * PriceScreenStartCoroutine under a constant key, so recomposition does not restart it. It then
 * renders ScreenContainer.Content with PriceScreenContent as its body.
 */
package price

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import backnav.BackAction
import flowstate.FlowStates
import listeners.ResultListener
import navigation.Destination
import results.ResultRegistry
import screens.ScreenContainer
import screenstate.ScopeHolder
import screenstate.ScopeLocals
import screenstate.ScreenState
import androidx.compose.runtime.internal.composableLambda

fun Destination.PriceScreen(
    isExpanded: Boolean,
    isPreview: Boolean,
    resultRegistry: ResultRegistry?,
    resultListener: ResultListener?,
    onDismiss: Function0<Unit>?,
    onBack: BackAction,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.h(1964249611)
    composerImpl.v(-772853110)
    // isExpanded sits in bits 4-6. Example: changed = 0x20 rebuilds the parameters outright; 0x10
    // keeps the stored ones, as (0x10 xor 0x30) = 32 is not above 32; 0 leaves it to
    // a(isExpanded).
    val parametersInvalid =
        ((changed and 0x70) xor 0x30) > 32 && composerImpl.a(isExpanded) || (changed and 0x30) == 32
    var rememberedParameters = composerImpl.w()
    if (parametersInvalid || rememberedParameters == Composer.Empty) {
        rememberedParameters = PriceViewModelParameters(isExpanded)
        composerImpl.p(rememberedParameters)
    }
    val parameters = rememberedParameters as Function0<*>
    composerImpl.T(false)
    composerImpl.v(2106728178)
    val koinScope = (composerImpl.c(ScopeLocals.localScopeHolder) as ScopeHolder).scope
    composerImpl.v(667488325)
    // When t6.a_2.a yields null, this throws IllegalStateException instead of resolving a view
    // model.
    val owner = t6.a_2.a(composerImpl)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val extras = sh0.a_2.a(owner, composerImpl)
    composerImpl.v(-1614864554)
    val resolved = uh0.a_2.a(
        PriceViewModel::class, owner.viewModelStore, null, extras, null, koinScope, parameters
    )
    com.google.android.gms.internal.ads.b_2.e(composerImpl, false, false, false)
    val viewModel = resolved as PriceViewModel
    val screenState = FlowStates.collectAsState(viewModel.viewState, composerImpl)
    LaunchedEffect(true, PriceScreenStartCoroutine(viewModel, null), composerImpl)
    ScreenContainer.Content(
        host,
        screenState.value as ScreenState,
        null,
        composableLambda(composerImpl, 562532138, true, PriceScreenContent(isPreview, this, resultRegistry, resultListener, viewModel, isExpanded, onBack, onDismiss)),
        composerImpl,
        3136
    )
    val scopeUpdateScope = composerImpl.X()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.d = PriceScreenRestart(
            this, isExpanded, isPreview, resultRegistry, resultListener, onDismiss, onBack, changed
        )
    }
}
