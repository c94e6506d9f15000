package description.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import lanberel.AiState
import lanberel.TitleFormState
import app.ui.DescriptionTextField
import app.ui.chips.AiFeedbackSection
import app.ui.chips.AppText
import ch.ricardo.shared.ui.model.ofStringRes
import app.theme.AppTheme
import com.qxl.Client.R

/**
 * Holds no state of its own; the text, AI state and every action come from the caller.
 */
@Composable
fun DescriptionContent(
    availableHeight: Int,
    focusRequester: FocusRequester,
    aiInfo: AiState?,
    description: TitleFormState,
    onAiBannerClick: () -> Unit,
    onAiBannerDismiss: () -> Unit,
    onSaveClick: () -> Unit,
    onNextClick: () -> Unit,
    onDescriptionChange: (String) -> Unit,
    isAiEnabled: Boolean
) {
    // The whole screen scrolls, so a tall field or the AI section stays reachable above the
    // keyboard.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        AppText(
            text = stringResource(R.string.LanbeRel_Description_ScreenTitle),
            modifier = Modifier
                .testTag("screen-title")
                .padding(
                    start = AppTheme.dimensions.spacings.medium,
                    top = AppTheme.dimensions.spacings.medium,
                    end = AppTheme.dimensions.spacings.medium,
                    bottom = AppTheme.dimensions.spacings.large
                )
        )
        // The text field and the AI section share one horizontal inset and are centred.
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DescriptionTextField(
                value = description.textFieldValue,
                onValueChanged = onDescriptionChange,
                modifier = Modifier
                    .testTag("description-text-field")
                    .focusRequester(focusRequester)
                    .fillMaxWidth(),
                label = ofStringRes(R.string.LanbeRel_Description_ScreenTitle),
                errorMsg = if (isAiEnabled) {
                    // The not-empty message is passed only while isAiEnabled is true; otherwise
                    // the field gets no error text.
                    ofStringRes(R.string.LanbeRel_Description_Error_NotEmpty)
                } else {
                    null
                },
                availableHeight = availableHeight,
                minLines = 7
            )

            // The AI feedback section is drawn only when aiInfo is non-null, and every banner
            // action is forwarded unchanged.
            aiInfo?.let { info ->
                AiFeedbackSection(
                    aiState = info,
                    generatedText = stringResource(R.string.LanbeRel_AI_Banner_Description),
                    onDismiss = onAiBannerDismiss,
                    onSaveClick = onSaveClick,
                    onNextClick = onNextClick,
                    onClick = onAiBannerClick
                )
            }
        }
    }
}
