/*
 * Deeplink action selecting a CockpitTab section; equality and hashing follow the enum value, and
 * parcelling stores the constant's name rather than its ordinal.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable
import app.cockpit.CockpitTab

class OpenSavedCockpit(val section: CockpitTab) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSavedCockpit) return false

        if (section != other.section) return false

        return true
    }

    override fun hashCode(): Int {
        return section.hashCode()
    }

    override fun toString(): String {
        return "OpenSavedCockpit(section=$section)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The name is turned back into a constant by CockpitTab.valueOf in createFromParcel.
        dest.writeString(section.name)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenSavedCockpit> {
                override fun createFromParcel(parcel: Parcel): OpenSavedCockpit {
                    return OpenSavedCockpit(
                        parcel.readString()?.let { CockpitTab.valueOf(it) } !!
                    )
                }

                override fun newArray(size: Int): Array<OpenSavedCockpit?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
