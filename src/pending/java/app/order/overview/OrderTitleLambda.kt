/*
 * Shows the loaded order's title as bold text by resolving the string resource id carried in the
 * state's title.
 */
package app.order.overview

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

class OrderTitleLambda(
    val state: OverviewState.SuccessState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        Text(
            text = stringResource(id = state.title.textRes),
            fontWeight = FontWeight.Bold,
        )
    }
}
