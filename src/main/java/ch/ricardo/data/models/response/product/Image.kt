/*
 * Image entry with an index and its transformations, read from JSON and written to Parcels as the
 * index, the list size, then each Transformation.
 */
package ch.ricardo.data.models.response.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
	val index: Int,
	val transformations: List<Transformation>,
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(index)
		writeInt(transformations.size)
		transformations.forEach { it.writeToParcel(parcel, flags) }
	}

	companion object CREATOR : Parcelable.Creator<Image> {
		/**
		 * Reads in the same order writeToParcel writes. runningFold over 1..size reads one
		 * Transformation per step, so a size of 0 leaves the empty starting list and a size of 2
		 * reads two.
		 */
		override fun createFromParcel(parcel: Parcel) = Image(
			index = parcel.readInt(),
			transformations = (1..parcel.readInt())
				.runningFold(ArrayList<Transformation>(), { acc, _ ->
					acc.plus(Transformation.CREATOR.createFromParcel(parcel)).toCollection(ArrayList())
				})
				.last(),
		)

		override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
	}
}
