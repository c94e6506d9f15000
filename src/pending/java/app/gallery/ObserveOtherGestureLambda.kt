/*
 * Runs one multi-pointer gesture loop on a pager page, turning each pointer event into a centroid
 * pan and a pinch zoom that are snapped onto the scale and offset Animatables through coroutines
 * launched on the given scope. A single finger at minimum scale only resets the offsets and leaves
 * events unconsumed. Any other touch is consumed, clamped to bounds from fitSize and sampled for
 * velocity. Horizontal drags beyond those bounds add up as overscroll until a threshold moves the
 * pager by one page.
 */
package app.gallery

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Follows one pinch / pan gesture on the gallery image and switches the page when the image
 * is dragged far enough past its left or right edge.
 * Returns the pan of the whole gesture, or null when the page was switched.
 */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun PointerInputScope.observeOtherGesture(
    scaleAnimatable: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    sizeRef: MutableState<Size>,
    offsetXAnimatable: Animatable<Float, AnimationVector1D>,
    offsetYAnimatable: Animatable<Float, AnimationVector1D>,
    velocityTracker: VelocityTracker,
    dragStartOffset: Float,
    pageIndex: Int,
    pageCount: Int,
    pagerState: PagerState,
): Offset? {
    // Sum of centroid movement over every event of the gesture, including events that were left
    // unconsumed.
    var pan = Offset.Zero
    // Horizontal pan pushed past the image edge, used to decide on a page switch
    var overscroll = 0f
    // Set only when a page switch is launched; it makes the function return null instead of the
    // pan.
    var pageChanged = false

    awaitPointerEventScope {
        do {
            val event = awaitPointerEvent(PointerEventPass.Main)

            val currentCentroid = event.calculateCentroid(useCurrent = true)
            // The current centroid is Unspecified when no pointer is still pressed, as on the
            // final lift event, so that event adds no pan.
            val eventPan = if (currentCentroid == Offset.Unspecified) {
                Offset.Zero
            } else {
                currentCentroid - event.calculateCentroid(useCurrent = false)
            }
            pan += eventPan

            val currentScale = scaleAnimatable.value
            val currentSize = event.calculateCentroidSize(useCurrent = true)
            val previousSize = event.calculateCentroidSize(useCurrent = false)
            // Zoom is the ratio of finger spread: a spread of 150 after 100 gives 1.5, and a
            // single finger, whose spread is zero, gives 1.
            val zoom = if (currentSize == 0f || previousSize == 0f) 1f else currentSize / previousSize
            // The scale stays within 1..2, so a scale of 1.5 with a zoom of 1.5 gives 2.25, which
            // is clamped to 2.
            val newScale = (currentScale * zoom).coerceIn(1f, 2f)
            scope.launch {
                scaleAnimatable.snapTo(newScale)
            }

            val changes = event.changes
            // A single finger on an unzoomed image only resets the offsets and leaves the event
            // unconsumed for other pointer handlers.
            if (newScale <= 1f && changes.size == 1) {
                scope.launch {
                    offsetXAnimatable.snapTo(0f)
                    offsetYAnimatable.snapTo(0f)
                }
            } else {
                changes.forEach { it.consume() }

                // Bounds are recomputed on every event from the view size and the current scale
                // value, so zooming out also narrows the allowed offset.
                val (maxX, maxY) = fitSize(this, sizeRef.value, scaleAnimatable.value)

                offsetXAnimatable.updateBounds(-maxX, maxX)
                offsetYAnimatable.updateBounds(-maxY, maxY)

                val targetX = offsetXAnimatable.value + eventPan.x
                val targetY = offsetYAnimatable.value + eventPan.y
                scope.launch {
                    offsetXAnimatable.snapTo(targetX)
                    offsetYAnimatable.snapTo(targetY)
                }
                velocityTracker.addPosition(changes.first().uptimeMillis, eventPan)

                val offsetX = offsetXAnimatable.value
                val edgeTolerance = EdgeTolerance.toPx()
                // The image is dragged past its left or right edge
                if (offsetX + eventPan.x < -maxX && dragStartOffset - edgeTolerance < -maxX ||
                    offsetX + eventPan.x > maxX && dragStartOffset + edgeTolerance > maxX
                ) {
                    // Overscroll builds up while successive events keep pushing past an edge. A
                    // rightward push beyond maxX makes it positive and selects the previous page,
                    // a leftward push beyond -maxX selects the next page, and there is no switch
                    // at the first or last page.
                    overscroll += eventPan.x
                    val newPage = if (overscroll > PageSwipeThreshold.toPx() && pageIndex > 0) {
                        pageIndex - 1
                    } else if (overscroll < -PageSwipeThreshold.toPx() && pageIndex < pageCount - 1) {
                        pageIndex + 1
                    } else {
                        null
                    }
                    if (newPage != null) {
                        scope.launch {
                            offsetXAnimatable.snapTo(0f)
                            offsetYAnimatable.snapTo(0f)
                            scaleAnimatable.snapTo(1f)
                            pagerState.scrollToPage(newPage)
                        }
                        pageChanged = true
                        // Leaves the event loop at once, so later events of this gesture are not
                        // read here.
                        return@awaitPointerEventScope
                    }
                } else {
                    // Any event that stays within bounds restarts the overscroll count from zero.
                    overscroll = 0f
                }
            }
        } while (changes.any { it.pressed })
    }

    return if (pageChanged) null else pan
}
