package productType

import androidx.lifecycle.viewModelScope
import app.common2.ApiErrorBody
import app.common2.Result2
import app.base.compose.launchInScope
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.selling.analytics.Analytics2
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.tracking.ErrorReporter as Crashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import galleza.ListingFailure
import galleza.ProductTypeInteractor

class ProductTypeViewModel(
  private val interactor: ProductTypeInteractor,
  private val analytics: Analytics2,
  private val useSelected: Boolean,
  private val mapper: ProductTypeMapper,
  dispatcher: CoroutineDispatcher,
  crashlytics: Crashlytics,
) : ListingViewModel<ProductTypeViewState, ListingFailure>(crashlytics, dispatcher) {

  override val state: MutableStateFlow<CommonListingViewState<ProductTypeViewState>> =
    MutableStateFlow(CommonListingViewState(ProductTypeViewState()))
  override val onRetry: () -> Unit = { refresh() }
  override val onClose = ::back
  override val onError = ::onFeatureError
  /**
   * Sharing starts eagerly, so suggestions load from construction and the latest result is kept
   * for collectors. The null placeholder is filtered out so collectors see only real results.
   */
  private val suggestions = interactor
    .observeSuggestions()
    .stateIn(
      scope = CoroutineScope(viewModelScope.coroutineContext + dispatcher),
      started = SharingStarted.Eagerly,
      initialValue = null
    )
    .filterNotNull()

  init {
    // Collection starts here so results update the state from creation.
    observeSuggestions()
  }

  private fun observeSuggestions() {
    launchInScope {
      suggestions.collect { result ->
        when (result) {
          is Result2.Success -> {
            updateContentWithLoading(
              state = state,
              isLoading = false,
              mapper = SuggestionsContentMapper(
                data = result.value,
                viewModel = this@ProductTypeViewModel
              )
            )
          }
          is Result2.Error -> {
            val error = result.error
            // Only ApiErrorBody errors show the retry overlay; other error types leave the state
            // unchanged.
            if (error is ApiErrorBody) {
              handleErrorWithRetry(error, ::refresh)
            }
          }
        }
      }
    }
  }

  fun trackProductTypeClicked(productType: ProductTypeUiModel, fromSuggestion: Boolean, position: Int) {
    launchInScope {
      analytics.trackProductTypeClicked(mapper.toDomain(productType), fromSuggestion, position)
    }
  }

  fun onSelectionUpdate(useSearchSelection: Boolean) {
    with(state.value.content) {
      // The search selection only counts when asked for; otherwise the stored selection is used
      val selection = if (useSearchSelection) search.selection else null
      val productType = if (selection != null) {
        selection
      } else {
        selected
      }
      // The update runs in its own coroutine, so the state switches to completed without waiting
      // for it.
      launchInScope { interactor.updateSelectedProductType(mapper.toDomain(productType)) }
      updateToCompletedListingContent(state)
    }
  }

  fun trackScreenViewed() {
    launchInScope { analytics.trackScreenViewed() }
  }

  private fun refresh() = launchInScope { interactor.refreshSuggestions() }

  private fun back() {
    launchInScope {
      // With useSelected, back commits the current selection (the search selection first, if any);
      // otherwise it clears the stored product type.
      if (useSelected) {
        onSelectionUpdate(true)
      } else {
        interactor.updateSelectedProductType(null)
        updateToCompletedListingContent(state)
      }
    }
  }

  private fun onFeatureError(failure: ListingFailure) {
    val message = when (failure) {
      // The when expression must cover every ListingFailure; both current failures show the
      // generic error.
      ListingFailure.MissingTitle, ListingFailure.NoLanbeRel -> R.string.GenericError
    }
    showOverlayError(getNoRetryOverlay(ofStringRes(message)))
  }
}
