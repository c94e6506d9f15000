/*
 * Holds a shipping address that Moshi maps to and from snake_case JSON keys and that Android can
 * pass between components as a Parcelable. A Parcel carries no field names, so the Parcel
 * constructor and writeToParcel must handle the same eight strings in the same order. Only the
 * secondary address line may be null.
 */
package ch.ricardo.data.models.request.address

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShippingAddress(
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    @Json(name = "street_name")
    val primaryAddressLine: String,
    @Json(name = "additional_address")
    val secondaryAddressLine: String?,
    @Json(name = "street_number")
    val streetNumber: String,
    @Json(name = "zip_code")
    val zipCode: String,
    val city: String,
    val country: String,
): Parcelable {

    /**
     * Named CREATOR because Android looks up a Parcelable's creator by that field name; it
     * rebuilds instances from a Parcel and allocates typed arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<ShippingAddress> {
        override fun createFromParcel(parcel: Parcel): ShippingAddress {
            return ShippingAddress(parcel)
        }

        override fun newArray(size: Int): Array<ShippingAddress?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in writeToParcel's order. The !! on every required field throws a
     * NullPointerException if the parcel held null in that slot, so a reordered write breaks
     * reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Compares all eight properties by value, and two null secondary address lines count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShippingAddress

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (primaryAddressLine != other.primaryAddressLine) return false
        if (secondaryAddressLine != other.secondaryAddressLine) return false
        if (streetNumber != other.streetNumber) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        if (country != other.country) return false

        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(firstName)
            writeString(lastName)
            writeString(primaryAddressLine)
            writeString(secondaryAddressLine)
            writeString(streetNumber)
            writeString(zipCode)
            writeString(city)
            writeString(country)
        }
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
