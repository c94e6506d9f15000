package attribute.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.ui2.toggleRowWithText

/**
 * The attribute step's body: the form's bars (Next on while every required attribute has a value), each visible
 * attribute with its values (an enum's as a choice per value, a numeric one in its NumericInputField), and the step's
 * navigation events.
 */
@Composable
internal fun AttributeScreenBody(
    content: AttributeViewState,
    presenter: AttributeViewModel,
    settings: ListingScreenScope,
    navigator: TopBarState,
    listener: BottomBarState,
    enabled: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    ListingTopBar(settings, navigator) { presenter.back() }
    val bottomBar = listingBottomBar(settings, listener) { presenter.submit() }
    // Null lists fall back to empty ones, so the screen renders before data arrives.
    val attributes = content.attributeList.orEmpty()
    val isValid = attributes.all {
        when (it) {
            is AttributeItem2.EnumAttribute -> it.isValid
            // A numeric value is the field's text, within the attribute's range.
            is AttributeItem2.NumericAttribute -> (it.isValid || it.hasInput) && !it.isBelowMinimum && !it.isAboveMaximum
        }
    }
    // Keyed on the result, so the bar follows each change of the values.
    LaunchedEffect(isValid, content.attributes != null) { bottomBar.value = isValid && content.attributes != null }
    LazyColumn(Modifier.fillMaxWidth()) {
        items(attributes.filter { it.isVisible }) { attribute ->
            attributeRow(attribute, Modifier.testTag("attribute-${attribute.id}")) {
                when (attribute) {
                    is AttributeItem2.EnumAttribute -> {
                        if (attribute.isLoading) CircularProgressIndicator()
                        attribute.availableValues.forEach { value ->
                            toggleRowWithText(value.name, Modifier.testTag("attribute-value-${value.id}"), value.id in attribute.selectedIds) {
                                presenter.onUpdateEnumValue(attribute.id, value.id)
                            }
                        }
                        attribute.error?.let { Text(stringResource(it)) }
                    }
                    // One value per numeric attribute: the field's text, labelled with its unit.
                    is AttributeItem2.NumericAttribute -> NumericInputField(
                        value = attribute.input,
                        modifier = Modifier.testTag("attribute-field-${attribute.key}"),
                        label = attribute.unit?.takeIf { it.isNotEmpty() },
                        enabled = true,
                        showAddButton = false,
                        isError = false,
                        placeholder = null,
                        onFocus = {},
                        keyboardFlags = ImeAction.Done,
                        onAddClick = {},
                        onValueChange = { presenter.onUpdateNumericValue(attribute.id, it) },
                    )
                }
            }
        }
    }
    ObserveEvent(content.navigation) { action ->
        action?.let(AttributeSelectionHandler(onExpandedChange, settings, onDismiss))
    }
}
