package attribute.presentation

import app.attribute.AttributeLookupError
import app.attribute.AttributeRepository
import app.common2.ApiErrorBody
import app.common2.Result2
import app.base.compose.launchInScope
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.selling.analytics.Analytics
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Screen state is the attribute list and product type from the repository, wrapped in
 * CommonListingViewState together with a status that drives navigation.
 */
internal class AttributeViewModel(
    internal val interactor: AttributeRepository,
    private val mapper: AttributeMapper,
    internal val analytics: Analytics,
    private val trackNextEnabled: Boolean,
    private val isCompact: Boolean,
    crashlytics: CrashReporter,
    dispatcher: CoroutineDispatcher,
) : ListingViewModel<AttributeViewState, AttributeLookupError>(
    crashlytics,
    dispatcher
) {

    internal val state = MutableStateFlow(
        CommonListingViewState(
            AttributeViewState()
        )
    )

    override val stateFlow get() = state

    /**
     * Retry leaves the step the same way back does; it does not repeat the failed request.
     */
    override val retryAction: () -> Unit = { back() }

    /**
     * Closing the error re-syncs the repository instead of leaving the step.
     */
    override val closeAction: () -> Unit = {
        launchInScope { RefreshCoroutine(this@AttributeViewModel)() }
    }

    override val featureErrorAction: (AttributeLookupError) -> Unit = ::onFeatureError

    private val isSubmitting = MutableStateFlow(false)

    /**
     * Both collectors start at construction, so the state follows the repository for the whole
     * lifetime of the view model.
     */
    init {
        observeAttributes()
        observeProductType()
    }

    private fun observeAttributes() {
        launchInScope {
            interactor.attributes.collect { attributes ->
                updateContent(state) { copy(attributes = mapper.toArrayList(attributes)) }
            }
        }
    }

    private fun observeProductType() {
        launchInScope {
            interactor.productType.collect { productType ->
                updateContent(state) { copy(productType = productType) }
            }
        }
    }

    private fun back() {
        launchInScope { analytics.trackBack() }
        updateContent(state) { copy(status = AttributeViewStatus.Back) }
    }

    private fun onFeatureError(featureError: AttributeLookupError) {
        // Every lookup error shows the same generic overlay, which offers no retry.
        when (featureError) {
            AttributeLookupError.AttributeNotFound,
            AttributeLookupError.MissingProductType,
            AttributeLookupError.NoLanbeRel -> {
                showOverlayError(overlayError = createNoRetryOverlay(ofStringRes(R.string.GenericError)))
            }
        }
    }

    fun submit(numericAttributes: List<AttributeItem.NumericAttribute>) {
        // Tracking runs in its own launch, so it neither waits for nor depends on the update
        // result.
        if (trackNextEnabled) {
            trackNextButton()
        }
        launchInScope {
            // Keys are attribute ids. If two items share an id, the last item's text wins.
            val numericMap = numericAttributes.associate {
                Pair(it.id, it.lazyDisplayText.value)
            }

            when (val result = interactor.update(numericMap)) {
                is Result2.Success -> {
                    updateContent(state) { copy(status = AttributeViewStatus.Success) }
                    // Reset happens only after the success status is set, and it is skipped when
                    // the update fails.
                    interactor.reset()
                }
                is Result2.Error -> {
                    // Faults other than ApiErrorBody leave the state unchanged.
                    when (val fault = result.error) {
                        is ApiErrorBody -> handleError(fault)
                    }
                }
            }
        }
    }

    private fun trackNextButton() {
        launchInScope { TrackNextButtonCoroutine(this@AttributeViewModel)() }
    }
}
