/*
 * Renders summary sections through one shared container. Each public show function builds its own
 * body composable and hands it, together with the title, state, flow flag and edit callback, to
 * showSectionContainer. The container picks the title spacing from the flow and provides it to the
 * card and its content through a composition local.
 */
package app.lanberel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import ch.ricardo.shared.ui.model.TextModel
import app.theme.LocalSectionSpacing
import app.theme.SectionDimens

/**
 * maxItems may be null and is passed unchanged to StepMessagesContent.
 */
@Composable
fun showDetailSection(
    modifier: Modifier,
    title: TextModel,
    lines: List<TextModel>,
    state: ViewState,
    isArticleFlow: Boolean,
    maxItems: Int?,
    onEditClick: () -> Unit,
) {
    showSectionContainer(
        modifier = modifier,
        title = title,
        state = state,
        isArticleFlow = isArticleFlow,
        onEditClick = onEditClick,
        content = { StepMessagesContent(lines, state, maxItems) },
    )
}

/**
 * maxItems defaults to 10 and is passed with the items to ItemCountHeader.
 */
@Composable
fun showListSection(
    modifier: Modifier,
    title: TextModel,
    items: List<TextModel>,
    maxItems: Int = 10,
    state: ViewState,
    isArticleFlow: Boolean,
    onEditClick: () -> Unit,
) {
    showSectionContainer(
        modifier = modifier,
        title = title,
        state = state,
        isArticleFlow = isArticleFlow,
        onEditClick = onEditClick,
        content = { ItemCountHeader(items, maxItems) },
    )
}

@Composable
fun showMapSection(
    modifier: Modifier,
    title: TextModel,
    map: Map<String, TextModel>,
    state: ViewState,
    isArticleFlow: Boolean,
    onEditClick: () -> Unit,
) {
    showSectionContainer(
        modifier = modifier,
        title = title,
        state = state,
        isArticleFlow = isArticleFlow,
        onEditClick = onEditClick,
        content = { KeyValueList(map) },
    )
}

/**
 * The type argument serves both as the container state and as the body's state, and onClick
 * becomes the container's edit callback.
 */
@Composable
fun showTitledSection(
    modifier: Modifier,
    title: TextModel,
    titleDescriptions: List<TextModel>,
    translatableText: TextModel?,
    type: ViewState,
    onClick: () -> Unit,
    isArticleFlow: Boolean,
) {
    showSectionContainer(
        modifier = modifier,
        title = title,
        state = type,
        isArticleFlow = isArticleFlow,
        onEditClick = onClick,
        content = { SummaryTitleComposable(titleDescriptions, type, translatableText) },
    )
}

@Composable
fun showSectionContainer(
    modifier: Modifier,
    title: TextModel,
    state: ViewState,
    isArticleFlow: Boolean,
    onEditClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Article flow gets the small spacing, and any other flow gets the large one.
    var titleSpacing = if (isArticleFlow) SectionDimens.small() else SectionDimens.large()
    // Provides the spacing chosen for the flow to the section's content
    CompositionLocalProvider(LocalSectionSpacing provides titleSpacing) {
        // SectionCard takes its arguments positionally, with content before state and the title
        // last.
        SectionCard(modifier, isArticleFlow, onEditClick, content, state, title)
    }
}
