/*
 * Draws the TorvoTor fee row of a price breakdown: a tappable label with an info icon on the left
 * and the fee amount on the right, both shimmering while isLoading is true. The breakdown's
 * over-limit flag sets the label colour, the label text and whether the amount shows as a dash.
 * Taps on the label go straight to onInfoClick, so what the info action does is up to the caller.
 */
package pricebreakdown

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.qxl.Client.R
import app.theme.AppColors
import app.ui2.shimmer
import app.theme.AppTheme

class TorvoTorVisibilityContent(
    private val breakdown: PriceBreakdownUiModel?,
    private val isLoading: Boolean,
    private val onInfoClick: () -> Unit
) {
    @Composable
    public operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column {
            Spacer(Modifier.size(AppTheme.dimensions.spacings.small))
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                // The remembered flag is rewritten on each recomposition with a breakdown. When
                // breakdown turns null it keeps its last value, so colour and label stay as they
                // were while the amount falls back to empty text.
                val isOverLimit = remember { mutableStateOf(false) }
                // A null isTorvoTorOverLimit counts as not over the limit.
                breakdown?.let { isOverLimit.value = breakdown.isTorvoTorOverLimit == true }
                val backgroundColor = if (isOverLimit.value) {
                    AppColors.grayLighter.copy(alpha = 0.5f)
                } else {
                    AppColors.tealPale
                }
                val shape = MaterialTheme.shapes.small
                // Order matters: shimmer paints over the whole label before the background is
                // drawn, clip comes before clickable so the touch ripple stays inside the rounded
                // shape, and padding comes last so the padded area is also tappable.
                Row(
                    Modifier
                        .shimmer(isLoading, shape = shape, baseColor = backgroundColor)
                        .alignByBaseline()
                        .background(backgroundColor, shape)
                        .clip(shape)
                        .clickable { onInfoClick() }
                        .padding(horizontal = AppTheme.dimensions.paddings.medium, vertical = AppTheme.dimensions.paddings.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Over the limit, the label says protection is not available instead of
                    // showing the normal inline title.
                    Text(
                        stringResource(
                            if (isOverLimit.value) R.string.TorvoTor_BreakDown_PopUp_Protection_Not_Available
                            else R.string.TorvoTor_Small_Inline_Message_Title
                        ),
                        style = MaterialTheme.typography.body1
                    )
                    Spacer(Modifier.size(AppTheme.dimensions.spacings.extraSmall))
                    Image(
                        painterResource(R.drawable.ic_info_compose),
                        null,
                        Modifier.size(AppTheme.dimensions.sizes.iconSize)
                    )
                }
                // The fee shows "-" when over the limit, the fee text otherwise, and "" when
                // breakdown or its fee is null. alignByBaseline on this text and on the label row
                // lines the amount up with the label text.
                Text(
                    if (breakdown?.isTorvoTorOverLimit == true) "-" else breakdown?.torvoTorFee ?: "",
                    Modifier.alignByBaseline().shimmer(isLoading, 60.dp),
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}
