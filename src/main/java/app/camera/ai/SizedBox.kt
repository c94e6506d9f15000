/*
 * Draws a rounded, bordered box at a pixel position and pixel size. An offset callback converts
 * the size to dp during placement and writes it to remembered state, which then sizes the box. The
 * border colour fades with alpha.
 */
package app.camera.ai

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun SizedBox(
    position: Offset,
    size: Size,
    alpha: Float = 1f
) {
    // Starts at zero size, so the box shows its real size only after the first offset pass writes
    // this state and triggers recomposition.
    val dpSize = remember { mutableStateOf(DpSize(0.dp, 0.dp)) }
    // The offset callback is remembered with size and position as keys, so it is rebuilt only when
    // either one changes.
    Box(
        modifier = Modifier
            .offset(remember(size, position) { DpSizeOffset(size, position, dpSize) })
            .size(dpSize.value)
            .border(
                BorderStroke(
                    AppTheme.dimensions.sizes.borderWidth,
                    AppColors.onDark.copy(alpha = alpha)
                ),
                RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius)
            )
    )
}
