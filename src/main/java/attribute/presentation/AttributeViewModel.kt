package attribute.presentation

import app.attribute.Attribute
import app.attribute.AttributeInteractor
import app.attribute.AttributeLookupError
import app.attribute.AttributeState
import app.attribute.AttributeWithValues
import app.attribute.SuggestionMetaData
import app.base.compose.Consumable
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import app.selling.analytics.StepAnalytics
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import galleza.ProductTypeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Screen state is the draft's product type attributes (from the AttributeInteractor) with the draft's chosen
 * values, wrapped in CommonListingViewState together with a navigation event.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class AttributeViewModel(
    internal val interactor: AttributeInteractor,
    private val editor: ListingEditor,
    private val productTypes: ProductTypeRepository,
    private val pictures: PictureRepository,
    private val mapper: AttributeUiMapper,
    internal val analytics: StepAnalytics,
    internal val trackNextEnabled: Boolean,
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

    override val stateFlow: StateFlow<CommonListingViewState<AttributeViewState>> get() = state

    /**
     * Retry leaves the step the same way back does; it does not repeat the failed request.
     */
    override val retryAction: () -> Unit = { back() }

    /**
     * Closing the error observes the attributes again instead of leaving the step.
     */
    override val closeAction: () -> Unit = { observeAttributes() }

    override val featureErrorHandler: (AttributeLookupError) -> Unit = ::onFeatureError

    /**
     * Both collectors start at construction, so the state follows the draft for the whole
     * lifetime of the view model.
     */
    private var attributesJob: Job? = null

    /** The product type of the last answer shown; another type's answer is taken as a first answer. */
    private var answeredKey: String? = null

    init {
        observeAttributes()
        observeProductType()
    }

    private fun progress(): ListingState.Progress? = editor.getListing() as? ListingState.Progress

    /**
     * The product type's attributes, asked once per type (with the draft's title, cover and suggestion of then), each
     * with the draft's values.
     */
    private fun observeAttributes() {
        attributesJob?.cancel()
        attributesJob = launchInScope { collectAttributes() }
    }

    private suspend fun collectAttributes() {
        val drafts = editor.getState().filterIsInstance<ListingState.Progress>()
        drafts.map { it.productType?.key.orEmpty() to it.title.orEmpty() }
            .distinctUntilChanged { old, new -> old.first == new.first }
            .flatMapLatest { (key, title) ->
                val assetId = pictures.cover.filterIsInstance<UploadState.Uploaded>().firstOrNull()?.remoteKey
                val insertId = (productTypes.getProductTypeName(title, assetId) as? Result2.Success)?.data
                interactor.observeAttributes(key, SuggestionMetaData(title, assetId.orEmpty(), insertId))
                    .combine(drafts) { result, draft -> Triple(key, result, draft.attributes) }
            }
            .collect { (key, result, selected) ->
                when (result) {
                    is Result2.Success -> onAttributes(key, result.data, selected)
                    is Result2.Error -> handleError(result.error, { observeAttributes() })
                }
            }
    }

    private fun onAttributes(key: String, attributes: List<AttributeState>, selected: Map<String, Set<String>>) {
        // An attribute that depends on values of others shows once one of them is chosen.
        val chosen = attributes.filter { it.value is Attribute.Enum }.flatMap { selected[it.value.id].orEmpty() }
        val withValues = attributes.map {
            val parents = it.value.parentTraitValueIds
            AttributeWithValues(it, selected[it.value.id].orEmpty(), parents.isEmpty() || parents.any { id -> id in chosen })
        }
        // On a type's first answer (a draft resumed, a type changed), a dependent attribute whose values were never
        // fetched gets those of its parent's chosen value; later choices fetch them as they are made.
        val first = key != answeredKey
        answeredKey = key
        if (first) attributes.forEach { parent ->
            val enum = parent.value as? Attribute.Enum ?: return@forEach
            val value = selected[enum.id]?.firstOrNull() ?: return@forEach
            enum.childAttributeIds.forEach { child ->
                if (attributes.any { it.value.id == child && it is AttributeState.Partial }) interactor.updateAttribute(key, child, value)
            }
        }
        // A product type without attributes goes straight on.
        val skip = attributes.isEmpty() && first
        state.updateContentAndStopLoading {
            copy(
                attributes = mapper.toArrayList(withValues),
                navigationEvent = if (skip) Consumable(AttributeNavAction.ForceNextScreen) else navigationEvent,
            )
        }
    }

    private fun observeProductType() {
        launchInScope {
            editor.getState().filterIsInstance<ListingState.Progress>().collect { draft ->
                state.updateListingContent { copy(productTypeName = draft.productType?.name.orEmpty()) }
            }
        }
    }

    /**
     * A chip tapped: an already selected value is deselected, unless it is the only selection of a required
     * attribute; otherwise it is selected (replacing the selection when one value is allowed, added up to the
     * cardinality). The choice goes into the draft, and the attributes that depend on it get its values.
     */
    fun onUpdateEnumValue(attributeId: String, valueId: String) {
        val attribute = state.value.content.attributes
            ?.filterIsInstance<AttributeItem2.EnumAttribute>()?.firstOrNull { it.id == attributeId } ?: return
        val selection = if (attribute.selectedIds.contains(valueId) &&
            ((attribute.selectedIds.size > 1) || attribute.isOptional)
        ) {
            attribute.selectedIds - valueId
        } else if (attribute.cardinality <= 1) {
            setOf(valueId)
        } else if (attribute.selectedIds.size < attribute.cardinality) {
            attribute.selectedIds + valueId
        } else {
            return
        }
        val draft = progress() ?: return
        editor.setListing(draft.copy(attributes = draft.attributes + (attributeId to selection)))
        val key = draft.productType?.key ?: return
        val parent = interactor.observeName(key)
        val children = ((parent as? Result2.Success<*>)?.data as? Map<*, *>)?.get(attributeId)
            ?.let { (it as AttributeState).value as? Attribute.Enum }?.childAttributeIds.orEmpty()
        children.forEach { interactor.updateAttribute(key, it, selection.firstOrNull()) }
    }

    /** A numeric attribute's text, kept in the draft (no value when blank). */
    fun onUpdateNumericValue(attributeId: String, text: String) {
        val draft = progress() ?: return
        editor.setListing(draft.copy(attributes = draft.attributes + (attributeId to setOfNotNull(text.takeIf { it.isNotBlank() }))))
    }

    fun trackScreenViewed() {
        launchInScope { analytics.trackScreenViewed() }
    }

    fun back() {
        launchInScope { if (trackNextEnabled) editor.discardChanges() }
        updateNavigation(AttributeNavAction.Back)
    }

    private fun onFeatureError(featureError: AttributeLookupError) {
        // Every lookup error shows the same generic overlay, which offers no retry.
        when (featureError) {
            AttributeLookupError.AttributeNotFound,
            AttributeLookupError.MissingProductType,
            AttributeLookupError.NoLanbeRel -> {
                invoke(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
            }
        }
    }

    /** Next: the chosen values are kept in the draft and the form goes on. */
    fun submit() {
        if (trackNextEnabled) {
            trackNextButton()
        }
        launchInScope {
            editor.saveListing()
            updateNavigation(AttributeNavAction.Next)
        }
    }

    private fun updateNavigation(action: AttributeNavAction) {
        state.updateListingContent { copy(navigationEvent = Consumable(action)) }
    }

    private fun trackNextButton() {
        launchInScope { analytics.trackNextButton("attributes") }
    }
}
