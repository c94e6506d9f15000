/*
 * Immutable screen state: three display strings, two progress flags that decide the button states,
 * an optional Auth0 Guardian notification and an optional event wrapped in Consumable.
 */
package mfa

import app.base.compose.Consumable
import com.auth0.android.guardian.sdk.ParcelableNotification

data class MFAStepUpUiState(
    val device: String,
    val location: String,
    val time: String,
    val isApproving: Boolean,
    val isDenying: Boolean,
    val notification: ParcelableNotification?,
    val event: Consumable<MfaEvent>?
) {

    companion object {

        /**
         * Starting value: blank strings, both flags false, and no notification or event.
         */
        val EMPTY = MFAStepUpUiState(
            device = "",
            location = "",
            time = "",
            isApproving = false,
            isDenying = false,
            notification = null,
            event = null
        )

    }

}
