/*
 * Holds a shipping address that Moshi maps from snake_case JSON keys and that Android can pass
 * between components as a Parcelable. The hand-written equals and hashCode compare the same eight
 * address strings. writeToParcel and CREATOR must stay in step: the reader expects every value in
 * the order the writer puts it.
 */
package ch.ricardo.shared.data.models.request.address

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article2.VerificationStatus

@JsonClass(generateAdapter = true)
data class ShippingAddress(
    @Json(name = "first_name")
    val firstName: String = "",
    @Json(name = "last_name")
    val lastName: String = "",
    @Json(name = "street_name")
    val primaryAddressLine: String = "",
    @Json(name = "additional_address")
    val secondaryAddressLine: String? = null,
    @Json(name = "street_number")
    val streetNumber: String = "",
    @Json(name = "zip_code")
    val zipCode: String = "",
    @Json(name = "city")
    val city: String = "",
    @Json(name = "country")
    val country: String = "",
    @Json(name = "is_verified")
    val isVerified: Boolean = false
) : Parcelable {

    /**
     * Declared outside the constructor, so the data class copy and toString skip it, writeToParcel
     * never writes it, and an object rebuilt from a parcel starts again at UNKNOWN.
     */
    var validationState: VerificationStatus = VerificationStatus.UNKNOWN

    override fun describeContents() = 0

    // isVerified and validationState are not part of equality.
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

    /**
     * Uses the same eight fields as equals so equal addresses hash alike; a null secondary line
     * adds 0 before the multiply by 31.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + primaryAddressLine.hashCode()
        result = 31 * result + (secondaryAddressLine?.hashCode() ?: 0)
        result = 31 * result + streetNumber.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + country.hashCode()
        return result
    }

    /**
     * The nine values go out in constructor order, with the flag as an int, so true becomes 1 and
     * false becomes 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(primaryAddressLine)
        parcel.writeString(secondaryAddressLine)
        parcel.writeString(streetNumber)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeInt(if (isVerified) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShippingAddress> {
        /**
         * The seven required strings use !!, so a null read there throws; only
         * secondaryAddressLine may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = ShippingAddress(
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            primaryAddressLine = parcel.readString()!!,
            secondaryAddressLine = parcel.readString(),
            streetNumber = parcel.readString()!!,
            zipCode = parcel.readString()!!,
            city = parcel.readString()!!,
            country = parcel.readString()!!,
            isVerified = parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<ShippingAddress?> = arrayOfNulls(size)
    }
}
