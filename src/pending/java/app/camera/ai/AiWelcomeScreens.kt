package app.camera.ai

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import button.AppButton
import app.ui2.ButtonState
import app.ui2.InputStyle

import ch.ricardo.shared.ui.model.TextModel

import com.qxl.Client.R

import app.ui.ImagePickerSection

import app.theme.AppTheme

/**
 * Stacks icon, title, description and one secondary button, centred horizontally. onClick is wired
 * only to the button; the other elements are not clickable.
 */
@Composable
fun AiWelcomeContent(onClick: () -> Unit) {
    // Spacing comes from the current theme, so the outer padding and the gaps between elements
    // follow theme changes.
    Column(
        modifier = Modifier.padding(AppTheme.dimensions.spacings.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon
        Icon(
            painter = painterResource(R.drawable.ic_ai_welcome),
            contentDescription = stringResource(R.string.Lens_Feature_Name),
            modifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.extraLarge),
            tint = Color.Unspecified
        )

        // Title
        Text(
            text = stringResource(R.string.Ricardo_AI_Welcome_Title),
            modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        // Description
        Text(
            text = stringResource(R.string.AI_Banner_Description),
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.small,
                                      vertical = AppTheme.dimensions.spacings.large),
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body1
        )

        // Action Button
        AppButton(
            state = ButtonState.Enabled(
                TextModel.Plain(stringResource(R.string.AI_Banner_CTA)),
                InputStyle.Secondary
            ),
            onClick = onClick
        )
    }
}

/**
 * Both callbacks go to ImagePickerSection unchanged and in this order. This screen does not call
 * either of them itself.
 */
@Composable
fun SelectPictureScreen(
    onClick: () -> Unit,
    activity: () -> Unit
) {
    // This column has no outer padding of its own. The picker's top, bottom and horizontal
    // paddings are chained, so each one adds to the others.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        Text(
            text = stringResource(R.string.Ricardo_AI_Select_Picture_Title),
            modifier = Modifier.padding(top = AppTheme.dimensions.spacings.xxLarge),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        // Photo options using ImagePickerSection
        ImagePickerSection(
            Modifier.padding(top = AppTheme.dimensions.spacings.extraLarge)
                .padding(bottom = AppTheme.dimensions.spacings.xxLarge)
                .padding(horizontal = AppTheme.dimensions.spacings.xxLarge),
            onClick,
            activity
        )
    }
}

/**
 * Hosts the onboarding pages and always starts on PageTransitionState.First.
 */
@Composable
fun PageTransitionAnimation(
    onClick: () -> Unit,
    activity: () -> Unit
) {
    // The holder itself goes to PageTransitionContent so a page can switch to another page.
    // Because this uses remember, not rememberSaveable, the page resets to First when the activity
    // is recreated.
    val animationState = remember { mutableStateOf(PageTransitionState.First) }

    // Animates between the onboarding pages
    AnimatedContent(
        targetState = animationState.value,
        label = "page transition animation"
    ) { state ->
        PageTransitionContent(state, onClick, activity, animationState)
    }
}
