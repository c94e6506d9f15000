/*
 * Defines six filter variants as a sealed hierarchy, and each variant implements Parcelable by
 * hand so it can be written to and restored from a Parcel. Every writeToParcel writes the shared
 * type first, then its own fields in a fixed order, and the matching CREATOR reads them back in
 * exactly that order. Option lists are written as a count followed by each FilterOption's own
 * record, and read back through FilterOption.CREATOR. No variant tag is written, so the reader
 * must already know which CREATOR to use.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed lets a when over the six subclasses be exhaustive; the base declares Parcelable but
 * implements none of its members, leaving each subclass to supply them.
 */
sealed class FilterUiModel(): Parcelable {

    abstract val type: FilterType

    data class SingleSelect(
        override val type: FilterType,
        val optionName: String,
        val options: List<FilterOption>,
        val selectedOptionValue: String?
    ) : FilterUiModel(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Any change to the field order or field set here must be mirrored in createFromParcel
         * below, or every later field will be read from the wrong position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
            dest.writeString(optionName)
            // The list is written as a count prefix followed by bare option records with no null
            // markers, so three options become the int 3 and then three consecutive records.
            dest.writeInt(options.size)
            for (option in options) { option.writeToParcel(dest, flags) }
            // writeString records null distinctly, so a missing selection comes back as null from
            // readString.
            dest.writeString(selectedOptionValue)
        }

        companion object CREATOR : Parcelable.Creator<SingleSelect> {
            override fun createFromParcel(parcel: Parcel): SingleSelect {
                // The type was written from a non-null property, so the !! only throws if the
                // parcel was produced by other code.
                val type: FilterType = parcel.readParcelable(SingleSelect::class.java.classLoader)!!
                val optionName: String = parcel.readString()!!
                val listSize: Int = parcel.readInt()
                // A negative count, for example from a misaligned read, makes the ArrayList
                // constructor throw IllegalArgumentException before any option is read.
                val options: ArrayList<FilterOption> = ArrayList(listSize)
                repeat(listSize) { options.add(FilterOption.CREATOR.createFromParcel(parcel)) }
                val selectedOptionValue: String? = parcel.readString()

                return SingleSelect(type, optionName, options, selectedOptionValue)
            }

            override fun newArray(size: Int): Array<SingleSelect?> = arrayOfNulls(size)
        }
    }

    data class MultiSelect(
        override val type: FilterType,
        val optionName: String,
        val options: List<FilterOption>,
        val selectedValues: List<String>
    ) : FilterUiModel(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
            dest.writeString(optionName)
            dest.writeInt(options.size)
            for (option in options) { option.writeToParcel(dest, flags) }
            // writeStringList stores the count and the strings, and createStringArrayList rebuilds
            // them as an ArrayList. The value is never null here because selectedValues is
            // non-null.
            dest.writeStringList(selectedValues)
        }

        companion object CREATOR : Parcelable.Creator<MultiSelect> {
            override fun createFromParcel(parcel: Parcel): MultiSelect {
                val type: FilterType = parcel.readParcelable(MultiSelect::class.java.classLoader)!!
                val optionName: String = parcel.readString()!!
                val listSize: Int = parcel.readInt()
                val options: ArrayList<FilterOption> = ArrayList(listSize)
                repeat(listSize) { options.add(FilterOption.CREATOR.createFromParcel(parcel)) }
                val selectedValues: List<String> = parcel.createStringArrayList()!!

                return MultiSelect(type, optionName, options, selectedValues)
            }

            override fun newArray(size: Int): Array<MultiSelect?> = arrayOfNulls(size)
        }
    }

    data class Range(
        override val type: FilterType,
        val optionName: String,
        val currentSelection: Pair<Double?, Double?>,
        val possibleRange: Pair<Double, Double>,
        val unit: String?
    ) : FilterUiModel(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
            dest.writeString(optionName)
            // kotlin.Pair is Serializable and boxed Doubles are too, so null ends of
            // currentSelection survive the round trip inside the serialized Pair.
            dest.writeSerializable(currentSelection)
            dest.writeSerializable(possibleRange)
            dest.writeString(unit)
        }

        companion object CREATOR : Parcelable.Creator<Range> {
            /**
             * readSerializable returns a plain Serializable, and generic arguments are erased at
             * runtime. The casts therefore only check that the object is a Pair, and an element of
             * the wrong type would fail later when it is used.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Range {
                val type: FilterType = parcel.readParcelable(Range::class.java.classLoader)!!
                val optionName: String = parcel.readString()!!
                val currentSelection: Pair<Double?, Double?> = parcel.readSerializable() as Pair<Double?, Double?>
                val possibleRange: Pair<Double, Double> = parcel.readSerializable() as Pair<Double, Double>
                val unit: String? = parcel.readString()

                return Range(type, optionName, currentSelection, possibleRange, unit)
            }

            override fun newArray(size: Int): Array<Range?> = arrayOfNulls(size)
        }
    }

    data class Location(
        override val type: FilterType,
        val zipCode: String?,
        val range: String?
    ) : FilterUiModel(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Both location fields are nullable strings, and each is written so that null comes back
         * as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
            dest.writeString(zipCode)
            dest.writeString(range)
        }

        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                val type: FilterType = parcel.readParcelable(Location::class.java.classLoader)!!
                val zipCode: String? = parcel.readString()
                val range: String? = parcel.readString()

                return Location(type, zipCode, range)
            }

            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }

    data class Category(
        override val type: FilterType,
        val selectedCategoryId: String?
    ) : FilterUiModel(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Only the type and the optional category id are stored; a null id round-trips as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
            dest.writeString(selectedCategoryId)
        }

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                val type: FilterType = parcel.readParcelable(Category::class.java.classLoader)!!
                val selectedCategoryId: String? = parcel.readString()

                return Category(type, selectedCategoryId)
            }

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }

    data class Unsupported(
        override val type: FilterType
    ) : FilterUiModel(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Unsupported carries nothing but its type, so restoring it reads a single parcelable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type, flags)
        }

        companion object CREATOR : Parcelable.Creator<Unsupported> {
            override fun createFromParcel(parcel: Parcel): Unsupported {
                val type: FilterType = parcel.readParcelable(Unsupported::class.java.classLoader)!!
                return Unsupported(type)
            }

            override fun newArray(size: Int): Array<Unsupported?> = arrayOfNulls(size)
        }
    }
}
