package attribute.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import app.theme.AppTheme
import kotlin.jvm.internal.Ref

/**
 * Content of the animated block of a single attribute.
 *
 * It checks the type of [attribute]:
 * - If it is an [Attribute.EnumAttribute], it displays an [EnumAttributeField].
 * - If it is an [Attribute.TextAttribute], it displays an [AttributeItem].
 *
 * Every [Attribute.TextAttribute] increments [counter]; the one that reaches the size of [choices] gets
 * [ImeAction.Done], all others get [ImeAction.Next].
 *
 * @param attribute The [Attribute] to be rendered.
 * @param counter Reference wrapper counting the rendered [Attribute.TextAttribute]s.
 * @param choices The text attributes available for display.
 * @param onValueSelected First callback of the text attribute field.
 * @param onValueRemoved Second callback of the text attribute field.
 * @param onSearchChanged Third callback of the text attribute field.
 * @param focusManager Focus manager cleared before the enum attribute callbacks run.
 * @param onFilterChanged Callback invoked when a value of an enum attribute is selected.
 * @param onQueryChanged Callback invoked with the attribute id when the search of an enum attribute is opened.
 */
@Composable
internal fun AnimatedVisibilityScope.AttributeVisibilityContent(
    attribute: Attribute,
    counter: Ref.IntRef,
    choices: Map<String, Attribute.TextAttribute>,
    onValueSelected: (String, String) -> Unit,
    onValueRemoved: (String, String) -> Unit,
    onSearchChanged: (String, String) -> Unit,
    focusManager: FocusManager,

    onFilterChanged: (String, String) -> Unit,
    onQueryChanged: (String) -> Unit
) {
    // Only text attributes advance the counter, so enum attributes never affect which text field
    // gets Done.
    when (attribute) {
        is Attribute.EnumAttribute -> {
            // Focus is cleared before each enum callback is forwarded, so any focused text field
            // loses focus before the filter or search action runs.
            EnumAttributeField(
                modifier = Modifier
                    .testTag("attributes-field")
                    .padding(bottom = AppTheme.dimensions.spacings.large),
                attribute = attribute,
                onValueSelected = { attributeId, valueId ->
                    focusManager.clearFocus()
                    onFilterChanged(attributeId, valueId)
                },
                onSearchClicked = {
                    focusManager.clearFocus()
                    onQueryChanged(attribute.id)
                }
            )
        }

        is Attribute.TextAttribute -> {
            // The shared counter grows by one for each text attribute composed. Only an exact
            // match with choices.size gives Done. With 3 choices, the third one composed gets Done
            // and the first two get Next.
            counter.element++
            AttributeItem(
                modifier = Modifier
                    .testTag("attributes-field")
                    .padding(bottom = AppTheme.dimensions.spacings.large),
                attribute = attribute,
                imeAction = if (counter.element == choices.size) ImeAction.Done else ImeAction.Next,
                onValueSelected = onValueSelected,
                onValueRemoved = onValueRemoved,
                onSearchChanged = onSearchChanged
            )
        }
    }
}
