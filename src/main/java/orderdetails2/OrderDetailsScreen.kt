/*
 * Shows an order's timeline as a vertical list of steps. OrderDetails gets a TimelineViewModel
 * from Koin, passing the order id and action listener, and collects its state. When the state is
 * Content, OrderDetails hands the timeline to OrderItemsSection. That section shows two steps
 * until it is expanded, and draws each step as a summary card for a closed step or a message item
 * for an open one. Each step pairs a dot and a dashed connector on the left with its texts on the
 * right; drawDoubleStroke is a canvas helper for two fanned lines.
 */
package orderdetails2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.ui.model.composeText
import app.theme.AppTheme
import app.theme.surfaceColor
import app.theme.textColor
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import com.qxl.Client.R
import ui.details.OrderActionListener
import ui.details.ShowOrderText
import app.common2.DefaultStores.defaultStore as LocalKoinScopeHolder
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Start inset for the View more/less toggle in OrderItemsSection, so the toggle lines up with the
 * step texts rather than the dots.
 */
val padding: Dp = 31.dp

/**
 * Draws a dashed vertical line whose height defaults to 40dp. The canvas is exactly one line wide,
 * and the line runs down its horizontal centre from top to bottom.
 */
@Composable
fun DefaultTimelineConnector(height: Dp = 40.dp) {
    val lineWidth = 2.dp
    val dashLength = 10.dp
    val color = MaterialTheme.colors.textColor()
    Canvas(Modifier.size(width = lineWidth, height = height)) {
        // The dash interval is 10dp drawn and then 10dp skipped, converted to pixels inside the
        // draw scope. At the default 40dp height this gives two dashes and two gaps.
        drawLine(
            color = color,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = lineWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), dashLength.toPx())),
        )
    }
}

@Composable
fun OrderItemsSection(
    items: List<TimelineStep>,
) {
    // rememberSaveable keeps the expanded flag across configuration changes. remember(items)
    // rebuilds the derived count only when a new list arrives. derivedStateOf reads expanded, so
    // toggling updates visibleCount. Example: 5 steps give 2 when collapsed and 5 when expanded; 1
    // step gives 1 either way.
    var expanded by rememberSaveable { mutableStateOf(false) }
    val visibleCount by remember(items) {
        derivedStateOf { if (expanded) items.size else minOf(items.size, 2) }
    }
    Column(
        Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.extraSmall),
    ) {
        // visibleCount is never larger than items.size, so the sublist range stays in bounds, and
        // an empty list draws no steps.
        items.subList(0, visibleCount).forEach { step ->
            when (step) {
                is TimelineStep.ClosedStep -> {
                    OrderSummaryCard(Modifier.animateContentSize(), step)
                }

                is TimelineStep.OpenStep -> {
                    OrderMessageItem(Modifier.animateContentSize(), step)
                }
            }
        }
        // Toggle button
        androidx.compose.animation.AnimatedVisibility(visible = items.size > 2) {
            // Visible only when there are more than two steps. A click inverts expanded, which
            // changes visibleCount, and animateContentSize on the column animates the height
            // change. The label follows the current state.
            ShowOrderText(
                modifier = Modifier.padding(start = padding, bottom = AppTheme.dimensions.spacings.large),
                text = stringResource(
                    if (expanded) R.string.OrderDetailsPage_ViewLess else R.string.OrderDetailsPage_ViewMore,
                ),
                onClick = { expanded = !expanded },
            )
        }
    }
}

/**
 * Same dashed line as DefaultTimelineConnector, but the caller must pass the height;
 * OrderSummaryCard passes the measured height of its text column.
 */
@Composable
fun TimelineConnector(height: Dp) {
    val lineWidth = 2.dp
    val dashLength = 10.dp
    val color = MaterialTheme.colors.textColor()
    Canvas(Modifier.size(width = lineWidth, height = height)) {
        drawLine(
            color = color,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = lineWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), dashLength.toPx())),
        )
    }
}

@Composable
internal fun OrderDetails(
    orderId: String,
    orderNavigationHandler: OrderActionListener,
) {
    // The view model is resolved in the scope held by LocalKoinScopeHolder.current. The parameters
    // lambda supplies orderId and orderNavigationHandler in that order.
    val viewModel: TimelineViewModel = koinViewModel(
        scope = LocalKoinScopeHolder.current.scope,
        parameters = { parametersOf(orderId, orderNavigationHandler) },
    )
    // collectAsState recomposes this function on every new state the flow emits.
    val state by viewModel.stateFlow.collectAsState()
    // Loading and Error draw nothing, so the screen stays empty until content arrives.
    when (state) {
        TimelineState.Loading -> Unit

        TimelineState.Error -> Unit

        is TimelineState.Content -> {
            // state is a delegated property, so Kotlin cannot smart-cast it inside the branch and
            // the explicit cast is needed.
            val content = state as TimelineState.Content
            Spacer(Modifier.height(AppTheme.dimensions.spacings.large))
            // The timeline sits between a large top spacer and a closing divider.
            OrderItemsSection(
                items = content.timeline,
            )
            Divider()
        }
    }
}

/**
 * Renders a closed step: a small primary-coloured dot with a dashed connector under it, and the
 * date, title and description beside it. It can add an action button or selectable extra text. The
 * connector height follows the measured text column, so the line spans the whole step.
 */
@Composable
fun OrderSummaryCard(modifier: Modifier, step: TimelineStep.ClosedStep) {
    val density = LocalDensity.current
    // Starts at 50dp for the first frame, then gets replaced by the real column height. Example: a
    // 180px column at density 2 sets 90dp, and the change triggers a recomposition that redraws
    // the connector.
    var lineHeight by remember { mutableStateOf(50.dp) }
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.padding(end = AppTheme.dimensions.spacings.large)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier
                            .padding(AppTheme.dimensions.spacings.extraSmall)
                            .size(AppTheme.dimensions.sizes.dotSmall)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.primary),
                    )
                    Spacer(Modifier.height(AppTheme.dimensions.spacings.extraSmall))
                    // Takes lineHeight, so the connector grows or shrinks when the texts beside it
                    // wrap or change.
                    TimelineConnector(lineHeight)
                }
                Column(
                    Modifier
                        .padding(top = AppTheme.dimensions.spacings.extraSmall, start = AppTheme.dimensions.spacings.small)
                        // Keep the connector as tall as the content next to it
                        .onGloballyPositioned { coordinates ->
                            lineHeight = with(density) { coordinates.size.height.toDp() }
                        },
                ) {
                    Text(
                        text = step.date.composeText(),
                        style = MaterialTheme.typography.caption,
                        color = MaterialTheme.colors.textColor(),
                    )
                    Spacer(Modifier.height(AppTheme.dimensions.spacings.small))
                    Text(
                        text = step.title.composeText(),
                        style = MaterialTheme.typography.subtitle2,
                        color = MaterialTheme.colors.textColor(),
                    )
                    Spacer(Modifier.height(AppTheme.dimensions.spacings.extraSmall))
                    Text(step.description.composeText(), style = MaterialTheme.typography.body2)
                    // extraInformation picks the trailing element: an icon button for an action,
                    // selectable text for extra text, and nothing for any other value, including
                    // the cases the else branch catches.
                    when (val action = step.extraInformation) {
                        is ClosedStepExtra.ClosedStepAction -> {
                            Spacer(Modifier.height(AppTheme.dimensions.spacings.extraSmall))
                            // The lambda calls the step's own action. The icon has no content
                            // description because the button title carries the meaning.
                            TextButton(onClick = { action.action() }) {
                                Icon(rememberVectorPainter(action.icon), contentDescription = null)
                                Text(action.title.composeText())
                            }
                        }

                        is ClosedStepExtra.ClosedStepExtraText -> {
                            Spacer(Modifier.height(AppTheme.dimensions.spacings.extraSmall))
                            // SelectionContainer lets the user select and copy the extra text.
                            SelectionContainer {
                                Text(action.text.composeText(), style = MaterialTheme.typography.body2)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Renders an open step: a large surface-coloured dot with a 12dp text-coloured dot centred on it,
 * followed by a 40dp dashed connector. Title and optional description sit to the right, in a
 * column weighted to take the remaining row width.
 */
@Composable
fun OrderMessageItem(modifier: Modifier, step: TimelineStep.OpenStep) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.padding(end = AppTheme.dimensions.spacings.large)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(contentAlignment = Alignment.Center) {
                        Box(
                            Modifier
                                .size(AppTheme.dimensions.sizes.dotLarge)
                                .clip(CircleShape)
                                .background(MaterialTheme.colors.surfaceColor()),
                        )
                        Box(
                            Modifier
                                .size(12.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colors.textColor()),
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    DefaultTimelineConnector()
                }
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Spacer(Modifier.height(4.dp))
                    Text(step.title.composeText(), style = MaterialTheme.typography.subtitle2)
                    Spacer(Modifier.height(4.dp))
                    // The description Text is left out when its composed string is empty, so no
                    // blank line appears under the title.
                    if (step.description.composeText().isNotEmpty()) {
                        Text(step.description.composeText(), style = MaterialTheme.typography.body2)
                    }
                }
            }
        }
    }
}

/**
 * Draws two round-capped lines from the same start point to the y value of stepGapDp in pixels.
 * Their ends sit half of spacing to either side of the horizontal centre. Example: width 100px and
 * spacing 20 end them at x 40 and x 60.
 */
fun DrawScope.drawDoubleStroke(
    color: Color,
    start: Offset,
    spacing: Float,
    stepGapDp: Dp,
    strokeWidthPx: Float,
) {
    val width = size.width
    val halfSpacing = spacing / 2
    drawLine(
        color = color,
        start = start,
        end = Offset(width / 2 - halfSpacing, stepGapDp.toPx()),
        strokeWidth = strokeWidthPx,
        cap = StrokeCap.Round,
    )

    // size.width here is the same value as width above, so the two ends are mirrored around the
    // centre.
    drawLine(
        color = color,
        start = start,
        end = Offset(size.width / 2 + halfSpacing, stepGapDp.toPx()),
        strokeWidth = strokeWidthPx,
        cap = StrokeCap.Round,
    )
}
