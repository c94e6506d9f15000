/*
 * Draws the selling tips screen: a bold, centred four-part title, an animated product card over a
 * shadow, and a start-selling button that calls onContinue. The title's last part gets a highlight
 * bar that grows from zero to full width once, on entry. The drawing lambda is rebuilt on every
 * text layout and then run in the title's drawBehind. The title box and the card share
 * imageOffset: the card reports its y-position in the root, and the title box draws a rect from
 * that height down.
 */
package app.cyteLor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withAnnotation
import app.ui2.Button
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment
import com.qxl.Client.R
import app.theme.AppTheme

@OptIn(ExperimentalAnimationGraphicsApi::class, ExperimentalTextApi::class)
@Composable
internal fun TipsScreenContent(
    modifier: Modifier,
    onContinue: () -> Unit,
    fragment: CyteLorFragment
) {
    // Vertical position of the animated product card, used by the title's backdrop
    var imageOffset by remember { mutableStateOf(0f) }
    // The outer padding frames both the weighted content column and the button under it.
    Column(
        modifier = modifier
            .padding(horizontal = AppTheme.dimensions.spacings.medium)
            .padding(
                top = AppTheme.dimensions.spacings.large,
                bottom = AppTheme.dimensions.spacings.medium
            )
    ) {
        // weight(1f) gives this column all the height left after the Button is measured, so the
        // button stays at the bottom.
        Column(modifier = Modifier.weight(1f, fill = true)) {
            // Alpha 0 makes this the secondary colour at full transparency.
            val fadeColor = MaterialTheme.colors.secondary.copy(alpha = 0f)
            // Drawing of the title highlight, replaced once the text has been laid out
            var highlightDrawer by remember { mutableStateOf<DrawScope.() -> Unit>({}) }
            val part1 = stringResource(R.string.LanbeRel_Tips_Title_Part1)
            val part2 = stringResource(R.string.LanbeRel_Tips_Title_Part2)
            val part3 = stringResource(R.string.LanbeRel_Tips_Title_Part3)
            val part4 = stringResource(R.string.LanbeRel_Tips_Title_Part4)
            // part2 and part4 are marked with the annotation tags "underline" and "background".
            // The highlight lookup queries only by the "background" tag, and the "ignored" values
            // are never read.
            val title = buildAnnotatedString {
                append(part1)
                withAnnotation("underline", "ignored") {
                    append(part2)
                }
                append(part3)
                withAnnotation("background", "ignored") {
                    append(part4)
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .weight(1f, fill = true)
                    .drawBehind {
                        // imageOffset is a y-coordinate in the root, used here as the local top.
                        // For example, an offset of 600 fills from y 600 to the box's bottom,
                        // across the full width from x 0, because drawRect's default size runs
                        // from topLeft to the far corner.
                        drawRect(color = fadeColor, topLeft = Offset(0f, imageOffset))
                    },
                contentAlignment = Alignment.Center
            ) {
                val highlightColor = MaterialTheme.colors.secondary.copy(alpha = 0.3f)
                // The LaunchedEffect is keyed on Unit, so the animation to 1 starts once per entry
                // into composition, using the default animation spec.
                val highlightProgress = remember { Animatable(0f) }
                LaunchedEffect(Unit) {
                    highlightProgress.animateTo(1f)
                }
                // Reading highlightProgress.value inside the draw lambda makes Compose redraw the
                // text background on each animation frame, with no recomposition.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag("screen-title")
                        .drawBehind { highlightDrawer(this) },
                    textAlign = TextAlign.Center,
                    onTextLayout = { layoutResult ->
                        highlightDrawer = {
                            title.getStringAnnotations("background", 0, title.length).forEach { range ->
                                val bounds = layoutResult.getPathForRange(range.start, range.end).getBounds()
                                // The width scales with the progress. A 200 px wide range at
                                // progress 0.5 draws 100 px from the left edge of the range's
                                // bounding box. If part4 wraps, that box spans all of its lines.
                                drawRect(
                                    color = highlightColor,
                                    topLeft = bounds.topLeft,
                                    size = Size(bounds.width * highlightProgress.value, bounds.height)
                                )
                            }
                        }
                    },
                    style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.W900)
                )
            }
            // The weights 1.4 and 1 split the column about 58% for the card box and 42% for the
            // title box, before this box's vertical padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .weight(1.4f, fill = true)
                    .padding(vertical = AppTheme.dimensions.spacings.medium),
                contentAlignment = Alignment.TopCenter
            ) {
                val productCard = AnimatedImageVector.animatedVectorResource(R.drawable.product_card_animated)
                // atEnd starts false and is flipped to true after the first composition, which
                // switches the Image from reversePainter to forwardPainter.
                var atEnd by remember { mutableStateOf(false) }
                // The two painters take opposite atEnd values. Once atEnd turns true, the shown
                // forward painter plays from start to end.
                // The card's vector without its animation: the animated painter of animation-graphics 1.8.0, the only
                // version served, needs Compose runtime 1.8 (the build's is 1.7.6).
                val reversePainter = rememberVectorPainter(productCard.imageVector)
                val forwardPainter = rememberVectorPainter(productCard.imageVector)
                LaunchedEffect(Unit) {
                    atEnd = true
                }
                Box(contentAlignment = Alignment.BottomCenter) {
                    // The shadow comes first, so it is drawn beneath the card. It is shifted down
                    // by the small spacing, and both images are aligned at the bottom centre.
                    Image(
                        painter = painterResource(R.drawable.listing_tips_card_shadow),
                        contentDescription = null,
                        modifier = Modifier.offset(y = AppTheme.dimensions.spacings.small)
                    )
                    // Each time the card is placed, its root y-position is written to imageOffset,
                    // which redraws the rect behind the title box.
                    Image(
                        painter = if (atEnd) forwardPainter else reversePainter,
                        contentDescription = null,
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            imageOffset = coordinates.positionInRoot().y
                        }
                    )
                }
            }
        }
        // The button is always enabled with the start-selling label, and clicking it calls
        // onContinue.
        Button(
            modifier = Modifier
                .testTag("start-selling-button")
                .padding(bottom = AppTheme.dimensions.spacings.medium),
            buttonState = ButtonState.Enabled(ofStringRes(R.string.LanbeRel_Tips_Cta_StartSelling)),
            onClick = onContinue
        )
    }
}
