/*
 * Holds a search filter selection as an immutable, parcelable value whose multi-choice filters are
 * stored as lists of integer filter codes taken from the enums' filterCode. The has* properties
 * and the *List helpers read those lists. The add/remove methods return modified copies and never
 * change the receiver. fromMap builds an instance from string key/value pairs, and writeToParcel
 * and CREATOR move it across a Parcel. The writer and the reader must handle fields in the same
 * fixed order with the same presence markers, so a new field has to be added to the constructor,
 * writeToParcel and createFromParcel together.
 */
package ch.ricardo.data.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SearchFilters(
    val itemConditions: List<Int>? = null,
    val offerTypes: List<Int>? = null,
    val shippingTypes: List<Int>? = null,
    val excludePromoOffer: Boolean = false,
    val sellerNickname: String? = null,
    val sortingType: Int = 0,
    val categoryId: String? = null,
    val range: String? = null,
    val zipCode: String? = null,
    val priceMin: Int? = null,
    val priceMax: Int? = null,
    val listingType: Int? = null,
    val sellerTypes: List<Int>? = null,
    val paymentMethods: List<Int>? = null,
    val availabilities: List<Int>? = null,
    val searchExclude: String? = null,
    val searchOneOf: String? = null,
    val searchFullMatch: String? = null,
    val languages: List<Int>? = null,
) : Parcelable {

    /**
     * Each has* flag is false when its list is null, so an unset filter and a set filter without
     * that code read the same.
     */
    val hasOfferTypeAuction: Boolean get() = offerTypes?.contains(OfferType.AUCTION.filterCode) ?: false
    val hasOfferTypeFixedPrice: Boolean get() = offerTypes?.contains(OfferType.BUYNOW.filterCode) ?: false
    val hasDeliveryTypePickup: Boolean get() = shippingTypes?.contains(ShippingType.PICKUP.filterCode) ?: false
    val hasDeliveryTypePaid: Boolean get() = shippingTypes?.contains(ShippingType.PAID.filterCode) ?: false
    val hasDeliveryTypeFree: Boolean get() = shippingTypes?.contains(ShippingType.FREE.filterCode) ?: false
    val hasSellerTypePrivate: Boolean get() = sellerTypes?.contains(SellerType.PRIVATE.filterCode) ?: false
    val hasSellerTypeCommercial: Boolean get() = sellerTypes?.contains(SellerType.COMMERCIAL.filterCode) ?: false
    val hasConditionUsed: Boolean get() = itemConditions?.contains(ItemConditionType.USED.filterCode) ?: false
    /**
     * Two different stored codes both count as new, so this is true when either
     * NEW_SEE_DESCRIPTION or ORIGINAL_PACKAGE is present.
     */
    val hasConditionNew: Boolean
        get() = (itemConditions?.contains(ItemConditionType.NEW_SEE_DESCRIPTION.filterCode) ?: false) ||
                (itemConditions?.contains(ItemConditionType.ORIGINAL_PACKAGE.filterCode) ?: false)
    val hasConditionAntique: Boolean get() = itemConditions?.contains(ItemConditionType.ANTIQUE.filterCode) ?: false
    val hasConditionDefective: Boolean get() = itemConditions?.contains(ItemConditionType.DEFECTIVE.filterCode) ?: false

    /**
     * Checks this instance's own zipCode with the same rules isZipCodeValid applies to any string.
     */
    fun hasValidZipCode(): Boolean = isZipCodeValid(zipCode)

    /**
     * BOTH is appended after any specific type that is present. [AUCTION] gives [AUCTION, BOTH],
     * both specific codes give [AUCTION, BUYNOW, BOTH], and neither gives an empty list.
     */
    fun offerTypesList(): List<Int> = mutableListOf<Int>().apply {
        if (hasOfferTypeAuction) add(OfferType.AUCTION.filterCode)
        if (hasOfferTypeFixedPrice) add(OfferType.BUYNOW.filterCode)
        if (isNotEmpty()) add(OfferType.BOTH.filterCode)
    }

    fun priceMinMax(): Pair<Int?, Int?> = Pair(priceMin, priceMax)

    /**
     * Rebuilt from the has* flags, so the result always has commercial before private whatever the
     * stored order, and duplicate stored codes come out once.
     */
    fun sellerTypesList(): List<Int> = mutableListOf<Int>().apply {
        if (hasSellerTypeCommercial) add(SellerType.COMMERCIAL.filterCode)
        if (hasSellerTypePrivate) add(SellerType.PRIVATE.filterCode)
    }

    /**
     * Fixed output order is free, paid, pickup; codes other than these three in shippingTypes are
     * left out.
     */
    fun shippingsList(): List<Int> = mutableListOf<Int>().apply {
        if (hasDeliveryTypeFree) add(ShippingType.FREE.filterCode)
        if (hasDeliveryTypePaid) add(ShippingType.PAID.filterCode)
        if (hasDeliveryTypePickup) add(ShippingType.PICKUP.filterCode)
    }

    /**
     * Counts filter groups, not values, so the maximum is 12. priceMin and priceMax together count
     * once, and the three search-text fields count once. Lists use isNullOrEmpty, so an empty list
     * adds nothing, but categoryId and range are only null-checked, so an empty string counts. For
     * example, categoryId "x", priceMin 10 and itemConditions [] give 2. sortingType, zipCode,
     * sellerNickname and excludePromoOffer never change the count.
     */
    fun selectedFilters(): Int {
        var count = 0
        if (categoryId != null) count++
        if (!itemConditions.isNullOrEmpty()) count++
        if (!offerTypes.isNullOrEmpty()) count++
        if (priceMin != null || priceMax != null) count++
        if (!shippingTypes.isNullOrEmpty()) count++
        if (range != null) count++
        if (!sellerTypes.isNullOrEmpty()) count++
        if (listingType != null) count++
        if (!paymentMethods.isNullOrEmpty()) count++
        if (!availabilities.isNullOrEmpty()) count++
        if (!searchExclude.isNullOrEmpty() || !searchFullMatch.isNullOrEmpty() || !searchOneOf.isNullOrEmpty()) count++
        if (!languages.isNullOrEmpty()) count++
        return count
    }

    /**
     * Starts from a copy of the current list, or a fresh one when it is null, so the receiver's
     * list is not touched. The code is appended without a duplicate check, so adding the same type
     * twice stores it twice.
     */
    fun addItemConditionType(itemConditionType: ItemConditionType): SearchFilters = copy(
        itemConditions = ((if (itemConditions == null) null else ArrayList(itemConditions))
            ?: ArrayList<Int>()).apply {
                add(itemConditionType.filterCode)
            }
    )

    /**
     * The ArrayList copy is mutated, not the receiver's list. remove takes the element overload
     * here, so only the first matching code goes. When the list is null or lacks the code, the
     * same instance comes back instead of a copy.
     */
    fun removeItemConditionType(itemConditionType: ItemConditionType): SearchFilters {
        val currentItemConditionsTypes =
            if (itemConditions == null) null else ArrayList(itemConditions)
        return if (currentItemConditionsTypes != null &&
            currentItemConditionsTypes.contains(itemConditionType.filterCode)
        ) {
            currentItemConditionsTypes.remove(itemConditionType.filterCode)
            copy(itemConditions = currentItemConditionsTypes)
        } else {
            this
        }
    }

    /**
     * Same copy-then-append pattern as addItemConditionType: a null list becomes a one-element
     * list, and duplicates are kept.
     */
    fun addOfferType(offerType: OfferType): SearchFilters {
        return copy(
            offerTypes = ((offerTypes?.let { ArrayList(it) }) ?: ArrayList<Int>()).apply {
                add(offerType.filterCode)
            }
        )
    }

    /**
     * Returns this unchanged when there is nothing to remove; otherwise a copy with one occurrence
     * of the code removed. Removing the last code leaves an empty list, not null.
     */
    fun removeOfferType(offerType: OfferType): SearchFilters {
        val currentOfferTypes = offerTypes?.let { ArrayList(it) }
        return if (currentOfferTypes != null && currentOfferTypes.contains(offerType.filterCode)) {
            currentOfferTypes.remove(offerType.filterCode)
            copy(offerTypes = currentOfferTypes)
        } else {
            this
        }
    }

    /**
     * Copy-then-append for shipping codes; the receiver's shippingTypes stays as it was.
     */
    fun addShippingType(shippingType: ShippingType): SearchFilters = copy(
        shippingTypes = ((shippingTypes?.let { ArrayList(it) }) ?: ArrayList<Int>()).apply {
            add(shippingType.filterCode)
        }
    )

    /**
     * Same rule as removeOfferType: one occurrence is removed from a copy, or this is returned
     * when the code is absent.
     */
    fun removeShippingType(shippingType: ShippingType): SearchFilters {
        val currentShippingTypes = shippingTypes?.let { ArrayList(it) }
        return if (currentShippingTypes != null && currentShippingTypes.contains(shippingType.filterCode)) {
            currentShippingTypes.remove(shippingType.filterCode)
            copy(shippingTypes = currentShippingTypes)
        } else {
            this
        }
    }

    /**
     * Copy-then-append for seller codes; a second add of the same type adds a second entry.
     */
    fun addSellerType(sellerType: SellerType): SearchFilters {
        return copy(
            sellerTypes = ((sellerTypes?.let { ArrayList(it) }) ?: ArrayList<Int>()).apply {
                add(sellerType.filterCode)
            }
        )
    }

    /**
     * Removing the only entry leaves an empty list, which isEmpty still treats as set because it
     * checks for null.
     */
    fun removeSellerType(sellerType: SellerType): SearchFilters {
        val currentSellerTypes = sellerTypes?.let { ArrayList(it) }
        return if (currentSellerTypes != null && currentSellerTypes.contains(sellerType.filterCode)) {
            currentSellerTypes.remove(sellerType.filterCode)
            copy(sellerTypes = currentSellerTypes)
        } else {
            this
        }
    }

    /**
     * Only categoryId is cleared; every other filter carries over into the copy.
     */
    fun dropCategory(): SearchFilters {
        return copy(
            categoryId = null
        )
    }

    /**
     * Each nullable list is written as a presence flag, 0 or 1, followed when present by its size
     * and then each element. For example, [3, 5] becomes 1, 2, 3, 5 and null becomes the single 0.
     * createFromParcel relies on exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (itemConditions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(itemConditions.size)
                itemConditions.forEach { writeInt(it) }
            }
            if (offerTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(offerTypes.size)
                offerTypes.forEach { writeInt(it) }
            }
            if (shippingTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(shippingTypes.size)
                shippingTypes.forEach { writeInt(it) }
            }
            // The Boolean travels as an Int, and the reader maps any non-zero value back to true.
            writeInt(if (excludePromoOffer) 1 else 0)
            // writeString accepts null and records it itself, so the String fields need no
            // separate presence flag.
            writeString(sellerNickname)
            writeInt(sortingType)
            writeString(categoryId)
            writeString(range)
            writeString(zipCode)
            // Nullable Ints use the same flag-then-value form as the lists: 0 alone for null, or 1
            // followed by the value.
            if (priceMin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(priceMin)
            }
            if (priceMax == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(priceMax)
            }
            if (listingType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(listingType)
            }
            if (sellerTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sellerTypes.size)
                sellerTypes.forEach { writeInt(it) }
            }
            if (paymentMethods == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(paymentMethods.size)
                paymentMethods.forEach { writeInt(it) }
            }
            if (availabilities == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(availabilities.size)
                availabilities.forEach { writeInt(it) }
            }
            writeString(searchExclude)
            writeString(searchOneOf)
            writeString(searchFullMatch)
            if (languages == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(languages.size)
                languages.forEach { writeInt(it) }
            }
        }
    }

    /**
     * Returning 0 declares that the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares against null rather than emptiness, so a filter holding an empty list, or a
     * sortingType other than 0, makes this false.
     */
    fun isEmpty(): Boolean = itemConditions == null && offerTypes == null && shippingTypes == null &&
        sellerNickname == null && sortingType == 0 && categoryId == null && range == null && zipCode == null &&
        priceMin == null && priceMax == null && listingType == null && sellerTypes == null &&
        paymentMethods == null && availabilities == null && searchExclude == null && searchFullMatch == null &&
        searchOneOf == null && languages == null

    // Leading zeros are ignored; the remaining number must fall into one of the accepted ranges.
    @Suppress("ComplexMethod")
    fun isZipCodeValid(zipCode: String?): Boolean {
        if (zipCode == null) return false

        // "08001" trims to "8001" and is accepted. "0000" trims to "", toIntOrNull gives null and
        // the result is false. "5800", "7900" and non-numeric input also fall through to false,
        // because a null value is never in any range.
        val digits = zipCode.trimStart('0')
        val zipCodeValue = digits.toIntOrNull()
        return when {
            (zipCodeValue in IntRange(1000, 5799)) -> true
            (zipCodeValue in IntRange(6000, 7799)) -> true
            (zipCodeValue in IntRange(8000, 9699)) -> true
            else -> false
        }
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilters> = object : Parcelable.Creator<SearchFilters> {
            // Arguments are positional and Kotlin evaluates them left to right, so each read takes
            // values in the order writeToParcel wrote them. Reordering the arguments or the
            // constructor parameters would misalign every later field.
            override fun createFromParcel(parcel: Parcel): SearchFilters {
                return SearchFilters(
                    parcel.readInt().let {
                        // Reads the presence flag. When the flag is 0 the result is null and
                        // nothing more is consumed. Otherwise the size is read and then exactly
                        // that many Ints.
                        val itemConditions: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        itemConditions
                    },
                    parcel.readInt().let {
                        val offerTypes: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        offerTypes
                    },
                    parcel.readInt().let {
                        val shippingTypes: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        shippingTypes
                    },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // Nullable Ints are read with the flag-then-value form; a 0 flag means no
                        // value follows.
                        val priceMin: Int? =
                            if (it == 0) null else parcel.readInt()
                        priceMin
                    },
                    parcel.readInt().let {
                        val priceMax: Int? =
                            if (it == 0) null else parcel.readInt()
                        priceMax
                    },
                    parcel.readInt().let {
                        val listingType: Int? =
                            if (it == 0) null else parcel.readInt()
                        listingType
                    },
                    parcel.readInt().let {
                        val sellerTypes: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        sellerTypes
                    },
                    parcel.readInt().let {
                        val paymentMethods: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        paymentMethods
                    },
                    parcel.readInt().let {
                        val availabilities: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        availabilities
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        val languages: ArrayList<Int>? =
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<Int>(size).apply {
                                    repeat(size) { add(parcel.readInt()) }
                                }
                            }
                        languages
                    }
                )
            }

            // Supplies a typed array of nulls for the framework to fill when a batch of instances
            // is unparcelled.
            override fun newArray(size: Int): Array<SearchFilters?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Map keys that are not recognised are ignored, and tokens that are not recognised inside
         * a value are dropped. The categoryId parameter wins over a "category" entry in the map.
         * excludePromoOffer and sellerNickname are never read here, so they keep their defaults.
         */
        fun fromMap(searchFiltersMap: HashMap<String, String>, categoryId: String?): SearchFilters {
            var itemCondition: List<Int>? = null
            var offerType: MutableList<Int>? = null
            var shipping: List<Int>? = null
            var sortingType: Int = 0
            var category: String? = null
            var range: String? = null
            var zipCode: String? = null
            var priceMin: Int? = null
            var priceMax: Int? = null
            var listingType: ListingType? = null
            var sellerTypes: List<Int>? = null
            var paymentMethods: List<Int>? = null
            var availabilities: List<Int>? = null
            var searchExclude: String? = null
            var searchOneOf: String? = null
            var searchFullMatch: String? = null
            var languages: List<Int>? = null

            // Each key is handled on its own and no branch reads another's result, so HashMap
            // iteration order does not affect the outcome.
            searchFiltersMap.map { it.key to it.value }.forEach { (key, value) ->
                when (key) {
                    "item_condition" -> {
                        // Multi-value entries are split on "%2C", a comma still in URL-encoded
                        // form. For example, "used%2Cantik" yields the USED code followed by the
                        // ANTIQUE code.
                        itemCondition = value.split("%2C")
                            .mapNotNull {
                                when (it) {
                                    "antik" -> ItemConditionType.ANTIQUE.filterCode
                                    "defekt" -> ItemConditionType.DEFECTIVE.filterCode
                                    "new_original_package" -> ItemConditionType.ORIGINAL_PACKAGE.filterCode
                                    "used" -> ItemConditionType.USED.filterCode
                                    "new_see_description" -> ItemConditionType.NEW_SEE_DESCRIPTION.filterCode
                                    else -> null
                                }
                            }
                    }
                    "offer_type" -> {
                        // Exactly two tokens store BOTH whatever they say; one token must equal
                        // "fixed_price" or "auction" in full. Any other value leaves a non-null
                        // empty list, which still counts as set for isEmpty.
                        val offerTypeStringArray = value.split("%2C")
                        offerType = mutableListOf()
                        if (offerTypeStringArray.size == 2) {
                            offerType?.add(OfferType.BOTH.filterCode)
                        } else if (value == "fixed_price") {
                            offerType?.add(OfferType.BUYNOW.filterCode)
                        } else if (value == "auction") {
                            offerType?.add(OfferType.AUCTION.filterCode)
                        }
                    }
                    "shipping" -> {
                        shipping = value.split("%2C")
                            .mapNotNull {
                                when (it) {
                                    "free" -> ShippingType.FREE.filterCode
                                    "pickup_by_buyer" -> ShippingType.PICKUP.filterCode
                                    "shipping_cost" -> ShippingType.PAID.filterCode
                                    else -> null
                                }
                            }
                    }
                    "range_filters.price.min" -> priceMin = value.toIntOrNull()
                    "range_filters.price.max" -> priceMax = value.toIntOrNull()
                    "sort" -> sortingType = when (value) {
                        "newest" -> SortingType.NEWEST.filterCode
                        "close_to_end" -> SortingType.CLOSE_TO_END.filterCode
                        "most_bids" -> SortingType.MOST_BIDS.filterCode
                        "best" -> SortingType.LOWEST_PRICE.filterCode
                        "most_expensive" -> SortingType.HIGHEST_PRICE.filterCode
                        else -> SortingType.BEST_MATCH.filterCode
                    }
                    "category" -> category = value
                    "payment_method" -> {
                        // Unknown payment tokens are dropped by mapNotNull, so a value made only
                        // of unknown tokens produces an empty list rather than null.
                        paymentMethods = value.split("%2C")
                            .mapNotNull {
                                when (it) {
                                    "bank_transfer" -> PaymentMethod.BANK_TRANSFER.filterCode
                                    "credit_card" -> PaymentMethod.CREDIT_CARD.filterCode
                                    "cash" -> PaymentMethod.CASH.filterCode
                                    "see_description" -> PaymentMethod.DESCRIPTION.filterCode
                                    else -> null
                                }
                            }
                    }
                    "range" -> range = value
                    "zip_code" -> zipCode = value
                    "listing_type" -> listingType = when (value) {
                        "with_bids" -> ListingType.MOST_POPULAR
                        "hours_24" -> ListingType.HOURS_24
                        "start_1" -> ListingType.STARTING_FROM_ONE
                        "promo_offers" -> ListingType.PROMO_OFFERS
                        "new" -> ListingType.NEWLY_CREATED
                        "premium" -> ListingType.PREMIUM
                        "latest_upload" -> ListingType.LATEST_UPLOAD
                        else -> null
                    }
                    "seller_type" -> {
                        // Only the exact tokens "individual" and "profesionnal" map to seller
                        // codes; others are discarded.
                        sellerTypes = value.split("%2C")
                            .mapNotNull {
                                when (it) {
                                    "individual" -> SellerType.PRIVATE.filterCode
                                    "profesionnal" -> SellerType.COMMERCIAL.filterCode
                                    else -> null
                                }
                            }
                    }
                    "availability" -> {
                        // Availability tokens are taken as integers directly, with no name
                        // mapping; non-numeric tokens are skipped.
                        availabilities = value.split("%2C").mapNotNull { it.toIntOrNull() }
                    }
                    "search_exclude" -> searchExclude = value
                    "search_one_of" -> searchOneOf = value
                    "search_full_match" -> searchFullMatch = value
                    "language" -> {
                        // Only "de" and "fr" are mapped; any other language token is dropped.
                        languages = value.split("%2C")
                            .mapNotNull {
                                when (it) {
                                    "de" -> LanguageType.DE.filterCode
                                    "fr" -> LanguageType.FR.filterCode
                                    else -> null
                                }
                            }
                    }
                }
            }
            // listingType is kept as an enum while parsing and converted to its filterCode only
            // here, so an unknown listing value stays null.
            return SearchFilters(
                itemConditions = itemCondition,
                offerTypes = offerType,
                shippingTypes = shipping,
                sortingType = sortingType,
                categoryId = categoryId ?: category,
                range = range,
                zipCode = zipCode,
                priceMin = priceMin,
                priceMax = priceMax,
                listingType = listingType?.filterCode,
                sellerTypes = sellerTypes,
                paymentMethods = paymentMethods,
                availabilities = availabilities,
                searchExclude = searchExclude,
                searchOneOf = searchOneOf,
                searchFullMatch = searchFullMatch,
                languages = languages
            )
        }
    }
}
