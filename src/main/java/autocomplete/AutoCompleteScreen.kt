/*
 * Renders an address autocomplete screen: a back icon and a text field above a list of
 * suggestions, driven by a view model's state flow. AutoCompleteScreen reads the search term and
 * suggestions from the collected state and passes them to ScreenContent, along with the view
 * model's input, select and clear handlers. Each keystroke first updates a locally remembered
 * TextFieldValue and then reports the text to the view model. Tapping a suggestion selects it and
 * then navigates back. The keyboard's Done action clears the input and then navigates back.
 */
package autocomplete

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import address2.AddressField
import app.theme.AppTheme
import androidx.compose.material.TextField

@Composable
fun AutoCompleteScreen(viewModel: AutoCompleteViewModel<*>, inputType: AddressField, onBack: () -> Unit) {

    // collectAsState subscribes to the flow, so each new view state triggers recomposition with
    // fresh content.
    val viewState = viewModel.viewState.collectAsState().value

    val content = viewState.content

    val searchTerm = content.searchTerm
    val autoCompleteValues = content.autoCompleteValues

    ScreenContent(
        inputType = inputType,
        searchTerm = searchTerm,
        autoCompleteValues = autoCompleteValues,
        onInputChange = viewModel::onInput,
        onSelectValue = viewModel::onSelect,
        onClear = viewModel::clearInput,
        onBack = onBack,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    inputType: AddressField,
    searchTerm: String,
    autoCompleteValues: List<AutoCompleteValue>,
    onInputChange: (String) -> Unit,
    onSelectValue: (AutoCompleteValue) -> Unit,
    onClear: () -> Unit,
    onBack: () -> Unit,
) {

    // Initialize FocusRequester
    val focusRequester = remember { FocusRequester() }

    // A whitespace-only term is treated as empty, so the field starts blank rather than showing
    // spaces.
    val searchState = if (searchTerm.isBlank()) {
        rememberSearchState("")
    }
    else {
        rememberSearchState(searchTerm)
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(AppTheme.dimensions.spacings.medium)
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Back button.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.Accessibility_Back),
                modifier = Modifier
                    .padding(end = AppTheme.dimensions.spacings.medium)
                    .clickable { onBack() }
            )

            // The field's own state, not the view model's searchTerm, is what is displayed. This
            // keeps the cursor and selection intact while the view model receives only the plain
            // text.
            TextField(
                modifier = Modifier
                    .focusRequester(focusRequester),
                value = searchState.value,
                onValueChange = {
                    searchState.value = it
                    onInputChange(searchState.value.text)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (inputType == AddressField.ZIP_CODE) KeyboardType.Number else KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onClear()
                        onBack()
                    }
                )
            )
        }

        LazyColumn(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)
        ) {

            // With key = null, rows are identified by their position in the list rather than by
            // value.
            items(
                count = autoCompleteValues.size,
                key = null,
                contentType = { null }
            ) { itemIndex ->

                val value = autoCompleteValues[itemIndex]

                // Highlighting compares against the text currently in the field, which may be
                // ahead of the view model's last published term.
                val typedText = searchState.value.text
                val label = value.label

                Text(
                    text =
                    // Bold the parts of the label around the typed string.
                    if (typedText.length < label.length && label.startsWith(typedText, ignoreCase = true)) {

                        val startInd = label.indexOf(typedText, 0, ignoreCase = true)
                        // endInd is where the typed portion ends within the label; for "ber" at
                        // index 0 it is 3.
                        val endInd = startInd + typedText.length

                        buildAnnotatedString {
                            if (startInd > 0) {
                                // Preceding chars.
                                withStyle(
                                    SpanStyle(fontWeight = FontWeight.Bold)
                                ) { append(label.substring(0, startInd)) }
                            }
                            // Middle chars.
                            append(label.substring(startInd, endInd))
                            // The strict length check above guarantees trailing characters exist,
                            // so this branch runs whenever highlighting applies.
                            if (endInd < label.length) {
                                // Trailing chars.
                                    withStyle(
                                        SpanStyle(fontWeight = FontWeight.Bold)
                                    ) { append(label.substring(endInd, label.length)) }
                                }
                            }
                    }
                    else {
                        // Labels that do not start with the typed text, or are no longer than it,
                        // are shown unstyled.
                        buildAnnotatedString {
                            append(label)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The selection is reported before navigating back, so the view model
                            // handles it while this screen is still active.
                            onSelectValue(value)
                            onBack()
                        }
                        .animateItemPlacement()
                    )
            }
        }
    }


    // Request focus on first launch when there is a search term
    if (searchTerm.isNotEmpty()) {
        // With the Unit key, the effect runs once when it enters composition. Focus is therefore
        // requested a single time, and only if a search term was present.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

// State for search bar remembered by Composable here but not by controller, so not retained on orientation change.
// At least cursor position is preserved.
@Composable
fun rememberSearchState(initialValue: String): MutableState<TextFieldValue> {
    // Because remember has no keys, initialValue is used only on first composition; later changes
    // to it are ignored.
    return remember {
        mutableStateOf(
            TextFieldValue(
                text = initialValue,
                selection = TextRange(initialValue.length),
            ),
        )
    }
}
