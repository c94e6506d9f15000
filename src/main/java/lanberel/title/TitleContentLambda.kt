/*
 * Lays out the title step as one scrolling column: a heading, a subtitle, then a centred inner
 * column holding the title text field and, when an AI state is given, the AI feedback section. The
 * screen keeps no state of its own beyond scroll position, since every value comes in as a
 * parameter and every user action goes back out through a callback. The field's text and error are
 * driven entirely by formState and showError, so the caller must pass updated values for typing to
 * show.
 */
package lanberel.title

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.ui.chips.AiFeedbackSection
import app.ui.chips.ScreenSubtitle
import app.ui.chips.ScreenTitle
import app.ui.textfield.TitleTextField
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import lanberel.AiState
import lanberel.TitleFormState

/**
 * LanbeRel title
 */
@Composable
fun TitleContent(
    formState: TitleFormState,
    aiState: AiState?,
    showError: Boolean,
    maxLength: Int,
    onTitleChanged: ((String?) -> Unit),
    onThumbUp: () -> Unit,
    onThumbDown: () -> Unit,
    onUndo: () -> Unit,
    onGenerate: () -> Unit,
    focusRequester: FocusRequester,
) {
    // The whole column scrolls, so the field and the AI section below it stay reachable when the
    // screen is short or the keyboard is up.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        ScreenTitle(
            modifier = Modifier
                .testTag("screen-title")
                .padding(horizontal = AppTheme.dimensions.spacings.medium)
                .padding(top = AppTheme.dimensions.spacings.medium),
            text = stringResource(R.string.LanbeRel_Title_ScreenTitle),
        )

        // The large bottom spacing is what separates the subtitle from the text field; the
        // horizontal padding matches the heading's.
        ScreenSubtitle(
            modifier = Modifier
                .testTag("screen-subtitle")
                .padding(top = AppTheme.dimensions.spacings.small, bottom = AppTheme.dimensions.spacings.large)
                .padding(horizontal = AppTheme.dimensions.spacings.medium),
            text = stringResource(R.string.LanbeRel_Title_Subtitle),
        )

        // Read during composition so the Done action below can clear focus, which takes the cursor
        // out of the field.
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field shows formState.initialValue rather than text of its own, so what appears
            // is whatever the caller last put in the form state; focusRequester is passed in so
            // the caller decides when the field takes focus.
            TitleTextField(
                value = formState.initialValue,
                onValueChange = onTitleChanged,
                modifier = Modifier
                    .testTag("title-text-field")
                    .focusRequester(focusRequester)
                    .fillMaxWidth(),
                placeholder = ofStringRes(R.string.LanbeRel_Title_PlaceHolder),
                error = if (showError) ofStringRes(R.string.LanbeRel_Title_Error_NotEmpty) else null,
                maxLength = maxLength,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            )

            // A null aiState hides the whole AI section; a non-null one is passed on unchanged as
            // the section's state.
            aiState?.let {
                AiFeedbackSection(
                    aiEnabled = it,
                    textBlockHeader = stringResource(R.string.LanbeRel_AI_Banner_Title),
                    onGenerate = onGenerate,
                    onThumbUp = onThumbUp,
                    onThumbDown = onThumbDown,
                    onUndo = onUndo,
                )
            }
        }
    }
}
