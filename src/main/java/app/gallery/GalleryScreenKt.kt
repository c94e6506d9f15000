/*
 * Shows a full-screen pager of product images in which each page can be pinch-zoomed, panned,
 * flung and double-tap zoomed. GalleryScreen gives every page its own scale and offset Animatables
 * and applies them through graphicsLayer. A pointer-input loop runs handleGesture for each
 * gesture, then detectDoubleTap when that gesture was a still tap. Both helpers call
 * calculateMaxOffset with the image size reported by RemoteImage to bound the offsets.
 * handleGesture also turns the pager when a one-finger drag pushes past the image edge, and
 * ScrollEffect jumps to the starting page whenever initialIndex changes.
 */
package app.gallery

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.data.models.response.product.Image
import ch.ricardo.shared.data.models.response.product.Transformation
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.qxl.Client.R
import image.RemoteImage
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.AppTheme
import app.theme.GalleryButtonBackground

@OptIn(ExperimentalPagerApi::class)
@Composable
fun GalleryScreen(
    modifier: Modifier = Modifier,
    images: List<Image>,
    initialIndex: Int = 0,
    orientation: Int = LocalConfiguration.current.orientation,
    onReady: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null
) {
    val pagerState = rememberPagerState()

    // Runs on first composition and again after every page change, so onReady fires once for each
    // page the user lands on, including the first.
    LaunchedEffect(pagerState.currentPage) {
        onReady?.invoke()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(if (MaterialTheme.colors.isLight) Color.White else Color.Black)
    ) {
        // User scrolling is off so a pan on a zoomed image moves the image instead of the pager;
        // handleGesture calls animateScrollToPage itself when a drag runs past the image edge.
        HorizontalPager(
            count = images.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            userScrollEnabled = false
        ) { page ->
            val imageSize = remember { mutableStateOf(Size(0f, 0f)) }
            // Gesture helpers launch their animations here so they run on their own while the
            // pointer-input coroutine keeps reading events.
            val coroutineScope = rememberCoroutineScope()
            // Offsets are pixel shifts from the centred position; their bounds are reset at each
            // gesture step from calculateMaxOffset.
            val offsetX = remember { Animatable(0f) }
            val offsetY = remember { Animatable(0f) }
            // Scale 1 is the fitted size; handleGesture never lets it drop below 1 and sets no
            // upper limit.
            val scale = remember { Animatable(1f) }

            // Reset the pan when the orientation changes
            LaunchedEffect(orientation) {
                // Only the pan is reset; the scale is kept, and the next gesture recomputes the
                // bounds for the new container size.
                offsetX.snapTo(0f)
                offsetY.snapTo(0f)
            }

            val pageCount = images.size
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(pageCount) {
                        // One iteration handles one gesture: handleGesture returns after all
                        // pointers lift, then a second tap may be awaited before the next gesture
                        // starts. The pointerInput key restarts this loop if the page count
                        // changes.
                        while (true) {
                            // A new VelocityTracker for each gesture keeps earlier movement out of
                            // the fling speed.
                            val (pan, pagerScrolled) = handleGesture(
                                this,
                                coroutineScope,
                                offsetX,
                                offsetY,
                                scale,
                                imageSize,
                                VelocityTracker(),
                                viewConfiguration.touchSlop,
                                page,
                                pageCount,
                                pagerState
                            )
                            // A tap without movement may start a double tap
                            if (!pagerScrolled && pan.getDistance() < viewConfiguration.touchSlop) {
                                // If no second press arrives within the double-tap timeout, this
                                // returns and the loop waits for a new gesture.
                                detectDoubleTap(
                                    offsetX,
                                    offsetY,
                                    scale,
                                    viewConfiguration.doubleTapTimeoutMillis,
                                    imageSize,
                                    this,
                                    coroutineScope
                                )
                            }
                        }
                    }
            ) {
                // The local placeholder is only supplied in inspection mode.
                val placeholder = if (LocalInspectionMode.current) painterResource(R.drawable.ic_gallery) else null
                // Only the first transformation is shown; with none, an empty URL and name are
                // passed on.
                val transformation: Transformation? = images[page].transformations.getOrNull(0)
                // graphicsLayer scales about the layer centre by default, which the offset maths
                // in detectDoubleTap and calculateMaxOffset is built around.
                val imageModifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                        translationX = offsetX.value,
                        translationY = offsetY.value
                    )
                val error = painterResource(R.drawable.ic_error_loading_image_url_compose)
                // The last argument stores the reported image size that calculateMaxOffset needs;
                // until it arrives imageSize stays 0 by 0.
                RemoteImage(
                    transformation?.url ?: "",
                    transformation?.name ?: "",
                    imageModifier,
                    placeholder,
                    error,
                    { imageSize.value = it }
                )
            }
        }

        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppTheme.dimensions.spacings.medium),
            activeColor = MaterialTheme.colors.primary,
            inactiveColor = MaterialTheme.colors.secondary
        )

        // With no onBack given, the button does nothing.
        IconButton(
            onClick = { onBack?.invoke() },
            modifier = Modifier
                .padding(AppTheme.dimensions.spacings.medium)
                .clip(CircleShape)
                .background(if (MaterialTheme.colors.isLight) GalleryButtonBackground else Color.Black)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }

    LaunchedEffect(initialIndex) {
        // Runs right away; the clamping inside ScrollEffect puts an out-of-range initialIndex on
        // the first or last page.
        ScrollEffect(pagerState, initialIndex, images)()
    }
}

/**
 * Returns how far the image may be panned on each axis at the given scale.
 */
fun calculateMaxOffset(scope: AwaitPointerEventScope, imageSize: Size, scale: Float): Pair<Float, Float> {
    // Comparing aspect ratios finds which axis fills the container at scale 1, as in a fit-inside
    // layout. With a 0 by 0 imageSize the ratio is NaN, every comparison is false, and the last
    // branch treats the image as container-sized.
    val imageRatio = imageSize.width / imageSize.height
    val containerRatio = scope.size.width.toFloat() / scope.size.height
    // Example: a 1000x2000 container (ratio 0.5) and an 800x800 image (ratio 1) take this branch;
    // at scale 2 the width is 2000, the factor 2.5 and the height 2000, so maxX is 500 and maxY is
    // 0.
    val scaledSize = if (imageRatio > containerRatio) {
        val width = scale * scope.size.width
        val factor = width / imageSize.width
        Pair(width, imageSize.height * factor)
    } else if (imageRatio < containerRatio) {
        // The image is relatively taller than the container, so its height fills the container and
        // the width follows.
        val height = scale * scope.size.height
        val factor = height / imageSize.height
        Pair(imageSize.width * factor, height)
    } else {
        // Equal ratios mean the image covers the container exactly.
        Pair(scope.size.width * scale, scale * scope.size.height)
    }
    val scaledWidth = scaledSize.first
    val scaledHeight = scaledSize.second
    val divisor = 2f
    // Half the overflow on each side, since offsets move a centred image; an axis that fits inside
    // gives 0, which locks panning on it.
    val maxX = ((scaledWidth - scope.size.width) / divisor).coerceAtLeast(0f)
    val maxY = ((scaledHeight - scope.size.height) / divisor).coerceAtLeast(0f)
    return Pair(maxX, maxY)
}

/**
 * Waits for a second tap and toggles the zoom around it. Returns whether a double tap happened.
 */
suspend fun detectDoubleTap(
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>,
    timeout: Long?,
    imageSize: MutableState<Size>,
    scope: PointerInputScope,
    coroutineScope: CoroutineScope
): Boolean = scope.awaitPointerEventScope {
    // A null timeout skips waiting, so no double tap is detected. requireUnconsumed=false lets a
    // press that another handler consumed still count.
    val secondDown = timeout?.let { withTimeoutOrNull(it) { awaitFirstDown(requireUnconsumed = false) } }
    if (secondDown == null) {
        false
    } else {
        // Consuming the second press keeps other pointer handlers from acting on it.
        secondDown.consume()
        // Any zoom above 1 returns to 1; otherwise the image zooms to 2.
        val targetScale = if (scale.value > 1f) 1f else 2f
        val (maxX, maxY) = calculateMaxOffset(this, imageSize.value, targetScale)
        val center = Offset(size.width / 2f, size.height / 2f)
        // Shifts the image so the tapped point stays under the finger after scaling about the
        // centre. Example: width 1000, tap at x 700, zoom to 2: (500 - 700) * 1 = -200, and the
        // point scaled out to 900 moves back to 700. Zooming out gives 0.
        val target = (center - secondDown.position) * (targetScale - 1f)
        // Scale and both offsets animate in parallel on separate coroutines while this function
        // returns at once.
        coroutineScope.launch { scale.animateTo(targetScale) }
        coroutineScope.launch {
            // Bounds are set before animating so the offset cannot settle outside the area the
            // target scale allows; at scale 1 they are usually 0.
            offsetX.updateBounds(-maxX, maxX)
            offsetX.animateTo(target.x.coerceIn(-maxX, maxX))
        }
        coroutineScope.launch {
            offsetY.updateBounds(-maxY, maxY)
            offsetY.animateTo(target.y.coerceIn(-maxY, maxY))
        }
        true
    }
}

/**
 * Handles one pinch or drag gesture. Returns the total pan and whether the pager was scrolled.
 */
@OptIn(ExperimentalPagerApi::class)
suspend fun handleGesture(
    scope: PointerInputScope,
    coroutineScope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>,
    imageSize: MutableState<Size>,
    velocityTracker: VelocityTracker,
    touchSlop: Float,
    page: Int,
    pageCount: Int,
    pagerState: PagerState
): Pair<Offset, Boolean> {
    // pan sums all movement for the caller's tap test; horizontalDrag only sums horizontal
    // movement made while past an edge.
    var pan = Offset.Zero
    var horizontalDrag = 0f
    var pagerScrolled = false
    scope.awaitPointerEventScope {
        val down = awaitFirstDown(requireUnconsumed = false)
        // Stops a running fling or double-tap animation so the finger takes over from the current
        // position.
        coroutineScope.launch { stopAnimations(offsetX, offsetY, scale) }
        velocityTracker.addPosition(down.uptimeMillis, down.position)
        do {
            val event = awaitPointerEvent()
            val zoomChange = event.calculateZoom()
            val panChange = event.calculatePan()
            pan += panChange
            event.changes.forEach { velocityTracker.addPosition(it.uptimeMillis, it.position) }
            // The pinch factor is applied to the live scale and clamped at 1, so zooming out never
            // shrinks the image below its fitted size.
            val newScale = (scale.value * zoomChange).coerceAtLeast(1f)
            val (maxX, maxY) = calculateMaxOffset(this, imageSize.value, newScale)
            // Unclamped targets: the snap below clamps them to the new bounds, and the page-turn
            // test uses them to detect an overshoot.
            val newOffsetX = offsetX.value + panChange.x
            val newOffsetY = offsetY.value + panChange.y
            // Dragging past the edge of the image turns the page
            if (!pagerScrolled && event.changes.size == 1 && (newOffsetX > maxX || newOffsetX < -maxX)) {
                horizontalDrag += panChange.x
                if (abs(horizontalDrag) > touchSlop) {
                    // A leftward (negative) drag goes to the next page and a rightward one to the
                    // previous page; a target beyond the first or last page is ignored and the
                    // drag keeps being summed.
                    val targetPage = if (horizontalDrag < 0f) page + 1 else page - 1
                    if (targetPage in 0 until pageCount) {
                        pagerScrolled = true
                        coroutineScope.launch { pagerState.animateScrollToPage(targetPage) }
                    }
                }
            }
            // updateBounds comes before snapTo so each offset is clamped to the bounds of the new
            // scale.
            coroutineScope.launch {
                scale.snapTo(newScale)
                offsetX.updateBounds(-maxX, maxX)
                offsetY.updateBounds(-maxY, maxY)
                offsetX.snapTo(newOffsetX)
                offsetY.snapTo(newOffsetY)
            }
            // Consuming moved pointers keeps parent handlers from also reacting to the drag.
            event.changes.forEach { if (it.positionChanged()) it.consume() }
        } while (event.changes.any { it.pressed })
        // After release the image keeps sliding with the tracked velocity until the Animatable
        // bounds stop it at the edges; this is skipped when the page was turned.
        if (!pagerScrolled) {
            val velocity = velocityTracker.calculateVelocity()
            coroutineScope.launch { offsetX.animateDecay(velocity.x, exponentialDecay()) }
            coroutineScope.launch { offsetY.animateDecay(velocity.y, exponentialDecay()) }
        }
    }
    return Pair(pan, pagerScrolled)
}

/**
 * Halts any running animation on the three values; handleGesture calls it on each new press.
 */
suspend fun stopAnimations(
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>
) {
    offsetX.stop()
    offsetY.stop()
    scale.stop()
}

val ThumbnailSize = 64.dp

val Spacing = 4.dp
