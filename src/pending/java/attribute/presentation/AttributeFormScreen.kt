package attribute.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import kotlin.jvm.internal.Ref

/**
 * Displays the attributes of a listing in a lazy column, in the order given by [attributesOrder].
 *
 * @param attributesOrder List of attribute keys in display order.
 * @param enumAttributes Map of enum attribute keys to values.
 * @param numericAttributes Map of numeric attribute keys to values.
 * @param description Optional text shown above the attributes.
 * @param hasOptionalAttribute Whether optional attributes should be shown.
 * @param onSearchClick Callback invoked when an enum attribute value is selected.
 * @param onEnumSelected First callback of the numeric attribute fields.
 * @param onEnumCleared Second callback of the numeric attribute fields.
 * @param onNumericChanged Third callback of the numeric attribute fields.
 * @param onKeyChanged Callback invoked with the attribute id when the search of an enum attribute is opened.
 */
@Composable
fun showAttributeForm(
    attributesOrder: List<String>,
    enumAttributes: Map<String, Attribute.EnumAttribute>,
    numericAttributes: SnapshotStateMap<String, Attribute.TextAttribute>,
    description: String?,
    hasOptionalAttribute: Boolean,
    onSearchClick: (String, String) -> Unit,
    onEnumSelected: (String, String) -> Unit,
    onEnumCleared: (String, String) -> Unit,
    onNumericChanged: (String, String) -> Unit,
    onKeyChanged: (String) -> Unit
) {
    // The focus manager is read once here and shared by every item.
    val focusManager = LocalFocusManager.current
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // A null description adds no item. Attribute indices below still start at 0, since items()
        // numbers its own entries.
        description?.let { text ->
            item { Text(text = text) }
        }

        // Every key gets a lazy item, including keys missing from both maps, which render nothing.
        items(attributesOrder.size) { index ->
            // Counts the numeric attributes before this item, so the last one can finish the input.
            val counter = Ref.IntRef().apply {
                element = attributesOrder.subList(0, index).count { it in numericAttributes }
            }
            AttributeItemsContent(
                index = index,
                keys = attributesOrder,
                enumAttributes = enumAttributes,
                textAttributes = numericAttributes,
                hasOptionalAttribute = hasOptionalAttribute,
                counter = counter,
                onEnumSelected = onEnumSelected,
                onEnumCleared = onEnumCleared,
                onTextValueChanged = onNumericChanged,
                focusManager = focusManager,
                onKeySelected = onSearchClick,
                onKeyChanged = onKeyChanged,
            )
        }
    }
}
