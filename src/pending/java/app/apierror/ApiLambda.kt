/*
 * Defines top-level lambda values of several shapes. apiModelLambda fits the errorMapper parameter
 * and returns null, which leaves error mapping to the ErrorMapper list.
 */
package app.apierror

import androidx.navigation.NavArgumentBuilder
import app.listing.TimingChanged
import app.listing.TimingUiModel
import ch.ricardo.shared.api.model.ErrorModel
import app.cash.sqldelight.db.SqlCursor
import w6.PopOptions

val apiModelLambda: (ErrorModel) -> Throwable? = { null }
val apiConstLambda: (SqlCursor) -> Long = { cursor -> cursor.getLong(0)!! }
val removePickerLambda: (TimingUiModel) -> TimingUiModel = { it.copy(timingChanged = TimingChanged.PLANNED) }
val attributesId: ((String) -> Unit) -> Unit = { emit -> emit("category") }
val navOptions: NavArgumentBuilder.() -> Unit = { type = PopOptions.navType }
