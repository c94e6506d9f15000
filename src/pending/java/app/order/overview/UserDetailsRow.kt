/*
 * Shows the other party's name in semibold above a row that holds an animated detail area and a
 * flip button. The button writes the shared flag, while AnimatedContent and the icon read it, so
 * one tap switches both.
 */
package app.order.overview

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import kotlin.Unit

@Composable
internal fun UserDetailsRow(
    overview: OverviewState.SuccessState,
    isFlipped: MutableState<Boolean>,
    context: Context,
    onClick: () -> Unit,
) {
    Column {
        Text(
            text = overview.otherPartyModel!!.fullName,
            fontWeight = FontWeight.SemiBold,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the animated area the width left beside the button, and each change
            // of the flag animates from the old view to the new one.
            AnimatedContent(
                targetState = isFlipped.value,
                modifier = Modifier.weight(1f),
                label = "purchase_overview_user_details_animated_content_label",
            ) { showDetails ->
                UserDetailsContent(
                    showDetails = showDetails,
                    overview = overview,
                    context = context,
                    onClick = onClick,
                )
            }
            // Toggles between the two detail views
            IconButton(
                onClick = { isFlipped.value = !isFlipped.value },
            ) {
                FlipIconContent(
                    isFlipped = isFlipped,
                )
            }
        }
    }
}
