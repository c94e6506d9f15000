/*
 * Parcelable holding one CockpitTab, built on CockpitBase(0) so it can be passed wherever that
 * base type is expected.
 */
package ch.ricardo.ui.cockpit

import android.os.Parcelable
import app.cockpit.AbstractCockpitBase as CockpitBase
import app.cockpit.CockpitTab
import kotlinx.parcelize.Parcelize

@Parcelize
data class CockpitDeeplinkArgs(
    val section: CockpitTab,
) : CockpitBase(0), Parcelable
