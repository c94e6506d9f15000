package app.articles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import buttons.ButtonAction
import common.HandleEvents
import app.base.compose.launchInScope
import flows.collectState
import form.StepScope
import screens.SecondaryActionEffect
import screens.StepScreen
import screens.TopBarActionEffect
import app.theme.contentColor
import topbar.TopBarAction
import viewmodel.KoinScopeHolder
import viewmodel.LocalKoinScopeHolder
import viewmodel.ViewState
import androidx.compose.ui.platform.LocalUriHandler

fun StepScope.SuccessScreen(
    enabled: Boolean,
    topAction: TopBarAction?,
    secondaryAction: ButtonAction?,
    onClose: (String) -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.h(1262065312)
    restartComposer.v(2106728178)
    val koinScope = (restartComposer.c(LocalKoinScopeHolder) as KoinScopeHolder).scope
    restartComposer.v(667488325)
    // This fails fast with IllegalStateException when t6.a_2.a returns null, because the ViewModel
    // lookup below needs the owner.
    val owner = t6.a_2.a(restartComposer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val extras = sh0.a_2.a(owner, restartComposer)
    restartComposer.v(-1614864554)
    // SuccessViewModel is resolved from the owner's viewModelStore with the Koin scope read above.
    // The cast below throws if another type comes back.
    val resolved = uh0.a_2.a(SuccessViewModel::class, owner.viewModelStore, null, extras, null, koinScope, null)
    com.google.android.gms.internal.ads.b_2.e(restartComposer, false, false, false)
    val viewModel = resolved as SuccessViewModel
    val viewState = collectState(viewModel.viewState, restartComposer)
    LaunchedEffect(true, {
        launchInScope(viewModel, TrackScreenViewedCoroutine(viewModel, null))
    }, restartComposer)
    StepScreen(
        scaffoldState,
        viewState.value as ViewState,
        null,
        t2.d_2.b(restartComposer, -1147901307, { content: SuccessScreenContent, contentComposer: Composer, _: Int ->
            val color = contentColor(contentComposer.c(LocalColors) as Colors, contentComposer)
            contentComposer.v(-1840905095)
            val colorChanged = contentComposer.e(color)
            // The or operator does not short-circuit, so both e(color) and I(onClose) run on every
            // pass. CloseLambda captures both values, so a change to either one must rebuild it.
            val closeChanged = colorChanged or contentComposer.I(onClose)
            // Reuse the remembered callback unless one of its inputs changed
            var rememberedClose = contentComposer.w()
            val empty = Composer.Empty
            // The identity check against Composer.Empty also builds the callback when the slot
            // returns that value.
            if (closeChanged || rememberedClose === empty) {
                rememberedClose = CloseLambda(color, onClose)
                contentComposer.p(rememberedClose)
            }
            @Suppress("UNCHECKED_CAST")
            val topActionUpdate = rememberedClose as (TopBarAction?) -> TopBarAction?
            contentComposer.H()
            TopBarActionEffect(this, topAction, topActionUpdate, contentComposer)
            // This callback is built anew on every pass, unlike the remembered callbacks around
            // it.
            val secondaryUpdate = ButtonLambda(0, viewModel, onClose)
            SecondaryActionEffect(this, secondaryAction, secondaryUpdate, contentComposer)
            val localService = contentComposer.c(LocalUriHandler) as androidx.compose.ui.platform.UriHandler
            val fill = Modifier.fillMaxWidth()
            SuccessContent(
                fill,
                enabled,
                content.header,
                content.body,
                false,
                viewModel::trackFeedbackShown,
                viewModel::showDialogBoost,
                SuccessActionLambda(0, viewModel, onClose),
                content.actions,
                LocalServiceLambda(localService, 0),
                content.footer,
                contentComposer,
                6,
                8,
                16
            )
            contentComposer.v(-1840862040)
            // CloseEventLambda captures only onClose, so color is not part of this check.
            val handlerChanged = contentComposer.I(onClose)
            var rememberedHandler = contentComposer.w()
            if (handlerChanged || rememberedHandler === empty) {
                rememberedHandler = CloseEventLambda(onClose, 0)
                contentComposer.p(rememberedHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val eventHandler = rememberedHandler as (Any?) -> Unit
            contentComposer.H()
            HandleEvents(content.events, eventHandler, contentComposer, 8)
            Unit
        }),
        restartComposer,
        3136
    )
    val scopeUpdate = restartComposer.X()
    if (scopeUpdate != null) {
        // The restart callback captures the same arguments, and SuccessScreenLambda sets the low
        // bit of changed before calling back.
        scopeUpdate.d = SuccessScreenLambda(this, enabled, topAction, secondaryAction, onClose, changed)
    }
}
