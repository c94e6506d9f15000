/*
 * Drives the translate action and exposes what the button should show. translate launches
 * interactor.loadDetails in the given scope, reports the result to resultListener, and on failure
 * either calls onLoginRequired or stores an error message in mutableStatus. status combines that
 * message with the interactor's scope flow, so the shown state follows the interactor while the
 * message rides along.
 */
package app.ui.statuslambdas

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import app.cancel.CancelNotice
import auction.state.QnaAvailability
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import evverix.EvveRix
import productdetail.ArticleTranslationState
import productdetail.ProductDetailInteractor

internal class TranslationPresenterImpl(
    private val interactor: ProductDetailInteractor,
    private val coroutineScope: CoroutineScope,
    private val onLoginRequired: () -> Unit,
) : TranslationPresenter {

    override var resultListener: ((EvveRix<ArticleTranslationState>) -> Unit)? = null

    private val mutableStatus = MutableStateFlow<TextModel?>(null)

    /**
     * combine emits only after both flows have a value, so status stays None until then; the error
     * reaches only Original and Translated, and Loading or any other availability drops it.
     */
    override val status: StateFlow<TranslationState> = combine(
        flow = mutableStatus,
        flow2 = interactor.scope,
        transform = { error: TextModel?, result: QnaAvailability ->
            when (result) {
                is QnaAvailability.Loading -> TranslationState.Loading
                is QnaAvailability.Available -> if (result.isTranslated) {
                    TranslationState.Translated(error)
                } else {
                    TranslationState.Original(error)
                }
                else -> TranslationState.None
            }
        },
    ).stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = TranslationState.None
    )

    override fun translate() {
        coroutineScope.launch {
            // Clears any earlier error so a retry does not keep showing the old message.
            mutableStatus.value = null
            val result = interactor.loadDetails()
            resultListener?.invoke(result)

            when (result) {
                is EvveRix.Success -> {}
                is EvveRix.Failure -> {
                    if (result.error is CancelNotice) {
                        onLoginRequired()
                    } else {
                        mutableStatus.value = ofStringRes(R.string.ErrorState_500_Subtitle)
                    }
                }
            }
        }
    }
}
