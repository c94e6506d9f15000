/*
 * Turns a SearchFilters state, plus optional server-supplied attribute filters, into an ordered
 * list of FilterChip entries. Each chip carries a localized title, the readable text of what is
 * currently selected, and a FilterUiModel that says how the chip can be edited. getFilters builds
 * a fixed set of base chips first. It then may insert a sorting chip at index 0 and attribute
 * chips at index 2, and with extra filters it appends read-only chips and drops the unselected
 * ones. The companion functions go the other way: they take a selection made in an edited chip and
 * return a new SearchFilters through its setters. Option values are carried as strings of the
 * filter codes, which is what lets a selection round-trip.
 */
package app.promo

import app.categories.data.CategoriesStore
import app.common2.StringResources
import app.filter3.ArticleFilterUiModel
import app.filters2.FilterChip
import app.filters2.toSortingType
import ui.helpers.formatPrice
import app.search.filter.Country
import app.search.filter.ItemCondition
import app.search.filter.ListingTag
import app.search.filter.ListingType
import app.search.filter.PaymentMethod2 as PaymentMethod
import app.search.filter.ReturnPeriod
import app.search.filter.SellerType
import app.search.filter.ShippingType
import ch.ricardo.shared.data.search.AttributeFilter
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.BestMatch
import ch.ricardo.ui.filters.CloseToEnd
import ch.ricardo.ui.filters.FilterOption
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FilterUiModel
import ch.ricardo.ui.filters.MostBids
import ch.ricardo.ui.filters.Newest
import ch.ricardo.ui.filters.PriceAsc
import ch.ricardo.ui.filters.PriceDesc
import com.qxl.Client.R

/**
 * The instance members need the string lookup and the category store. The companion functions use
 * neither, so they can be called without an instance.
 */
class FilterMapper(
    val resourceManager: StringResources,
    val categoriesRepository: CategoriesStore,
) {

    /**
     * Builds the chip list for one search state. isBasicSearch suppresses the sorting chip.
     * showExtraFilters appends the extra chips and then returns only chips with a non-empty
     * selection. Without it, every base chip is returned whether or not it has a selection, and
     * the result can contain a null entry in the article slot.
     */
    suspend fun getFilters(
        filters: SearchFilters,
        attributeFilters: List<AttributeFilter>?,
        articleFilter: ArticleFilterUiModel? = null,
        isBasicSearch: Boolean,
        showExtraFilters: Boolean = false,
    ): List<FilterChip?> {

        // Kept mutable because the sorting and attribute chips are inserted at fixed positions
        // after the base chips exist.
        val list = mutableListOf<FilterChip?>()

        // The order of this list fixes the chip order: article slot, category, price, condition,
        // offer type, location, shipping, seller type. The location chip shows text only when both
        // zip code and range are set. For example, zip 8000 with range 20 gives "8000, 20 km".
        list.addAll(
            listOf(
                articleFilter?.let {
                    // The similar-article chip has an empty name and shows the article title. It
                    // shows nothing when the title is null, because forChip turns a null title
                    // into an empty list.
                    FilterChip(
                        name = "",
                        selectedValues = it.title.forChip(),
                        filterUiModel = FilterUiModel.Unsupported(FilterType.SimilarToArticle),
                        leadingIcon = it.thumbnailUri
                    )
                },
                getCategoryFilter(filters),

                FilterChip(
                    name = resourceManager.getString(R.string.Filters_Section_Price),
                    selectedValues = (filters.priceMinMax().first ?: filters.priceMinMax().second)?.let {
                        // Reached only when at least one price bound is set, so an unset price
                        // gives no chip text. A missing lower bound is shown as CHF followed by
                        // the formatted 0.
                        val minPriceString = filters.priceMinMax().first?.let { "CHF " + formatPrice(it.toDouble(), true) } ?: "CHF " + formatPrice(0.0, true)
                        // A missing upper bound is shown as the formatted 100000 with "+"
                        // appended, which is the same ceiling used as possibleRange below. For
                        // example, min 50 and max unset gives "CHF " + formatPrice(50) + " - " +
                        // formatPrice(100000) + "+".
                        val maxPriceString = filters.priceMinMax().second?.let { formatPrice(it.toDouble(), true) } ?: (formatPrice(100000.0, true) + "+")

                        // Both bounds are joined into one string, so the price chip never shows
                        // more than one selected value.
                        listOf("$minPriceString - $maxPriceString")
                    } ?: emptyList(),
                    filterUiModel = FilterUiModel.Range(
                        type = FilterType.Price,
                        optionName = resourceManager.getString(R.string.Filters_Section_Price),
                        currentSelection = filters.priceMinMax().first?.toDouble() to filters.priceMinMax().second?.toDouble(),
                        possibleRange = 0.0 to 100000.0,
                        unit = "CHF"
                    ),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.Filters_Section_Condition),
                    selectedValues = filters.itemConditions?.mapNotNull { conditionFilterId ->
                        when (ItemCondition.values().firstOrNull { it.filterCode == conditionFilterId }) {
                            // Each stored condition code is matched to an ItemCondition by
                            // filterCode. A code with no match falls to else and is dropped by
                            // mapNotNull. It still appears in the MultiSelect's selectedValues,
                            // because those are built from the raw codes.
                            ItemCondition.NEW_SEE_DESCRIPTION -> resourceManager.getString(R.string.Filters_ItemConditions_NewSeeDescription)
                            ItemCondition.ORIGINAL_PACKAGE -> resourceManager.getString(R.string.Filters_ItemConditions_NewOriginalPackage)
                            ItemCondition.USED -> resourceManager.getString(R.string.Filters_ItemConditions_Used)
                            ItemCondition.ANTIQUE -> resourceManager.getString(R.string.Filters_ItemConditions_Antique)
                            ItemCondition.DEFECTIVE -> resourceManager.getString(R.string.Filters_ItemConditions_Defective)
                            else -> null
                        }
                    } ?: emptyList(),
                    filterUiModel = FilterUiModel.MultiSelect(
                        type = FilterType.Condition,
                        optionName = resourceManager.getString(R.string.Filters_Section_Condition),
                        options = listOf(
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_ItemConditions_NewOriginalPackage),
                                value = ItemCondition.ORIGINAL_PACKAGE.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_ItemConditions_NewSeeDescription),
                                value = ItemCondition.NEW_SEE_DESCRIPTION.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_ItemConditions_Used),
                                value = ItemCondition.USED.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_ItemConditions_Antique),
                                value = ItemCondition.ANTIQUE.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_ItemConditions_Defective),
                                value = ItemCondition.DEFECTIVE.filterCode.toString(),
                                count = null
                            ),
                        ),
                        selectedValues = filters.itemConditions?.map { it.toString() } ?: emptyList()
                    ),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.Filters_Section_ItemFormat),
                    selectedValues = mutableListOf<String>().apply {
                        // The text order is always auction, then buy-now, whatever order the codes
                        // have in offerTypes. A code matching neither adds no text.
                        if (filters.offerTypes?.contains(ListingType.AUCTION.filterCode) == true) {
                            add(resourceManager.getString(R.string.Filters_Offers_Auction))
                        }
                        if (filters.offerTypes?.contains(ListingType.BUYNOW.filterCode) == true) {
                            add(resourceManager.getString(R.string.Filters_Offers_BuyNow))
                        }
                    },
                    filterUiModel = FilterUiModel.MultiSelect(
                        type = FilterType.OfferType,
                        optionName = resourceManager.getString(R.string.Filters_Section_ItemFormat),
                        options = listOf(
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Offers_Auction),
                                value = ListingType.AUCTION.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Offers_BuyNow),
                                value = ListingType.BUYNOW.filterCode.toString(),
                                count = null
                            ),
                        ),
                        selectedValues = filters.offerTypes?.map { it.toString() } ?: emptyList()
                    ),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.Filters_Section_Location),
                    selectedValues = if (filters.zipCode != null && filters.range != null) listOf(filters.zipCode + ", " + filters.range + " km") else emptyList(),
                    filterUiModel = FilterUiModel.Location(
                        type = FilterType.Location,
                        zipCode = filters.zipCode,
                        range = filters.range
                    ),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.Filters_Section_DeliveryType),
                    selectedValues = filters.shippingTypes?.mapNotNull { shippingTypeFilterId ->
                        when (ShippingType.values().firstOrNull { it.filterCode == shippingTypeFilterId }) {
                            // Shipping codes are resolved the same way as conditions. Unknown
                            // codes give no text but stay in the model's raw selection.
                            ShippingType.PAID -> resourceManager.getString(R.string.Filters_Shippings_ShippingWithCosts)
                            ShippingType.PICKUP -> resourceManager.getString(R.string.Filters_Shippings_PickupByBuyer)
                            ShippingType.FREE -> resourceManager.getString(R.string.Filters_Shippings_FreeShipping)
                            else -> null
                        }
                    } ?: emptyList(),
                    filterUiModel = FilterUiModel.MultiSelect(
                        type = FilterType.Shipping,
                        optionName = resourceManager.getString(R.string.Filters_Section_DeliveryType),
                        options = listOf(
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Shippings_ShippingWithCosts),
                                value = ShippingType.PAID.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Shippings_PickupByBuyer),
                                value = ShippingType.PICKUP.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Shippings_FreeShipping),
                                value = ShippingType.FREE.filterCode.toString(),
                                count = null
                            ),
                        ),
                        selectedValues = filters.shippingTypes?.map { it.toString() } ?: emptyList()
                    ),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.Filters_Section_SellerType),
                    selectedValues = mutableListOf<String>().apply {
                        // The seller text follows the fixed order private, then commercial. Each
                        // is added only when its code is present.
                        if (filters.sellerTypes?.contains(SellerType.PRIVATE.filterCode) == true) {
                            add(resourceManager.getString(R.string.Filters_Section_SellerType_Private))
                        }
                        if (filters.sellerTypes?.contains(SellerType.COMMERCIAL.filterCode) == true) {
                            add(resourceManager.getString(R.string.Filters_Section_SellerType_Commercial))
                        }
                    },
                    filterUiModel = FilterUiModel.MultiSelect(
                        type = FilterType.SellerType,
                        optionName = resourceManager.getString(R.string.Filters_Section_SellerType),
                        options = listOf(
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Section_SellerType_Private),
                                value = SellerType.PRIVATE.filterCode.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(R.string.Filters_Section_SellerType_Commercial),
                                value = SellerType.COMMERCIAL.filterCode.toString(),
                                count = null
                            ),
                        ),
                        selectedValues = filters.sellerTypes?.map { it.toString() } ?: emptyList()
                    ),
                    leadingIcon = null
                ),
            )
        )

        // Sorting
        if (!isBasicSearch && (!showExtraFilters || filters.sortingType != BestMatch.value)) {
            // Basic searches never get a sorting chip. With extra filters on, the chip is added
            // only when the sorting is not BestMatch. That check is needed because this chip
            // always has one selected value, so the non-empty filter at the end would never remove
            // it. Inserting at index 0 shifts every base chip one place to the right before the
            // attribute chips are placed.
            list.add(
                0, FilterChip(
                    name = resourceManager.getString(R.string.Filters_Sorting),
                    selectedValues = listOf(resourceManager.getString(toSortingType(filters.sortingType).name)),
                    filterUiModel = FilterUiModel.SingleSelect(
                        type = FilterType.Sorting,
                        optionName = resourceManager.getString(R.string.Filters_Sorting),
                        options = listOf(
                            FilterOption(
                                name = resourceManager.getString(BestMatch.name),
                                value = BestMatch.value.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(CloseToEnd.name),
                                value = CloseToEnd.value.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(Newest.name),
                                value = Newest.value.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(PriceAsc.name),
                                value = PriceAsc.value.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(PriceDesc.name),
                                value = PriceDesc.value.toString(),
                                count = null
                            ),
                            FilterOption(
                                name = resourceManager.getString(MostBids.name),
                                value = MostBids.value.toString(),
                                count = null
                            ),
                        ),
                        selectedOptionValue = toSortingType(filters.sortingType).value.toString()
                    ),
                    leadingIcon = null
                )
            )
        }

        // Each server attribute filter becomes one chip whose editor matches its kind. When
        // attributeFilters is null, no attribute chips are added.
        attributeFilters?.map {
            when (it) {
                is AttributeFilter.Multi -> {
                    // The stored ids for this key are turned into names by looking them up in the
                    // attribute's values. Ids that are not in values give no text, but they remain
                    // in the model's selectedValues. Option counts come straight from the server
                    // values.
                    FilterChip(
                        name = it.name,
                        selectedValues = filters.attributes?.get(it.key)?.mapNotNull { id ->
                            it.values.firstOrNull { attrValue -> attrValue.id == id }?.name
                        } ?: emptyList(),
                        filterUiModel = FilterUiModel.MultiSelect(
                            type = FilterType.Attribute(attributeKey = it.key),
                            optionName = it.name,
                            options = it.values.map { value ->
                                FilterOption(
                                    name = value.name,
                                    value = value.id,
                                    count = value.count
                                )
                            },
                            selectedValues = filters.attributes?.get(it.key) ?: emptyList()
                        ),
                        leadingIcon = null
                    )
                }

                is AttributeFilter.Range -> {
                    // Looks up the stored min/max for this key. It is null when the user has set
                    // no range for this attribute.
                    val rangeAttribute = filters.rangeFilters?.get(it.key)
                    FilterChip(
                        name = it.name,
                        selectedValues = if (rangeAttribute != null) {
                            // The chip gets text only if at least one bound is stored. A missing
                            // min falls back to the attribute's own min, and a missing max falls
                            // back to the attribute's max with "+". Unit, when present, is
                            // appended after a space. For example, attribute range 0 to 200 in cm
                            // with stored min 10 gives formatPrice(10) + " - " + formatPrice(200)
                            // + "+ cm".
                            when {
                                rangeAttribute.min != null || rangeAttribute.max != null -> listOf(
                                    listOf(
                                        (rangeAttribute.min?.let { min -> formatPrice(min, false) }
                                            ?: formatPrice(it.min, false)),
                                        (rangeAttribute.max?.let { max -> formatPrice(max, false) }
                                            ?: (formatPrice(it.max, false) + "+")),
                                    ).joinToString(" - ") + (it.unit?.let { " $it" } ?: ""),
                                )

                                else -> emptyList()
                            }
                        } else {
                            // With no stored range for the key, the chip shows no selection. The
                            // model still gets null bounds and the attribute's possible range.
                            emptyList()
                        },
                        filterUiModel = FilterUiModel.Range(
                            type = FilterType.RangeAttribute(attributeKey = it.key),
                            optionName = it.name,
                            currentSelection = rangeAttribute?.min to rangeAttribute?.max,
                            possibleRange = it.min to it.max,
                            unit = it.unit
                        ),
                        leadingIcon = null
                    )
                }

                is AttributeFilter.Single -> {
                    // Single-choice attributes resolve names the same way as Multi. The editor
                    // only receives the first stored id as its selected option, or null when none
                    // is stored.
                    FilterChip(
                        name = it.name,
                        selectedValues = filters.attributes?.get(it.key)?.mapNotNull { id ->
                            it.values.firstOrNull { it.id == id }?.name
                        } ?: emptyList(),
                        filterUiModel = FilterUiModel.SingleSelect(
                            type = FilterType.Attribute(attributeKey = it.key),
                            optionName = it.name,
                            options = it.values.map { value ->
                                FilterOption(
                                    name = value.name,
                                    value = value.id,
                                    count = value.count
                                )
                            },
                            selectedOptionValue = filters.attributes?.get(it.key)?.firstOrNull()
                        ),
                        leadingIcon = null
                    )
                }
            }
        }?.let { selectedAttributesFilterChip ->
            if (selectedAttributesFilterChip.isNotEmpty()) {
                // Attribute chips go in at index 2, so where they land depends on whether sorting
                // was inserted. With sorting, the list is [sorting, article, ...] and they sit
                // before category. Without sorting, the list is [article, category, ...] and they
                // sit after category, before price. The list always has at least eight entries
                // here, so index 2 is valid.
                list.addAll(2, selectedAttributesFilterChip)
            }
        }


        // Extra chips use Unsupported models. They report a selection but give no editor through
        // this mapper.
        if (showExtraFilters) {
            // These chips go after all earlier chips, in the order listed here.
            val searchOptionsAttributes = listOf(

                FilterChip(
                    name = resourceManager.getString(R.string.ProductDetailsAttribute_Payment),
                    selectedValues = filters.paymentMethods?.mapNotNull { paymentMethodFilterId ->
                        when (paymentMethodFilterId) {
                            // Payment codes are compared directly against each PaymentMethod code.
                            // Any other code is dropped from the text.
                            PaymentMethod.CREDIT_CARD.filterCode -> resourceManager.getString(R.string.PaymentMethod_CreditCard)
                            PaymentMethod.BANK_TRANSFER.filterCode -> resourceManager.getString(R.string.PaymentMethod_Bank)
                            PaymentMethod.CASH.filterCode -> resourceManager.getString(R.string.PaymentMethod_Cash)
                            PaymentMethod.DESCRIPTION.filterCode -> resourceManager.getString(R.string.PaymentMethod_Description)
                            else -> null
                        }
                    } ?: emptyList(),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.PaymentMethods),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.ProductDetails_Availability),
                    selectedValues = filters.availabilities?.mapNotNull {
                        when (it) {
                            ReturnPeriod.IMMEDIATELY.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_AvailabilityNow)
                            // The period's own filter code is passed as the format argument of the
                            // working-days string. So the displayed number is the code value
                            // itself.
                            ReturnPeriod.IN_5_DAYS.filterCode -> resourceManager.formatString(R.string.SearchResults_Chips_AvailabilityWorkingDays, ReturnPeriod.IN_5_DAYS.filterCode)
                            ReturnPeriod.IN_10_DAYS.filterCode -> resourceManager.formatString(R.string.SearchResults_Chips_AvailabilityWorkingDays, ReturnPeriod.IN_10_DAYS.filterCode)
                            ReturnPeriod.IN_15_DAYS.filterCode -> resourceManager.formatString(R.string.SearchResults_Chips_AvailabilityWorkingDays, ReturnPeriod.IN_15_DAYS.filterCode)
                            ReturnPeriod.IN_30_DAYS.filterCode -> resourceManager.formatString(R.string.SearchResults_Chips_AvailabilityWorkingDays, ReturnPeriod.IN_30_DAYS.filterCode)
                            ReturnPeriod.IN_60_DAYS.filterCode -> resourceManager.formatString(R.string.SearchResults_Chips_AvailabilityWorkingDays, ReturnPeriod.IN_60_DAYS.filterCode)
                            else -> null
                        }
                    } ?: emptyList(),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.Availabilities),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.SearchResults_Chips_WordFilter_Exclude),
                    selectedValues = FilterMapper.searchTermValues(filters, FilterType.SearchExclude),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.SearchExclude),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.SearchResults_Chips_WordFilter_Include),
                    selectedValues = FilterMapper.searchTermValues(filters, FilterType.SearchOneOf),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.SearchOneOf),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.SearchResults_Chips_WordFilter_FullMatch),
                    selectedValues = FilterMapper.searchTermValues(filters, FilterType.SearchFullMatch),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.SearchFullMatch),
                    leadingIcon = null
                ),

                FilterChip(
                    name = resourceManager.getString(R.string.Common_Language),
                    selectedValues = filters.languages?.mapNotNull { it ->
                        when (it) {
                            // Only the DE and FR codes give a language label. Other codes are
                            // dropped.
                            Country.DE.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_Language_German)
                            Country.FR.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_Language_French)
                            else -> null
                        }
                    } ?: emptyList(),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.Language),
                    leadingIcon = null
                ),

                FilterChip(
                    name = "",
                    selectedValues = filters.listingType?.let { listingType ->
                        when (listingType) {
                            // The listing type is a single value. The resulting string, or null
                            // for an unknown code, becomes a zero- or one-element list through
                            // forChip. Like the article chip, this chip has an empty name.
                            ListingTag.MOST_POPULAR.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_ListingType_Popular)
                            ListingTag.HOURS_24.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_ListingType_EndingSoon)
                            ListingTag.STARTING_FROM_ONE.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_ListingType_From1CHF)
                            ListingTag.NEWLY_CREATED.filterCode -> resourceManager.getString(R.string.SearchResults_Chips_ListingType_New)
                            ListingTag.MONEY_GUARD.filterCode -> resourceManager.getString(R.string.TorvoTor)
                            else -> null
                        }
                    }.forChip(),
                    filterUiModel = FilterUiModel.Unsupported(FilterType.ListingType),
                    leadingIcon = null
                ),
            )

            // Appended after the base, sorting and attribute chips, so the extra chips always come
            // last.
            list.addAll(searchOptionsAttributes)
            // With extra filters shown, only chips that have a selection are returned
            return list.filter { it != null && !it.selectedValues.isEmpty() }
        } else {
            // Without extra filters, the list is returned as built. It includes chips with no
            // selection and a null in the article slot when no article filter was given.
            return list
        }
    }

    /**
     * Wraps whatever the category store returns for the stored category id into a list. A null or
     * empty result gives an empty list.
     */
    suspend fun currentCategorySelection(filters: SearchFilters): List<String> =
        categoriesRepository.getCategoryId(filters.categoryId).let { if (it.isNullOrEmpty()) emptyList() else listOf(it) }

    /**
     * The category chip's text comes from currentCategorySelection, while its model keeps the raw
     * categoryId. A missing category therefore gives a chip with no text.
     */
    suspend fun getCategoryFilter(searchFilters: SearchFilters): FilterChip =
        FilterChip(
            name = resourceManager.getString(R.string.Filters_Section_Categories),
            selectedValues = currentCategorySelection(searchFilters),
            filterUiModel = FilterUiModel.Category(
                type = FilterType.Category,
                selectedCategoryId = searchFilters.categoryId
            ),
            leadingIcon = null
        )

    /**
     * Maps an edited chip's selection back onto SearchFilters. The FilterType decides which setter
     * is used, and any type not handled here returns the input unchanged.
     */
    companion object {
        // Applies a multi-choice selection. The strings are the option values that getFilters
        // produced, either attribute ids or filter codes as strings.
        fun applyListSelection(
            searchFilters: SearchFilters,
            filterType: FilterType,
            selectedValues: List<String>,
        ): SearchFilters {
            // Attribute values are ids from the server and are stored as strings under the
            // attribute key. They are handled before the Int parse below, which would throw on any
            // id that is not a number.
            if (filterType is FilterType.Attribute) {
                return searchFilters.addAttributes(
                    attributeKey = filterType.attributeKey,
                    attributeValues = selectedValues
                )
            }

            // Values of every other filter type are parsed as numeric filter codes
            val selectedCodes = selectedValues.map { it.toInt() }
            // Every value reaching this point must parse as Int, or the NumberFormatException from
            // the parse propagates. Only Condition, Shipping, OfferType and SellerType write
            // anything, so the codes are dropped for any other type.
            return when (filterType) {
                is FilterType.Condition -> {
                    // Replaces the stored conditions with exactly the chosen codes. An empty
                    // selection is passed as an empty list.
                    searchFilters.setItemConditions(
                        selectedCodes
                    )
                }

                is FilterType.Shipping -> {
                    searchFilters.setShippingOptions(
                        selectedCodes
                    )
                }

                is FilterType.OfferType -> {
                    searchFilters.setOfferTypes(
                        selectedCodes
                    )
                }

                is FilterType.SellerType -> {
                    searchFilters.setSellerTypes(
                        selectedCodes
                    )
                }

                else -> searchFilters
            }
        }

        // Applies a range editor's bounds. Price goes to setPrice, and a RangeAttribute goes to
        // setRangeFilter under its attribute key. Null bounds are passed through as they are. Any
        // other type leaves the filters unchanged.
        fun applyRangeSelection(searchFilters: SearchFilters, filterType: FilterType, selectedMin: Double?, selectedMax: Double?): SearchFilters {
            return when (filterType) {
                is FilterType.Price -> searchFilters.setPrice(selectedMin, selectedMax)
                is FilterType.RangeAttribute -> searchFilters.setRangeFilter(
                    key = filterType.attributeKey,
                    min = selectedMin,
                    max = selectedMax
                )

                else -> searchFilters
            }
        }

        // Turns a possibly null string into a chip value list with zero or one element.
        private fun String?.forChip() = listOfNotNull(this)

        // Applies a sorting choice. Its value is the string of a sorting value, as produced by the
        // sorting chip's options.
        fun applySortingValue(searchFilters: SearchFilters, filterType: FilterType, value: String): SearchFilters {
            // An empty value or a non-sorting type leaves the filters unchanged. Otherwise the
            // value must parse as Int.
            return if (value.isNotEmpty() && filterType is FilterType.Sorting) {
                searchFilters.setSorting(value.toInt())
            } else {
                searchFilters
            }
        }

        // Returns the stored search-term string for one of the three word-filter types as a list
        // of zero or one element. For any other type, the list holds one empty string, so it
        // counts as a non-empty selection.
        fun searchTermValues(filters: SearchFilters, type: FilterType): java.util.ArrayList<String> {
            return ArrayList<String>().also { searchFilterList ->
                when (type) {
                    // Each branch adds the stored term only when it is non-null. Otherwise the
                    // list stays empty and the extra-filter pass drops the chip.
                    FilterType.SearchExclude -> {
                        filters.searchExclude?.let(searchFilterList::add)
                    }

                    FilterType.SearchOneOf -> {
                        filters.searchOneOf?.let(searchFilterList::add)
                    }

                    FilterType.SearchFullMatch -> {
                        filters.searchFullMatch?.let(searchFilterList::add)
                    }

                    else -> {
                        searchFilterList.add("")
                    }
                }
            }
        }
    }
}
