/*
 * Parcelable holding a saved search id string, built on CockpitBase(0) like CockpitDeeplinkArgs.
 */
package ch.ricardo.ui.cockpit

import android.os.Parcelable
import app.cockpit.AbstractCockpitBase as CockpitBase
import kotlinx.parcelize.Parcelize

@Parcelize
data class CockpitNotificationArgs(
    val savedSearchId: String,
) : CockpitBase(0), Parcelable
