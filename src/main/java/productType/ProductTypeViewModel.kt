package productType

import app.common2.ApiErrorBody
import app.common2.Result2
import app.base.compose.Consumable
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import galleza.ListingFailure
import galleza.ProductTypeInteractor

class ProductTypeViewModel(
  val interactor: ProductTypeInteractor,
  val analytics: StepAnalytics,
  val useSelected: Boolean,
  val mapper: ProductTypeMapper,
  dispatcher: CoroutineDispatcher,
  crashlytics: Crashlytics,
) : ListingViewModel<ProductTypeViewState, ListingFailure>(crashlytics, dispatcher) {

  val state: MutableStateFlow<CommonListingViewState<ProductTypeViewState>> =
    MutableStateFlow(CommonListingViewState(ProductTypeViewState()))
  override val stateFlow: StateFlow<CommonListingViewState<ProductTypeViewState>> get() = state
  override val retryAction: () -> Unit = { refresh() }
  override val closeAction: () -> Unit = { back() }
  override val featureErrorHandler: (ListingFailure) -> Unit = { onFeatureError(it) }

  init {
    // Collection starts here so results update the state from creation.
    observeSuggestions()
  }

  private fun observeSuggestions() {
    launchInScope {
      interactor.observeSuggestions().collect { result ->
        when (result) {
          is Result2.Success -> state.updateContentAndStopLoading {
            // Replaces suggestions and selection with the fetched values and closes search.
            copy(
              suggested = result.data.productTypes.map(mapper::toPresentation),
              selected = result.data.selected?.let(mapper::toPresentation),
              search = search.copy(isSearching = false, selectedProductType = null, isLoading = false),
            )
          }
          is Result2.Error -> {
            // Only ApiErrorBody errors show the retry overlay; other error types leave the state
            // unchanged.
            (result.error as? ApiErrorBody)?.let { handleError(it, ::refresh) }
          }
        }
      }
    }
  }

  fun trackProductTypeClicked(productType: ProductTypeUiModel, fromSuggestion: Boolean, position: Int) {
    launchInScope { analytics.trackProductTypeClicked(mapper.toDomain(productType), fromSuggestion, position) }
  }

  /** A product type chosen in the list becomes the draft's. */
  fun select(productType: ProductTypeUiModel?) {
    interactor.selectProductType(productType?.let(mapper::toDomain))
  }

  fun onSelectionUpdate(useSearchSelection: Boolean) {
    with(state.value.content) {
      // The search selection only counts when asked for; otherwise the stored selection is used
      val productType = (if (useSearchSelection) search.selectedProductType else null) ?: selected
      interactor.selectProductType(productType?.let(mapper::toDomain))
    }
  }

  /** Next: the selection is kept in the draft and the form goes on. */
  fun next() = launchInScope {
    // The event is tracked only when the selection is in use (editing); the draft keeps the choice.
    if (useSelected) analytics.trackNextButton("product-type")
    interactor.saveDraft()
    state.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Next)) }
  }

  /** Opens the search over all product types. */
  fun showSearch() {
    state.updateListingContent { copy(search = search.copy(isSearching = true, isLoading = true)) }
    launchInScope {
      when (val result = interactor.getProductTypes()) {
        is Result2.Success -> state.updateListingContent {
          copy(search = search.copy(allProductTypes = result.data.map(mapper::toPresentation), isLoading = false))
        }
        is Result2.Error -> (result.error as? ApiErrorBody)?.let { error ->
          handleError(error, ::showSearch, onError = { overlay ->
            state.updateListingContent { copy(search = search.copy(isLoading = false, dialogErrorOverlay = overlay)) }
          })
        } ?: state.updateListingContent { copy(search = search.copy(isLoading = false)) }
      }
    }
  }

  fun searchSelect(productType: ProductTypeUiModel) {
    state.updateListingContent { copy(search = search.copy(selectedProductType = productType)) }
  }

  fun hideSearch() {
    state.updateListingContent { copy(search = SearchModel(isLoading = false)) }
  }

  /** Done in the search: its choice becomes the draft's. */
  fun saveSearch() {
    onSelectionUpdate(true)
    hideSearch()
  }

  fun trackScreenViewed() {
    launchInScope { analytics.trackScreenViewed() }
  }

  private fun refresh() {
    launchInScope { interactor.refreshSuggestions() }
  }

  fun back() {
    launchInScope {
      // With useSelected, back commits the current selection (the search selection first, if any);
      // otherwise it clears the draft's changes.
      if (useSelected) onSelectionUpdate(true) else interactor.clearDraft()
      state.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Back)) }
    }
  }

  private fun onFeatureError(failure: ListingFailure) {
    val message = when (failure) {
      // Both current failures show the generic error.
      ListingFailure.MissingTitle, ListingFailure.NoLanbeRel -> R.string.GenericError
    }
    invoke(createNoRetryOverlay(ofStringRes(message)))
  }
}
