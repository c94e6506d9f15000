package app.lanberel.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.testTag
import com.qxl.Client.R
import app.banners.warningBannerWithAction
import app.config.TermsUrlLocal
import app.theme.AppTheme2
import app.theme.AppTheme

/**
 * Lays out the step list so it fills the space above, with a bottom panel that slides in holding
 * the optional retry banner and the disclaimer.
 */
@Composable
fun SummarySteps(
    steps: List<WizardStep>,
    expanded: Boolean = false,
    onClick: (WizardStep) -> Unit = {},
    onShowDialogTiming: (Boolean) -> Unit,
    onBack: () -> Unit = {},
    isEnabled: Boolean = false,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list only the height left over after the bottom panel, so the panel
        // stays on screen however long the list is.
        SummarySectionContainer(
            modifier = Modifier.weight(1f),
            SummaryItems = {
                SummaryItemContent(
                    steps = steps,
                    expanded = expanded,
                    onShowDialogTiming = onShowDialogTiming,
                    onClick = onClick
                )
            }
        )
        SummaryDialog {
            // Offer a retry while at least one step is not completed
            if (steps.any { !it.step.isEmpty() } && !isEnabled) {
                ErrorRetry(
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.sizes.spacing),
                    onClick = onBack,
                )
            }
            SummaryDisclaimer()
        }
    }
}

/**
 * Not composable itself: it emits one lazy item per step, each followed by its divider.
 */
private fun LazyListScope.SummaryItemContent(
    steps: List<WizardStep>,
    expanded: Boolean,
    onShowDialogTiming: (Boolean) -> Unit,
    onClick: (WizardStep) -> Unit,
) {
    items(steps) { step ->
        val onStepClick = { if (!expanded) onClick(step) }
        // Timing rows call onShowDialogTiming(true) instead of onClick; remember keeps that lambda
        // stable until the callback changes.
        when (step) {
            is TextListItem ->
                showDetailSection(
                    modifier = Modifier.testTag("summary-section"),
                    heading = step.title,
                    text = step.description,
                    viewState = step.viewState,
                    lines = 5,
                    enabled = !expanded,
                    onClick = onStepClick
                )
            is PhotoItem -> {
                showListSection(
                    modifier = Modifier.testTag("pictures-section"),
                    heading = step.title,
                    pictures = step.pictures,
                    viewState = step.viewState,
                    title = 0,
                    enabled = !expanded,
                    onClick = onStepClick
                )
            }
            is AttributeItem ->
                showMapSection(
                    modifier = Modifier.testTag("summary-key-value"),
                    heading = step.title,
                    items = step.keyValues,
                    viewState = step.viewState,
                    enabled = !expanded,
                    onClick = onStepClick
                )
            is PriceItem ->
                showTitledSection(
                    modifier = Modifier.testTag("summary-price"),
                    heading = step.title,
                    titleField = step.titleDescriptions,
                    viewState = step.viewState,
                    additionalText = step.additionalText,
                    onClick = onStepClick,
                    enabled = !expanded
                )
            is TimingItem ->
                showTitledSection(
                    modifier = Modifier.testTag("summary-timing"),
                    heading = step.title,
                    titleField = step.titleDescriptions,
                    viewState = step.viewState,
                    additionalText = null,
                    onClick = remember(onShowDialogTiming) { { onShowDialogTiming(true) } },
                    enabled = !expanded
                )
        }
        // Drawn after every step, including the last.
        Divider(modifier = Modifier
            .testTag("divider")
            .padding(horizontal = AppTheme.dimensions.sizes.spacing))
    }
}

@Composable
private fun SummarySectionContainer(
    modifier: Modifier,
    SummaryItems: LazyListScope.() -> Unit
)  = LazyColumn(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    SummaryItems()
}

@Composable
fun SummaryDialog(content: @Composable () -> Unit) {
    // Starting at false and then targeting true makes the enter animation run on first show;
    // remember keeps it visible afterwards, so it does not replay.
    val transition = remember { MutableTransitionState(false) }
    transition.targetState = true
    // An initial offset equal to the full height slides the panel up from just below.
    AnimatedVisibility(
        visibleState = transition,
        enter = slideInVertically(initialOffsetY = { it })
    ) {
        content()
    }
}

@Composable
fun ErrorRetry(
    modifier: Modifier,
    onClick: () -> Unit
) {
    warningBannerWithAction(
        modifier = modifier,
        text = stringResource(id = R.string.LanbeRel_Error_Retry_Title),
        actionText = stringResource(id = R.string.Common_TryAgain),
        onActionClick = onClick,
    )
}



@Composable
fun SummaryDisclaimer() {
    val termsAndConditionsUrl = TermsUrlLocal.current.urls.termsAndConditions()
    val text = buildAnnotatedString {
        append(stringResource(id = R.string.LanbeRel_Summary_Disclaimer))
        // This tag must match the one the click listener queries; the annotation only spans text
        // appended before pop().
        pushStringAnnotation(tag = "term_and_conditions", annotation = termsAndConditionsUrl)
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary
            )
        ) {
            append(stringResource(id = R.string.LanbeRel_Summary_Disclaimer_TAndC))
        }
        pop()
    }
    val context = LocalContext.current
    // Forces the light theme here; the link color above is read from the surrounding theme
    // instead.
    AppTheme2 (dark = false) {
        TermsAndConditionsContent(
            text = text,
            context = context,
            termsAndConditionsUrl = termsAndConditionsUrl
        )
    }
}
