/*
 * Holds an image's index and its list of transformations, and writes both to an Android Parcel and
 * rebuilds them from one.
 */
package ch.ricardo.shared.data.models.response.product

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    val index: Int,
    val transformations: List<Transformation>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The layout is index, then the list size, then each transformation in order;
        // createFromParcel must read in this same order.
        dest.writeInt(index)
        dest.writeInt(transformations.size)
        for (transformation in transformations) {
            transformation.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Creator<Image> = ImageCreator()
    }

    class ImageCreator : Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            val index = parcel.readInt()
            val transformationSize = parcel.readInt()
            val transformations = ArrayList<Transformation>(transformationSize)
            // The size read earlier sets how many transformations are rebuilt; a size of 0 gives
            // an empty list.
            for (i in 0 until transformationSize) {
                transformations.add(Transformation.CREATOR.createFromParcel(parcel))
            }
            return Image(index, transformations)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
