package app.search.mapper

import ch.ricardo.shared.data.models.request.search.SearchParams
import ch.ricardo.shared.data.search.SearchFilters

/** Maps filters and parameters to SearchParams */
fun SearchFilters.toSearchParams(
    query: String,
    offset: Int,
    pageSize: Int,
    withAttributes: Boolean
): SearchParams =
    SearchParams(
        query = query,
        itemConditions = itemConditions,
        offerType = offerTypesList(),
        @Suppress("DEPRECATION") shippings = shippingsList(),
        @Suppress("DEPRECATION") paymentMethods = paymentMethods,
        languages = languages,
        zipcode = zipCode.takeUnless { it.isNullOrEmpty() }?.toInt(),
        range = range?.toInt(),
        @Suppress("DEPRECATION")
        listingType = listingType,
        sortingType = sortingType,
        categoryId = categoryId,
        @Suppress("DEPRECATION")
        sellerNickname = sellerNickname,
        availabilities = availabilities,
        sellerType = sellerTypesList(),
        rangeFilters = rangeFilters,
        attributes = attributes,
        searchOneOf = searchOneOf,
        searchFullMatch = searchFullMatch,
        searchExclude = searchExclude,
        offset = offset,
        pageSize = pageSize,
        similarSearch = withAttributes,
        similarToArticleId = listOfNotNull(similarToArticleId),
    )
