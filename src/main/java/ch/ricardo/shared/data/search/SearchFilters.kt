/*
 * Holds a set of search filters as one immutable value, built either from parsed search parameters
 * or step by step through setters and drop methods that return copies. fromSearchParameters turns
 * text tokens from an ExtractedParams result into the integer filterCode values of the filter
 * enums. The getHas… checks and the …List builders read those codes back. Every setter and drop
 * method returns a new instance via copy, so callers must keep the returned object. writeToParcel
 * and ParcelCreator.createFromParcel share one field order and one null-flag scheme, so any field
 * that is added or moved must change in both.
 */
package ch.ricardo.shared.data.search

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ch.ricardo.shared.data.models.request.search.RangeAttribute
import kotlin.math.roundToInt
import app.search.filter.Country
import app.search.filter.ExtractParamsResult as ExtractedParams
import app.search.filter.ItemCondition
import app.search.filter.ListingTag
import app.search.filter.ListingType
import app.search.filter.PaymentMethod2
import app.search.filter.SellerType
import app.search.filter.ShippingType
import app.search.filter.SortOrder

/**
 * Every field is optional: null, 0 for sortingType and false for excludePromoOffer stand for a
 * filter that is not set. The list fields hold filterCode integers from the filter enums, not the
 * incoming tokens. rangeFilters is keyed by attribute name, such as "price", and attributes maps
 * an attribute key to its chosen values.
 */
@Keep
data class SearchFilters(
    val itemConditions: List<Int>? = null,
    val offerTypes: List<Int>? = null,
    val shippingTypes: List<Int>? = null,
    val excludePromoOffer: Boolean = false,
    val sellerNickname: String? = null, // not part of the extractor
    val sortingType: Int = 0,
    val categoryId: String? = null,
    val range: String? = null,
    val zipCode: String? = null,
    val listingType: Int? = null,
    val sellerTypes: List<Int>? = null,
    val paymentMethods: List<Int>? = null,
    val availabilities: List<Int>? = null,
    val searchExclude: String? = null,
    val searchOneOf: String? = null,
    val searchFullMatch: String? = null,
    val languages: List<Int>? = null,
    val rangeFilters: Map<String, RangeAttribute>? = null,
    val attributes: Map<String, List<String>>? = null,
    val similarToArticleId: String? = null,
    val imageThumbnailUri: Uri? = null, // not part of the extractor
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilters> = ParcelCreator()
        /**
         * Converts the extractor's key/value pairs into a SearchFilters and leaves any filter
         * whose key is absent as null. Multi-value entries are comma-separated tokens, and tokens
         * that match no case are dropped: "used,foo" yields a one-element list, while "foo" alone
         * yields an empty but non-null list. A non-null categoryId argument wins over a "category"
         * entry, and rangeFilters and attributes come from the extractor unchanged.
         */
        fun fromSearchParameters(extractor: ExtractedParams, categoryId: String?): SearchFilters {
            // When regularParams is null the loop is skipped, so only categoryId, rangeFilters and
            // attributes can end up set.
            val extractedParams = extractor.regularParams
            var itemConditions: ArrayList<Int>? = null
            var offerTypes: ArrayList<Int>? = null
            var shippingTypes: ArrayList<Int>? = null
            // Stays 0 unless a "sort" entry is present; isEmpty and dropSorting also treat 0 as no
            // sorting chosen.
            var sortingType: Int = 0
            var categoryIdExtracted: String? = null
            var range: String? = null
            var zipCode: String? = null
            // Kept as the enum until the end, so only its filterCode goes into the result.
            var listingType: ListingTag? = null
            var sellerTypes: ArrayList<Int>? = null
            var paymentMethods: ArrayList<Int>? = null
            var availabilities: ArrayList<Int>? = null
            var searchExclude: String? = null
            var searchOneOf: String? = null
            var searchFullMatch: String? = null
            var languages: ArrayList<Int>? = null

            if (extractedParams != null) {
                // Each branch either reassigns its variable or starts a new ArrayList, so handling
                // a key rebuilds that filter from scratch rather than adding to it.
                for (entry in extractedParams) {
                    when (entry.key) {
                        "category" -> {
                            categoryIdExtracted = entry.value
                        }

                        "range" -> {
                            range = entry.value
                        }

                        "zip_code" -> {
                            zipCode = entry.value
                        }

                        "item_condition" -> {
                            // The codes follow the token order, e.g. "antik,used" gives the
                            // ANTIQUE code and then the USED code.
                            itemConditions = ArrayList()
                            // A value with no comma splits into a single token, and an empty value
                            // gives one empty token that matches no case.
                            val items = entry.value.split(",")
                            for (condition in items) {
                                when (condition) {
                                    "defekt" -> itemConditions.add(ItemCondition.DEFECTIVE.filterCode)
                                    "used" -> itemConditions.add(ItemCondition.USED.filterCode)
                                    "new_original_package" -> itemConditions.add(ItemCondition.ORIGINAL_PACKAGE.filterCode)
                                    "antik" -> itemConditions.add(ItemCondition.ANTIQUE.filterCode)
                                    "new_see_description" -> itemConditions.add(ItemCondition.NEW_SEE_DESCRIPTION.filterCode)
                                }
                            }
                        }

                        "sort" -> {
                            // Any value not listed, including an empty one, falls back to
                            // BEST_MATCH's code, so a present "sort" key never leaves sortingType
                            // at its initial 0 through this branch.
                            sortingType =
                                when (entry.value) {
                                    "best" -> SortOrder.LOWEST_PRICE.filterCode
                                    "close_to_end" -> SortOrder.CLOSE_TO_END.filterCode
                                    "most_expensive" -> SortOrder.HIGHEST_PRICE.filterCode
                                    "most_bids" -> SortOrder.MOST_BIDS.filterCode
                                    "newest" -> SortOrder.NEWEST.filterCode
                                    else -> SortOrder.BEST_MATCH.filterCode
                                }
                        }

                        "offer_type" -> {
                            val offers = entry.value.split(",")
                            offerTypes = ArrayList()
                            // Any two tokens give the single BOTH code. With one token, only an
                            // exact "fixed_price" or "auction" adds a code, and three or more
                            // tokens match neither string, so offerTypes stays an empty list in
                            // those cases.
                            if (offers.size == 2) {
                                offerTypes.add(ListingType.BOTH.filterCode)
                            } else {
                                if (entry.value == "fixed_price") {
                                    offerTypes.add(ListingType.BUYNOW.filterCode)
                                } else if (entry.value == "auction") {
                                    offerTypes.add(ListingType.AUCTION.filterCode)
                                }
                            }
                        }

                        "shipping" -> {
                            val types = entry.value.split(",")
                            shippingTypes = ArrayList()
                            for (t in types) {
                                when (t) {
                                    "free" -> shippingTypes.add(ShippingType.FREE.filterCode)
                                    "shipping_cost" -> shippingTypes.add(ShippingType.PAID.filterCode)
                                    "pickup_by_buyer" -> shippingTypes.add(ShippingType.PICKUP.filterCode)
                                }
                            }
                        }

                        "listing_type" -> {
                            // Only one listing tag is kept, and an unknown value sets it back to
                            // null, so listingType ends up unset.
                            listingType = when (entry.value) {
                                "start_1" -> ListingTag.STARTING_FROM_ONE
                                "money_guard" -> ListingTag.MONEY_GUARD
                                "premium" -> ListingTag.PREMIUM
                                "hours_24" -> ListingTag.HOURS_24
                                "promo_offers" -> ListingTag.PROMO_OFFERS
                                "new" -> ListingTag.NEWLY_CREATED
                                "with_bids" -> ListingTag.MOST_POPULAR
                                "latest_upload" -> ListingTag.LATEST_UPLOAD
                                else -> null
                            }
                        }

                        "seller_type" -> {
                            // Tokens other than the two matched below are ignored.
                            sellerTypes = ArrayList()
                            val sellerTypeValue = entry.value.split(",")
                            for (sellerType in sellerTypeValue) {
                                when (sellerType) {
                                    "individual" -> sellerTypes.add(SellerType.PRIVATE.filterCode)
                                    "profesionnal" -> sellerTypes.add(SellerType.COMMERCIAL.filterCode)
                                }
                            }
                        }

                        "payment_method" -> {
                            paymentMethods = ArrayList()
                            val paymentMethodValue = entry.value.split(",")
                            for (paymentMethod in paymentMethodValue) {
                                when (paymentMethod) {
                                    "see_description" -> paymentMethods.add(PaymentMethod2.DESCRIPTION.filterCode)
                                    "credit_card" -> paymentMethods.add(PaymentMethod2.CREDIT_CARD.filterCode)
                                    "cash" -> paymentMethods.add(PaymentMethod2.CASH.filterCode)
                                    "bank_transfer" -> paymentMethods.add(PaymentMethod2.BANK_TRANSFER.filterCode)
                                }
                            }
                        }

                        "availability" -> {
                            // Unlike the other lists, availability tokens are used as numbers
                            // directly with no enum mapping, e.g. "1,3" gives [1, 3].
                            val availabilityVal = entry.value.split(",")
                            // A non-numeric or empty token, e.g. in "1,,2", is skipped like other
                            // unknown tokens.
                            availabilities = ArrayList(availabilityVal.mapNotNull { it.toIntOrNull() })
                        }

                        "search_exclude" -> {
                            // The three text search fields are copied as given, without splitting.
                            searchExclude = entry.value
                        }

                        "search_one_of" -> {
                            searchOneOf = entry.value
                        }

                        "search_full_match" -> {
                            searchFullMatch = entry.value
                        }

                        "language" -> {
                            // Only "de" and "fr" are mapped; other language tokens are dropped.
                            languages = ArrayList()
                            val languageToMap = entry.value.split(",")
                            for (it in languageToMap) {
                                when (it) {
                                    "de" -> languages.add(Country.DE.filterCode)
                                    "fr" -> languages.add(Country.FR.filterCode)
                                }
                            }
                        }
                    }
                }
            }
            // For the category, an argument of "123" with an entry of "456" gives "123", and a
            // null argument gives "456". sellerNickname, excludePromoOffer, similarToArticleId and
            // imageThumbnailUri are not passed, so they keep their defaults.
            return SearchFilters(
                itemConditions = itemConditions,
                offerTypes = offerTypes,
                shippingTypes = shippingTypes,
                sortingType = sortingType,
                categoryId = categoryId ?: categoryIdExtracted,
                range = range,
                zipCode = zipCode,
                listingType = listingType?.filterCode,
                sellerTypes = sellerTypes,
                paymentMethods = paymentMethods,
                availabilities = availabilities,
                searchExclude = searchExclude,
                searchOneOf = searchOneOf,
                searchFullMatch = searchFullMatch,
                languages = languages,
                rangeFilters = extractor.rangeFilters,
                attributes = extractor.attributes
            )
        }
    }

    /**
     * Replaces any values already stored under attributeKey. The map is copied first, so this
     * instance's attributes are left unchanged.
     */
    fun addAttributes(attributeKey: String, attributeValues: List<String>): SearchFilters {
        val attrs = (attributes?.toMutableMap() ?: mutableMapOf())
        attrs[attributeKey] = attributeValues
        return this.copy(attributes = attrs)
    }

    /**
     * Resets every filter to its default but carries sellerNickname over, so the nickname survives
     * a clear.
     */
    fun clear(): SearchFilters {
        return SearchFilters(sellerNickname = sellerNickname)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * If attributes is null it stays null, and removing a key that is not there yields an equal
     * copy.
     */
    fun dropAttribute(attributeKey: String): SearchFilters {
        val attrs = (attributes?.toMutableMap())?.apply {
            remove(attributeKey)
        }
        return this.copy(attributes = attrs)
    }

    fun dropAvailabilitiesType(): SearchFilters {
        return this.copy(availabilities = null)
    }

    fun dropCategory(): SearchFilters {
        return this.copy(categoryId = null)
    }

    fun dropItemCondition(): SearchFilters {
        return this.copy(itemConditions = null)
    }

    fun dropLanguageType(): SearchFilters {
        return this.copy(languages = null)
    }

    fun dropListingType(): SearchFilters {
        return this.copy(listingType = null)
    }

    /**
     * zipCode and range are cleared together, the same pair that setLocation sets.
     */
    fun dropLocationType(): SearchFilters {
        return this.copy(range = null, zipCode = null)
    }

    fun dropOfferType(): SearchFilters {
        return this.copy(offerTypes = null)
    }

    fun dropPaymentMethodsType(): SearchFilters {
        return this.copy(paymentMethods = null)
    }

    /**
     * Passing two nulls makes setRangeFilter remove the "price" entry instead of storing an empty
     * range.
     */
    fun dropPrice(): SearchFilters {
        return setPrice(null, null)
    }

    /**
     * Works on a copy of the map. A map emptied this way stays non-null, but isEmpty and
     * selectedFilters use isNullOrEmpty, so they still treat it as unset.
     */
    fun dropRangeFilter(attributeKey: String): SearchFilters {
        val rFilters = (rangeFilters?.toMutableMap())?.apply {
            remove(attributeKey)
        }
        return this.copy(rangeFilters = rFilters)
    }

    fun dropSearchExcludeType(): SearchFilters {
        return this.copy(searchExclude = null)
    }

    fun dropSearchFullMatchType(): SearchFilters {
        return this.copy(searchFullMatch = null)
    }

    fun dropSearchOneOfType(): SearchFilters {
        return this.copy(searchOneOf = null)
    }

    fun dropSellerType(): SearchFilters {
        return this.copy(sellerTypes = null)
    }

    fun dropShippingType(): SearchFilters {
        return this.copy(shippingTypes = null)
    }

    fun dropSimilarToArticle(): SearchFilters {
        return this.copy(similarToArticleId = null)
    }

    /**
     * 0 is the value isEmpty treats as no sorting chosen.
     */
    fun dropSorting(): SearchFilters {
        return this.copy(sortingType = 0)
    }

    /**
     * Each getHas… check returns false when its list is null, so for these checks a null list and
     * an empty list read the same.
     */
    fun getHasConditionUsed(): Boolean {
        return itemConditions?.contains(ItemCondition.USED.filterCode) ?: false
    }

    fun getHasConditionAntique(): Boolean {
        return itemConditions?.contains(ItemCondition.ANTIQUE.filterCode) ?: false
    }

    fun getHasConditionDefective(): Boolean {
        return itemConditions?.contains(ItemCondition.DEFECTIVE.filterCode) ?: false
    }

    /**
     * Either of the two new-item codes counts as new.
     */
    fun getHasConditionNew(): Boolean {
        return itemConditions?.let {
            it.contains(ItemCondition.ORIGINAL_PACKAGE.filterCode) || it.contains(ItemCondition.NEW_SEE_DESCRIPTION.filterCode)
        } ?: false
    }

    fun getHasDeliveryTypeFree(): Boolean {
        return shippingTypes?.contains(ShippingType.FREE.filterCode) ?: false
    }

    fun getHasDeliveryTypePaid(): Boolean {
        return shippingTypes?.contains(ShippingType.PAID.filterCode) ?: false
    }

    fun getHasDeliveryTypePickup(): Boolean {
        return shippingTypes?.contains(ShippingType.PICKUP.filterCode) ?: false
    }

    fun getHasOfferTypeAuction(): Boolean {
        return offerTypes?.contains(ListingType.AUCTION.filterCode) ?: false
    }

    fun getHasOfferTypeFixedPrice(): Boolean {
        return offerTypes?.contains(ListingType.BUYNOW.filterCode) ?: false
    }

    fun getHasSellerTypeCommercial(): Boolean {
        return sellerTypes?.contains(SellerType.COMMERCIAL.filterCode) ?: false
    }

    fun getHasSellerTypePrivate(): Boolean {
        return sellerTypes?.contains(SellerType.PRIVATE.filterCode) ?: false
    }

    /**
     * Applies isZipCodeValid to this instance's own zipCode.
     */
    fun hasValidZipCode(): Boolean {
        return isZipCodeValid(zipCode)
    }

    /**
     * Lists and plain strings are compared only with null, so an empty list still counts as a set
     * filter. The two maps and similarToArticleId also count as unset when they are empty.
     * excludePromoOffer, sellerNickname and imageThumbnailUri are not checked, so the output of
     * clear() is empty even when it keeps a nickname.
     */
    fun isEmpty(): Boolean {
        return (itemConditions == null
                && offerTypes == null
                && shippingTypes == null
                && sortingType == 0
                && categoryId == null
                && range == null
                && zipCode == null
                && listingType == null
                && sellerTypes == null
                && paymentMethods == null
                && availabilities == null
                && searchExclude == null
                && searchFullMatch == null
                && searchOneOf == null
                && languages == null
                && rangeFilters.isNullOrEmpty()
                && attributes.isNullOrEmpty()
                && similarToArticleId.isNullOrEmpty())
    }

    /**
     * Accepts a zip code only if, after leading zeros are stripped, it parses as an Int that lies
     * in one of the three ranges. For example, "08001" becomes 8001 and passes, and "5800" falls
     * between ranges and fails. "0", "" and "12a4" all give null from toIntOrNull, and no range
     * contains null.
     */
    fun isZipCodeValid(zipCode: String?): Boolean {
        if (zipCode == null) {
            return false
        }
        val trimmedZipCode = zipCode.trimStart('0')
        val zipCodeAsInt = trimmedZipCode.toIntOrNull()
        // The ranges include both ends, so 1000 and 5799 both pass.
        val allWritanianRange = 1000..5799
        val allLiechtenstenRange = 6000..7799
        val allGermanyRange = 8000..9699
        return zipCodeAsInt in allWritanianRange || zipCodeAsInt in allLiechtenstenRange || zipCodeAsInt in allGermanyRange
    }

    /**
     * Builds a fresh list from the stored codes: AUCTION first, then BUYNOW, and BOTH is appended
     * whenever either was found. For example, stored [BUYNOW] gives [BUYNOW, BOTH], stored
     * [AUCTION, BUYNOW] gives [AUCTION, BUYNOW, BOTH], and a list where neither is found gives an
     * empty list.
     */
    fun offerTypesList(): MutableList<Int> {
        val list = mutableListOf<Int>()
        if (getHasOfferTypeAuction()) {
            list.add(ListingType.AUCTION.filterCode)
        }
        if (getHasOfferTypeFixedPrice()) {
            list.add(ListingType.BUYNOW.filterCode)
        }
        if (list.isNotEmpty()) {
            list.add(ListingType.BOTH.filterCode)
        }
        return list
    }

    /**
     * Reads the "price" range and rounds each bound with roundToInt, which rounds halves up, so
     * 9.5 becomes 10 and 9.4 becomes 9. A missing map, entry or bound gives null in that slot.
     */
    fun priceMinMax(): Pair<Int?, Int?> {
        return Pair(
            rangeFilters?.get("price")?.min?.roundToInt(),
            rangeFilters?.get("price")?.max?.roundToInt()
        )
    }

    /**
     * Most filters add one when set, and the three text search fields together add only one. Each
     * entry in rangeFilters and attributes adds one, so a category, a "price" and a "year" range
     * and one attribute give 1 + 2 + 1 = 4. sortingType, zipCode, excludePromoOffer,
     * sellerNickname and imageThumbnailUri are not counted.
     */
    fun selectedFilters(): Int {
        var selectedFilters = 0
        if (categoryId != null) selectedFilters++
        if (!itemConditions.isNullOrEmpty()) selectedFilters++
        if (!offerTypes.isNullOrEmpty()) selectedFilters++
        if (!shippingTypes.isNullOrEmpty()) selectedFilters++
        if (range != null) selectedFilters++
        if (!sellerTypes.isNullOrEmpty()) selectedFilters++
        if (listingType != null) selectedFilters++
        if (!paymentMethods.isNullOrEmpty()) selectedFilters++
        if (!availabilities.isNullOrEmpty()) selectedFilters++
        if (!(searchExclude.isNullOrEmpty() && searchFullMatch.isNullOrEmpty() && searchOneOf.isNullOrEmpty())) selectedFilters++
        if (!languages.isNullOrEmpty()) selectedFilters++
        if (!rangeFilters.isNullOrEmpty()) selectedFilters += rangeFilters.size
        if (!attributes.isNullOrEmpty()) selectedFilters += attributes.size
        if (!similarToArticleId.isNullOrEmpty()) selectedFilters++
        return selectedFilters
    }

    /**
     * The order is always COMMERCIAL then PRIVATE, whatever the stored order, and other codes are
     * left out.
     */
    fun sellerTypesList(): MutableList<Int> {
        val list = mutableListOf<Int>()
        if (getHasSellerTypeCommercial()) {
            list.add(SellerType.COMMERCIAL.filterCode)
        }
        if (getHasSellerTypePrivate()) {
            list.add(SellerType.PRIVATE.filterCode)
        }
        return list
    }

    /**
     * Passing null clears the category, the same as dropCategory.
     */
    fun setCategory(categoryId: String?): SearchFilters {
        return this.copy(categoryId = categoryId)
    }

    fun setItemConditions(itemConditions: List<Int>): SearchFilters {
        return this.copy(itemConditions = itemConditions)
    }

    /**
     * zipCode comes first and range second, the reverse of the field order in the constructor.
     */
    fun setLocation(zipCode: String?, range: String?): SearchFilters {
        return this.copy(zipCode = zipCode, range = range)
    }

    fun setOfferTypes(offerTypes: List<Int>): SearchFilters {
        return this.copy(offerTypes = offerTypes)
    }

    fun setPrice(min: Double?, max: Double?): SearchFilters {
        return setRangeFilter("price", min, max)
    }

    /**
     * Stores the range when at least one bound is given, e.g. (10.0, null) keeps the upper bound
     * open. When both bounds are null, the key is removed through dropRangeFilter, so an all-null
     * RangeAttribute is never stored.
     */
    fun setRangeFilter(key: String, min: Double?, max: Double?): SearchFilters {
        return if (min != null || max != null) {
            // The fallback map is only a starting point: toMutableMap below copies whichever map
            // is used, so the current instance is not changed.
            val rFilters = rangeFilters ?: mutableMapOf()
            // This return leaves the function from inside the if branch, yielding the same value
            // the if expression would.
            return this.copy(
                rangeFilters = (rFilters.toMutableMap()).apply {
                    put(key, RangeAttribute(min, max))
                }
            )
        } else {
            dropRangeFilter(key)
        }
    }

    fun setSellerTypes(sellerTypes: List<Int>): SearchFilters {
        return this.copy(sellerTypes = sellerTypes)
    }

    /**
     * The value is stored under shippingTypes, the field the getters and shippingsList read.
     */
    fun setShippingOptions(shippingOptions: List<Int>): SearchFilters {
        return this.copy(shippingTypes = shippingOptions)
    }

    fun setSorting(sortingType: Int): SearchFilters {
        return this.copy(sortingType = sortingType)
    }

    /**
     * The order is always FREE, PAID, PICKUP, whatever the stored order, and other codes are left
     * out.
     */
    fun shippingsList(): MutableList<Int> {
        val list = mutableListOf<Int>()

        if (getHasDeliveryTypeFree()) {
            list.add(ShippingType.FREE.filterCode)
        }
        if (getHasDeliveryTypePaid()) {
            list.add(ShippingType.PAID.filterCode)
        }
        if (getHasDeliveryTypePickup()) {
            list.add(ShippingType.PICKUP.filterCode)
        }
        return list
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in the same
     * steps. Each nullable list or map starts with a presence int (0 for null, 1 otherwise),
     * followed by its size and then its items, so null and empty survive the round trip as
     * different values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (itemConditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _itemConditionsItr = itemConditions.iterator()
            val _itemConditionsCount = itemConditions.size
            dest.writeInt(_itemConditionsCount)
            while (_itemConditionsItr.hasNext()) {
                dest.writeInt(_itemConditionsItr.next())
            }
        }
        if (offerTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _offerTypesItr = offerTypes.iterator()
            val _offerTypesCount = offerTypes.size
            dest.writeInt(_offerTypesCount)
            while (_offerTypesItr.hasNext()) {
                dest.writeInt(_offerTypesItr.next())
            }
        }
        if (shippingTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _shippingTypesItr = shippingTypes.iterator()
            val _shippingTypesCount = shippingTypes.size
            dest.writeInt(_shippingTypesCount)
            while (_shippingTypesItr.hasNext()) {
                dest.writeInt(_shippingTypesItr.next())
            }
        }
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt((if (excludePromoOffer) 1 else 0))
        dest.writeString(sellerNickname)
        dest.writeInt(sortingType)
        dest.writeString(categoryId)
        dest.writeString(range)
        dest.writeString(zipCode)
        // listingType uses the same presence flag as the lists, because writeInt alone cannot
        // carry a null.
        if (listingType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(listingType)
        }
        if (sellerTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _sellerTypesItr = sellerTypes.iterator()
            val _sellerTypesCount = sellerTypes.size
            dest.writeInt(_sellerTypesCount)
            while (_sellerTypesItr.hasNext()) {
                dest.writeInt(_sellerTypesItr.next())
            }
        }
        if (paymentMethods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _paymentMethodsItr = paymentMethods.iterator()
            val _paymentMethodsCount = paymentMethods.size
            dest.writeInt(_paymentMethodsCount)
            while (_paymentMethodsItr.hasNext()) {
                dest.writeInt(_paymentMethodsItr.next())
            }
        }
        if (availabilities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _availabilitiesItr = availabilities.iterator()
            val _availabilitiesCount = availabilities.size
            dest.writeInt(_availabilitiesCount)
            while (_availabilitiesItr.hasNext()) {
                dest.writeInt(_availabilitiesItr.next())
            }
        }
        dest.writeString(searchExclude)
        dest.writeString(searchOneOf)
        dest.writeString(searchFullMatch)
        if (languages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _languagesItr = languages.iterator()
            val _languagesCount = languages.size
            dest.writeInt(_languagesCount)
            while (_languagesItr.hasNext()) {
                dest.writeInt(_languagesItr.next())
            }
        }
        if (rangeFilters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _rangeFiltersCount = rangeFilters.size
            dest.writeInt(_rangeFiltersCount)
            // Each range entry is its key string followed by RangeAttribute's own parcel form,
            // which the reader decodes through RangeAttribute.CREATOR, so the two must stay in
            // step.
            for ((_rangeFiltersKey, _rangeFiltersValue) in rangeFilters) {
                dest.writeString(_rangeFiltersKey)
                _rangeFiltersValue.writeToParcel(dest, flags)
            }
        }
        if (attributes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _attributesCount = attributes.size
            dest.writeInt(_attributesCount)
            // Each attribute is its key string followed by its values as a string list.
            for ((_attributesKey, _attributesValue) in attributes) {
                dest.writeString(_attributesKey)
                dest.writeStringList(_attributesValue)
            }
        }
        dest.writeString(similarToArticleId)
        // The Uri is written as a Parcelable, and a null Uri is allowed and reads back as null.
        dest.writeParcelable(imageThumbnailUri, flags)
    }

    /**
     * Rebuilds a SearchFilters by reading values in exactly the order writeToParcel wrote them.
     * Reading one value too many or too few shifts every later field.
     */
    class ParcelCreator : Parcelable.Creator<SearchFilters> {
        override fun createFromParcel(parcel: Parcel): SearchFilters {
            // A 0 flag means the list was null. Otherwise the next int is the count, e.g. flag 1
            // and count 2 are followed by two codes.
            val itemConditions = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val offerTypes = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val shippingTypes = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val excludePromoOffer = parcel.readInt() != 0
            val sellerNickname = parcel.readString()
            val sortingType = parcel.readInt()
            val categoryId = parcel.readString()
            val range = parcel.readString()
            val zipCode = parcel.readString()
            val listingType = if (parcel.readInt() == 0) null else parcel.readInt()
            val sellerTypes = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val paymentMethods = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val availabilities = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val searchExclude = parcel.readString()
            val searchOneOf = parcel.readString()
            val searchFullMatch = parcel.readString()
            val languages = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val list = ArrayList<Int>(count)
                repeat(count) { list.add(parcel.readInt()) }
                list
            }
            val rangeFilters = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                // LinkedHashMap keeps the order the entries were written in. Keys are typed
                // String? because readString can return null, which is why the maps are cast at
                // the end.
                val map = LinkedHashMap<String?, RangeAttribute>(count)
                repeat(count) { map[parcel.readString()] = RangeAttribute.CREATOR.createFromParcel(parcel) }
                map
            }
            val attributes = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val map = LinkedHashMap<String?, List<String>?>(count)
                repeat(count) { map[parcel.readString()] = parcel.createStringArrayList() }
                map
            }
            val similarToArticleId = parcel.readString()
            // Passes this class's class loader so the Uri class can be resolved while
            // unparcelling.
            val imageThumbnailUri = parcel.readParcelable<Uri>(SearchFilters::class.java.classLoader)
            // The casts only narrow the nullable key and value types used while reading to the
            // constructor's parameter types.
            @Suppress("UNCHECKED_CAST")
            return SearchFilters(
                itemConditions, offerTypes, shippingTypes, excludePromoOffer, sellerNickname, sortingType,
                categoryId, range, zipCode, listingType, sellerTypes, paymentMethods, availabilities,
                searchExclude, searchOneOf, searchFullMatch, languages,
                rangeFilters as Map<String, RangeAttribute>?, attributes as Map<String, List<String>>?,
                similarToArticleId, imageThumbnailUri
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<SearchFilters?> {
            return arrayOfNulls(size)
        }
    }
}
