/*
 * Sealed parcelable root of deeplink actions, each enabled unless it overrides isEnabled.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcelable

sealed class DeeplinkAction : Parcelable {
    open val isEnabled: Boolean = true
}
