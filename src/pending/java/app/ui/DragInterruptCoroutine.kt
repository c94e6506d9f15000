/*
 * A resumable body that moves the shared animatable of a GridDragDropState from the dragged item's
 * last offset to Offset.Zero, then clears the owner's targetIndex. label records where to pick up:
 * 0 on the first run, 1 after the call that receives the start offset, and 2 after the call that
 * takes the zero target. Either call may return COROUTINE_SUSPENDED. In that case invokeSuspend
 * returns the marker at once and continues from label on the next call.
 */
package app.ui

import androidx.compose.ui.geometry.Offset

class DragInterruptCoroutine(
    val targetOffset: Long,
    val owner: GridDragDropState,
    completion: ga0.a_2<Any?>?
) : ia0.i_2(2, completion), Function2<kotlinx.coroutines.CoroutineScope, ga0.a_2<*>, Any?> {
    /**
     * Any value other than 0, 1 or 2 makes invokeSuspend throw IllegalStateException.
     */
    var label: Int = 0

    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: ga0.a_2<*>): Any? {
        return (create(p1, p2) as DragInterruptCoroutine).invokeSuspend(Unit)
    }

    override fun create(p1: Any?, p2: ga0.a_2<*>): ga0.a_2<Unit> {
        // Only targetOffset and owner are copied, so the new instance always starts at label 0.
        return DragInterruptCoroutine(targetOffset, owner, p2 as ga0.a_2<Any?>) as ga0.a_2<Unit>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = ha0.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ba0.p_2.b(result)
                val animatable = owner.animatable
                val start = Offset(targetOffset)
                label = 1
                if (animatable.e(this, start) === coroutineSuspended) return coroutineSuspended
            }
            // State 1 falls out of the when into the shared code below, so the second animatable
            // call starts only after the first one has completed.
            1 -> ba0.p_2.b(result)
            2 -> {
                ba0.p_2.b(result)
                // Resuming in state 2 ends the same way as the non-suspended path at the bottom:
                // targetIndex goes back to null.
                owner.targetIndex.setValue(null)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Animate the dropped item back to its resting place
        val animatable = owner.animatable
        val zero = Offset.Zero
        val target = Offset(zero)

        val thresholds = j1.m2_2.a
        val spring = j1.m_2.c(0.0f, 400.0f, Offset(Offset(0.5f, 0.5f)), 1)
        label = 2
        if (androidx.compose.animation.core.Animatable.b(animatable, target, spring, null, this, 12) === coroutineSuspended) return coroutineSuspended

        owner.targetIndex.setValue(null)
        return Unit
    }
}
