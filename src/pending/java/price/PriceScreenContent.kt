/*
 * Content lambda for the price screen, run with the current PriceViewState, a Composer and change
 * flags. Unless skipped, it keeps two c3.t_2 objects across passes and hands a FocusRequestEffect
 * built from them to the composer outside previews. It registers ResultCallback and feeds
 * ResultObserver's state to ResultLaunchCoroutine. It then passes the view model's price, load,
 * error, info, editable and add-mode values to PriceForm with handlers bound to the view model,
 * and routes the state's one-shot effect to PriceEffectHandler.
 */
package price

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import addmode.AddModeChangeHandler
import arch.EventEffects
import auctionprice.AuctionPriceChangeHandler
import backnav.BackAction
import ch.ricardo.shared.ui.model.TextModel
import fixedprice.FixedPriceChangeHandler
import listeners.ResultListener
import loadstate.LoadState
import navigation.Destination
import resultcallbacks.ResultCallback
import resultobservers.ResultObserver
import results.ResultRegistry
import screens.ResultEffects

class PriceScreenContent(
    val isPreview: Boolean,
    val screenState: Destination,
    val viewModelData: ResultRegistry?,
    val resources: ResultListener?,
    val viewModel: PriceViewModel,
    val isExpanded: Boolean,
    onBack: BackAction,
    val onDismiss: Function0<Unit>?
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    /**
     * Typed as Function0<Unit>, which compiles only because BackAction is a Function0<Unit>; the
     * cast back to BackAction when handling effects therefore holds.
     */
    val onBack: Function0<Unit> = onBack

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val content = o as PriceViewState
        val composer = o1 as Composer
        val changed = (o2 as Number).toInt()
        // Content sits in bits 1-3: when the caller left them zero, 4 or 2 is set depending on
        // I(content).
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.I(content)) 4 else 2) else changed
        // 0x5b with 18 needs bit 0 clear and, in both bits 1-3 and bits 4-6, the low bit set and
        // the high bit clear before the body is skipped.
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.D()
        } else {
            composer.v(-907195234)
            // Each c3.t_2 is created only when nothing is stored yet, so PriceForm and the focus
            // effect keep getting the same two objects.
            var rememberedAuction = composer.w()
            val empty = Composer.Empty
            if (rememberedAuction == empty) {
                rememberedAuction = c3.t_2()
                composer.p(rememberedAuction)
            }
            val auctionFocusRequester = rememberedAuction as c3.t_2
            var rememberedFixed = e.b_2.a(-907193026, composer)
            if (rememberedFixed == empty) {
                rememberedFixed = c3.t_2()
                composer.p(rememberedFixed)
            }
            val fixedFocusRequester = rememberedFixed as c3.t_2
            composer.H()
            composer.v(-907182688)
            if (!isPreview) {
                val focusEffect = FocusRequestEffect(content, auctionFocusRequester, fixedFocusRequester)
                composer.r(focusEffect)
            }
            composer.H()
            val expanded = isExpanded
            val resultCallback = ResultCallback(1, viewModel, expanded)
            ResultEffects.register(screenState, viewModelData, resultCallback, composer)
            val resultObserver = ResultObserver(viewModel, 4)
            val resultState = ResultEffects.observe(screenState, resources, resultObserver, composer)
            val launchResult = viewModel.launchResult.value as Boolean
            // Keyed on launchResult, the coroutine is cancelled and started again whenever the
            // flag changes, receiving resultState from the observer set up above.
            LaunchedEffect(launchResult, ResultLaunchCoroutine(resultState, viewModel, null), composer)
            val auctionState = viewModel.auctionPriceState
            val fixedState = viewModel.fixedPriceState
            val auctionLoading = viewModel.auctionLoadState.value is LoadState.Loading
            val fixedLoading = viewModel.fixedLoadState.value is LoadState.Loading
            val auctionError = viewModel.auctionError.value as TextModel?
            val fixedError = viewModel.fixedError.value as TextModel?
            val isEditable = viewModel.isEditable.value as Boolean
            val auctionInfo = viewModel.auctionInfo.value as TextModel?
            val fixedInfo = viewModel.fixedInfo.value as TextModel?
            val addMode = viewModel.addMode.value as PriceAddMode?
            val auctionPriceChange = AuctionPriceChangeHandler(viewModel, 1)
            val fixedPriceChange = FixedPriceChangeHandler(viewModel, 1)
            val addModeChange = AddModeChangeHandler(viewModel)
            val removeAuctionPrice = RemoveAuctionPriceFunction(
                0, viewModel, PriceViewModel::class.java, "removeAuctionPrice", "removeAuctionPrice()V", 0
            )
            // 905969664 is 0x36000000: 6 in the slots of the two focus requesters (the ninth and
            // tenth arguments, bits 25-30), zero elsewhere.
            PriceForm(
                auctionState, fixedState, auctionLoading, fixedLoading, auctionError, fixedError, auctionInfo,
                fixedInfo, auctionFocusRequester, fixedFocusRequester, isEditable, addMode, auctionPriceChange,
                fixedPriceChange, addModeChange,
                ResetPriceFunction(0, viewModel, PriceViewModel::class.java, "removeFixedPrice", "removeFixedPrice()V", 0),
                removeAuctionPrice, composer, 905969664, 0
            )
            val effect = content.effect
            val backAction = onBack as BackAction
            val dismiss = onDismiss
            // content.effect is where AuctionStateUpdate puts its Auction or FixedPrice result.
            EventEffects.Handle(effect, PriceEffectHandler(backAction, screenState, dismiss), composer, 8)
        }
        return Unit
    }
}
