/*
 * Renders a rating card: a message above a row of equal-width outlined buttons, one for each value
 * of an integer range, and hands the tapped value to a callback. RatingForm wraps RatingButtons in
 * a rounded Card with theme padding and passes its range and callback straight through. Nothing is
 * stored here, so a tap on the button for 3 in the range 1..5 just calls onAction(3).
 */
package feedback.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlin.ranges.IntRange

@Composable
internal fun RatingForm(
    modifier: Modifier = Modifier,
    message: String,
    range: IntRange,
    onAction: (Int) -> Unit = {},
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10),
        elevation = AppTheme.dimensions.sizes.cardElevation,
    ) {
        Column(modifier = Modifier.padding(AppTheme.dimensions.spacings.medium)) {
            Text(
                text = message,
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
            )
            // An empty range gives a card with only the message and no buttons.
            RatingButtons(ratingRange = range, onRating = onAction)
        }
    }
}

/**
 * The default onRating is a no-op, so the buttons still render but a tap has no effect.
 */
@Composable
internal fun RatingButtons(
    modifier: Modifier = Modifier,
    ratingRange: IntRange,
    onRating: (Int) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // spacedBy puts the small spacing only between buttons, so the range 1..5 gets four gaps
        // and the weighted buttons share what is left.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
        ) {
            // One outlined button per rating value, sharing the row width equally
            ratingRange.forEach { i ->
                OutlinedButton(
                    onClick = { onRating(i) },
                    modifier = Modifier
                        .height(AppTheme.dimensions.sizes.buttonHeight)
                        .weight(1f),
                    border = ButtonDefaults.outlinedBorder.copy(brush = SolidColor(MaterialTheme.colors.primary)),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                ) {
                    // The label is the value's decimal text, so each button shows the exact number
                    // it reports.
                    Text(text = i.toString())
                }
            }
        }
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
        }
    }
}
