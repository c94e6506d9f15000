package attribute.presentation

import actionsheet.ActionSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import mapactions.MapEntryLambda
import mapupdates.MapUpdateLambda
import scaffold.rememberBottomBar
import scaffold.rememberTopBar
import textinput.MapChangeLambda
import app.navigation3.TopBarState
import viewmodelactions.ViewModelLambda

internal class AttributeSearchContent(
    presenter: AttributeViewModel,
    settings: ListingScreenScope,
    navigator: TopBarState,
    listener: BottomBarState,
    enabled: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    private val presenter = presenter
    private val settings = settings
    private val navigator = navigator
    private val listener = listener
    private val enabled = enabled
    private val onExpandedChange = onExpandedChange
    private val onDismiss = onDismiss
    @Composable
    operator fun invoke(
        content: AttributeFormState
    ) {
        val isEnableAttributeSearch = remember { mutableStateOf(false) }
        val attributesValue = content.attributes.value
        // Local editable copy of the input attributes, rebuilt whenever the source map changes
        val selectedAttributes = remember(
            attributesValue
        ) {
            // A new source map resets the latch, so the check below runs again for the new
            // attributes.
            isEnableAttributeSearch.value = false
            val map = SnapshotStateMap<String, AttributeModel.InputAttribute>()
            content.attributes.value?.let { map.putAll(it) }
            map
        }
        val isEditing = presenter.isEditing
        // True only if every selected attribute is visible and every search entry's lazy state is
        // true. An empty selection passes the first check, but a null search map always gives
        // false.
        val enableAttributeSearch = selectedAttributes.all { attribute ->
            attribute.value.isVisible.value
        } && (content.search.value?.all { s ->
            s.value.lazyAttributeStates.value
        } ?: false)
        // Latch: once true, the flag stays true until the source attributes change.
        if (!isEnableAttributeSearch.value) {
            isEnableAttributeSearch.value = enableAttributeSearch
        }
        val isEnableAttributeSearchValue = isEnableAttributeSearch.value
        LaunchedEffect(
            isEnableAttributeSearchValue,
            ValidityEffect(presenter, isEnableAttributeSearch)
        )
        val topBar = rememberTopBar(settings, navigator, TopBarActions(enabled, isEditing, presenter))
        val bottomBarActions = remember(enabled, enableAttributeSearch) {
            BottomBarActions(enabled, enableAttributeSearch)
        }
        val bottomBar = rememberBottomBar(settings, listener, bottomBarActions)
        // Keyed on the combined boolean, so the effect restarts only when that result flips, not
        // on every change of enabled or isEditing.
        LaunchedEffect(
            enabled && !isEditing,
            remember(topBar, enabled, isEditing) {
                TopBarEffect(topBar, enabled, isEditing)
            }
        )
        // Restarts when the bottom bar or the map's values collection changes, so the bar gets the
        // current input values.
        LaunchedEffect(
            selectedAttributes.values,
            bottomBar,
            InputValuesEffect(bottomBar, presenter, selectedAttributes)
        )
        // Uses the live result, not the latch, so the bottom bar can become invalid again.
        LaunchedEffect(
            enableAttributeSearch,
            remember(bottomBar, enableAttributeSearch) {
                BottomBarValidityEffect(bottomBar, enableAttributeSearch)
            }
        )
        // Null lists and maps fall back to empty ones, so the screen renders before data arrives.
        val attributes = content.attributeListLazy.value ?: emptyList()
        val autoCompleteData = content.search.value ?: emptyMap()
        AttributeScreen(
            attributes,
            autoCompleteData,
            selectedAttributes,
            content.titleLazy,
            isEnableAttributeSearch.value,
            presenter::onUpdateEnumValue,
            remember(selectedAttributes) { MapEntryLambda(selectedAttributes, 1) },
            remember(selectedAttributes) { MapUpdateLambda(selectedAttributes, 2) },
            remember(selectedAttributes) { MapChangeLambda(selectedAttributes, 3) },
            ViewModelLambda(presenter, 5)
        )

        val attributeListData = content.navigationLazy.value ?: emptySet()
        AttributeSearchTitle(
            content.productTypeName,
            attributeListData,
            presenter::onUpdateEnumValue,
            presenter::closeSearch)
        ActionSheet(
            content.sheet,
            ActionSheetCallbacks(onExpandedChange, settings, onDismiss)
        )
    }
}
