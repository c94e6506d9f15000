/*
 * Shows the shared no-result screen with this feature's image, title, message and button text, and
 * passes the click callback along; it keeps no state of its own.
 */
package app.orders.filters

import androidx.compose.runtime.Composable
import app.ui.NoResultScreen
import app.ui.NoResultScreenModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

@Composable
fun NoResultsScreen(onClick: () -> Unit) {
  NoResultScreen(
    NoResultScreenModel(
      R.drawable.no_results,
      ofStringRes(R.string.Orders_Filters_NoResultsTitle),
      ofStringRes(R.string.Orders_Filters_NoResultsMessage),
      ofStringRes(R.string.Orders_Filters_NoResultsButtonTitle),
      onClick,
    ),
  )
}
