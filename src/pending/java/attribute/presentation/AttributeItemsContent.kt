package attribute.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Ref

/**
 * Lazy list item that renders the attribute stored under the key at [index] of [keys].
 *
 * The key is looked up in [enumAttributes] first, then in [textAttributes]; nothing is rendered when neither holds it.
 * The attribute is shown through [AttributeVisibilityContent] inside an [AnimatedVisibility] block that is visible when
 * the attribute is visible and either not optional or [hasOptionalAttribute] is set.
 *
 * @param index The position index of the current item in the [keys].
 * @param keys List of identifiers representing the order of attributes to display.
 * @param enumAttributes Map of attribute IDs to their corresponding [Attribute.EnumAttribute] instances.
 * @param textAttributes Map of attribute IDs to their corresponding [Attribute.TextAttribute] instances.
 * @param hasOptionalAttribute Flag indicating whether optional attributes should be shown.
 * @param counter Reference wrapper counting the rendered [Attribute.TextAttribute]s.
 * @param onEnumSelected First callback of the text attribute field.
 * @param onEnumCleared Second callback of the text attribute field.
 * @param onTextValueChanged Third callback of the text attribute field.
 * @param focusManager Focus manager cleared before the enum attribute callbacks run.
 * @param onKeySelected Callback invoked when a value of an enum attribute is selected.
 * @param onKeyChanged Callback invoked with the attribute id when the search of an enum attribute is opened.
 */
@Composable
internal fun LazyItemScope.AttributeItemsContent(
    index: Int,
    keys: List<String>,
    enumAttributes: Map<String, Attribute.EnumAttribute>,
    textAttributes: Map<String, Attribute.TextAttribute>,
    hasOptionalAttribute: Boolean,
    counter: Ref.IntRef,

    onEnumSelected: (String, String) -> Unit,
    onEnumCleared: (String, String) -> Unit,
    onTextValueChanged: (String, String) -> Unit,
    focusManager: FocusManager,

    onKeySelected: (String, String) -> Unit,
    onKeyChanged: (String) -> Unit
) {
    // Index must lie within keys, otherwise this throws IndexOutOfBoundsException.
    val key = keys[index]
    // If a key is in both maps, the enum attribute wins. A key in neither renders nothing and does
    // not touch the counter.
    val attribute: Attribute = enumAttributes[key] ?: textAttributes[key] ?: return

    // An optional attribute shows only when hasOptionalAttribute is set, and every attribute also
    // needs isVisible. For example, a visible optional attribute with the flag off stays hidden.
    val shouldShowOrHide = (!attribute.isOptional || hasOptionalAttribute) && attribute.isVisible

    // Content starting out hidden is not composed, so a hidden text attribute does not advance the
    // counter.
    AnimatedVisibility(
        visible = shouldShowOrHide,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        // Choices is the whole text map, including hidden attributes and keys absent from keys, so
        // its size can exceed the number of counted fields.
        AttributeVisibilityContent(attribute = attribute,
            counter = counter,
            choices = textAttributes,
            onValueSelected = onEnumSelected,
            onValueRemoved = onEnumCleared,
            onSearchChanged = onTextValueChanged,
            focusManager = focusManager,
            onFilterChanged = onKeySelected,
            onQueryChanged = onKeyChanged)
    }
}
