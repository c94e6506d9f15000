/*
 * Renders a summary of wizard steps: a lazy list of step sections above a bottom area that slides
 * in once and holds an optional retry banner and a disclaimer. SummaryItemContent picks a section
 * layout by WizardStep subtype and sends taps to onClick or, for timing steps, to
 * onShowDialogTiming(true). The disclaimer's link text carries an annotation that
 * getTermsLinkClickListener looks up to open the terms URL.
 */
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
import app.ui.warningBannerWithAction
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeTextOrEmpty
import app.theme.AppTheme

/**
 * Lays out the step list and the bottom area in one full-size column; expanded turns step taps
 * off, and isEnabled hides the retry banner even when a step has failed.
 */
@Composable
internal fun SummarySteps(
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
        // weight(1f) gives the list all the height the bottom area leaves, so the bottom area
        // stays below it and the list scrolls.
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
            if (steps.any { it.type is ViewState.Error } && !isEnabled) {
                // The banner's try-again action calls onBack; there is no separate retry callback.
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
 * Emits one lazy item per step, each a section followed by a divider; a section is clickable only
 * while expanded is false.
 */
private fun LazyListScope.SummaryItemContent(
    steps: List<WizardStep>,
    expanded: Boolean,
    onShowDialogTiming: (Boolean) -> Unit,
    onClick: (WizardStep) -> Unit,
) {
    items(steps) { step ->
        val onStepClick = { if (!expanded) onClick(step) }
        when (step) {
            is WizardStep.Default ->
                SummarySection(Modifier.testTag("summary-section"), step.title, step.type, !expanded, onStepClick) {
                    // Each description entry becomes its own line, cut at five lines.
                    step.description.forEach { SummaryLine(composeTextOrEmpty(it), maxLines = 5) }
                }
            is WizardStep.Pictures ->
                SummarySection(Modifier.testTag("pictures-section"), step.title, step.type, !expanded, onStepClick) {
                    // Shows count over limit, e.g. 3 pictures with maxPictureCount 10 gives 3/10.
                    SummaryLine("${step.pictures.size}/${step.maxPictureCount}")
                }
            is WizardStep.KeyValue ->
                SummarySection(Modifier.testTag("summary-key-value"), step.title, step.type, !expanded, onStepClick) {
                    KeyValueList(step.keyValues)
                }
            is WizardStep.TitleDescriptions ->
                SummarySection(Modifier.testTag("summary-price"), step.title, step.type, !expanded, onStepClick) {
                    // Joins title and optional description with one space: title Price alone gives
                    // Price, with description 20 gives Price 20.
                    step.titleDescriptions.forEach { SummaryLine(composeTextOrEmpty(it.title) + it.description?.let { d -> " " + composeTextOrEmpty(d) }.orEmpty()) }
                    step.additionalText?.let { SummaryLine(composeTextOrEmpty(it)) }
                }
            is WizardStep.Timing ->
                SummarySection(Modifier.testTag("summary-timing"), step.title, step.type, !expanded, remember(onShowDialogTiming) { { onShowDialogTiming(true) } }) {
                    step.titleDescriptions.forEach { SummaryLine(composeTextOrEmpty(it.title) + " " + composeTextOrEmpty(it.description)) }
                }
        }
        // Every item, the last included, ends with a padded divider.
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

/**
 * The remembered state starts hidden and its target flips to visible, so content slides up from
 * its own full height once, on first composition; later recompositions leave it shown.
 */
@Composable
fun SummaryDialog(content: @Composable () -> Unit) {
    val transition = remember { MutableTransitionState(false) }
    transition.targetState = true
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
        callToActionText = stringResource(id = R.string.Common_TryAgain),
        onClick = onClick,
    )
}



/**
 * Appends the disclaimer, then link text in the primary colour; pop() ends the annotation so the
 * URL covers only the link text, and its tag must match the one getTermsLinkClickListener looks
 * up.
 */
@Composable
fun SummaryDisclaimer() {
    val termsAndConditionsUrl = stringResource(id = R.string.LanbeRel_Summary_Disclaimer_TAndC_Url)
    val text = buildAnnotatedString {
        append(stringResource(id = R.string.LanbeRel_Summary_Disclaimer))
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
    // The text and its primary colour come from the enclosing theme; only the rendering inside
    // uses AppTheme with darkTheme false.
    AppTheme(darkTheme = false) {
        TermsAndConditionsContent(
            text = text,
            context = context,
            termsAndConditionsUrl = termsAndConditionsUrl
        )
    }
}

/**
 * A summary section (written from SummaryItemContent's sections): its heading, then its content; a tap edits
 * the step. A step still loading shows its heading only; a failed one its error.
 */
@Composable
internal fun SummarySection(
    modifier: Modifier,
    heading: TextModel,
    viewState: ViewState,
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // clickable comes before padding, so the padded area is tappable too.
    Column(
        modifier
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = AppTheme.dimensions.spacings.dp16, vertical = AppTheme.dimensions.spacings.dp12),
    ) {
        Text(composeTextOrEmpty(heading), style = MaterialTheme.typography.titleSmall)
        when (viewState) {
            ViewState.Loading -> Unit
            is ViewState.Error -> Text(composeTextOrEmpty(viewState.errorMessage), color = MaterialTheme.colorScheme.error)
            else -> content()
        }
    }
}

@Composable
private fun SummaryLine(text: String, maxLines: Int = Int.MAX_VALUE) =
    Text(text, style = MaterialTheme.typography.bodyMedium, maxLines = maxLines)
