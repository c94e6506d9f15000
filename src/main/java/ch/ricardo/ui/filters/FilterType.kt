package ch.ricardo.ui.filters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which search filter a chip or a filter screen edits; attributes carry their attribute's key. */
sealed class FilterType : Parcelable {
    @Parcelize data object Category : FilterType()
    @Parcelize data object Price : FilterType()
    @Parcelize data object Condition : FilterType()
    @Parcelize data object OfferType : FilterType()
    @Parcelize data object Location : FilterType()
    @Parcelize data object Shipping : FilterType()
    @Parcelize data object SellerType : FilterType()
    @Parcelize data object Sorting : FilterType()
    @Parcelize data object SimilarToArticle : FilterType()
    @Parcelize data object PaymentMethods : FilterType()
    @Parcelize data object Availabilities : FilterType()
    @Parcelize data object SearchExclude : FilterType()
    @Parcelize data object SearchOneOf : FilterType()
    @Parcelize data object SearchFullMatch : FilterType()
    @Parcelize data object ListingType : FilterType()
    @Parcelize data object Language : FilterType()
    @Parcelize data class Attribute(val attributeKey: String) : FilterType()
    @Parcelize data class RangeAttribute(val attributeKey: String) : FilterType()

    /** The filter's name where the filter screens key it (facets, attributes, analytics; written from their calls):
     * an attribute's or an option filter's key, else the type's own name. */
    val typeName: String
        get() = when (this) {
            is Attribute -> attributeKey
            is RangeAttribute -> attributeKey
            is MultiSelect -> optionKey
            is SingleSelect -> optionKey
            is Range -> optionKey
            else -> toString()
        }
}
