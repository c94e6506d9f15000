/*
 * Draws full-width shimmering placeholder blocks. renderIcon emits a Box whose modifier sets a
 * height, fills the width, clips to a shape and passes through shimmerWithDefaults. renderIconTint
 * derives that height from a text size and delegates to renderIcon. Both build a dirty mask from
 * the caller's changed bits, skip when every argument is reported unchanged, and fill omitted
 * arguments from composition locals. Each then registers a restart block that re-calls it with bit
 * 0 of changed set; when that bit is set and the defaults are still valid, the defaults already
 * resolved are kept.
 */
package app.ui2

import androidx.compose.material.LocalShapes
import androidx.compose.material.LocalTypography
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.draw.clip

/** Full-width shimmering block of the given height, clipped to [shape]. */
public fun renderIcon(
    modifier: Modifier,
    size: Dp,
    shape: androidx.compose.ui.graphics.Shape?,
    composer: Composer,
    changed: Int,
    changedFlags: Int,
) {
    // These copies are what the restart block captures, so a recomposition replays the resolved
    // defaults rather than the raw arguments.
    var currentModifier: Modifier = modifier
    var currentShape: androidx.compose.ui.graphics.Shape? = shape
    val restartComposer = composer.startRestartGroup(678585781)
    // Bit 0 of changedFlags marks modifier as omitted; bit 2 (value 4) marks shape as omitted.
    val modifierDefault = changedFlags and 1
    var dirty: Int
    // Each argument owns three bits of changed: modifier 0xe, size 0x70, shape 0x380. A slot left
    // at 0 is compared here, giving 2, 16 or 128 for same and 4, 32 or 256 for different.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.changed(size.value)) 32 else 16
    }
    val shapeDirty = if ((changed and 0x380) == 0) {
        dirty or if ((changedFlags and 4) == 0 && restartComposer.changed(shape)) 256 else 128
    } else {
        dirty
    }
    // 146 is 2 + 16 + 128, the same-value code in all three slots with bit 0 clear, so the body is
    // skipped only when no argument changed.
    if ((shapeDirty and 0x2db) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startDefaults()
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier
            }
            // An omitted shape is read from LocalShapes. Otherwise shape must be non-null, because
            // clip receives currentShape!!.
            if ((changedFlags and 4) != 0) {
                currentShape = restartComposer.consume(LocalShapes).a
            }
        }
        restartComposer.endDefaults()
        Box(
            shimmerWithDefaults(currentModifier.height(size).fillMaxWidth(1.0F).clip(currentShape!!)),
            restartComposer,
            0,
        )
    }
    restartComposer.endRestartGroup()?.updateScope(
        { nextComposer, _ -> renderIcon(currentModifier, size, currentShape, nextComposer, changed or 1, changedFlags) }
    )
}

/** [renderIcon] one text line high, [textSize] converted to dp. */
public fun renderIconTint(
    modifier: Modifier,
    textSize: TextUnit,
    composer: Composer,
    changed: Int,
    changedFlags: Int,
) {
    var currentSize: TextUnit = textSize
    val restartComposer = composer.startRestartGroup(-1123612001)
    // Here bit 0 of changedFlags marks modifier as omitted and bit 1 (value 2) marks textSize as
    // omitted.
    val modifierDefault = changedFlags and 1
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or if ((changedFlags and 2) == 0 && restartComposer.changed(textSize)) 32 else 16
    }
    val currentModifier: Modifier
    // 0x5b keeps bit 0 plus the modifier and textSize slots; 18 is 2 + 16, meaning both are
    // unchanged.
    if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
        currentModifier = modifier
    } else {
        restartComposer.startDefaults()
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
            if ((changedFlags and 2) != 0) {
                // A defaulted textSize comes from typography rather than the caller, so its slot
                // is cleared and not treated as caller-supplied.
                dirty = dirty and 0x70.inv()
            }
            currentModifier = modifier
        } else {
            currentModifier = if (modifierDefault != 0) Modifier else modifier
            if ((changedFlags and 2) != 0) {
                // An omitted textSize is read from the body1 style of LocalTypography.
                currentSize = restartComposer.consume(LocalTypography).body1.a.b
                dirty = dirty and 0x70.inv()
            }
        }
        restartComposer.endDefaults()
        // Converts using the current Density. For example, 16.sp at font scale 1.0 becomes 16.dp.
        val height: Dp = with(restartComposer.consume(LocalDensity)) { currentSize.toDp() }
        // Only the modifier slot is forwarded, so renderIcon compares the height itself. Passing
        // null for shape with default mask 4 makes renderIcon take the shape from LocalShapes.
        renderIcon(currentModifier, height, null, restartComposer, dirty and 0xe, 4)
    }
    restartComposer.endRestartGroup()?.updateScope(
        { nextComposer, _ -> renderIconTint(currentModifier, currentSize, nextComposer, changed or 1, changedFlags) }
    )
}
