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
        searchSentence = query,
        itemConditions = itemConditions,
        offerTypes = offerTypesList(),
        shippingOptions = shippingsList(),
        paymentMethods = paymentMethods,
        languages = languages,
        zipCode = zipCode.takeUnless { it.isNullOrEmpty() }?.toInt(),
        range = range?.toInt(),
        listingType = listingType,
        sortingType = sortingType,
        categoryId = categoryId,
        sellerNickname = sellerNickname,
        availabilities = availabilities,
        sellerTypes = sellerTypesList(),
        rangeFilters = rangeFilters,
        attributes = attributes,
        searchOneOf = searchOneOf,
        searchFullMatch = searchFullMatch,
        searchExclude = searchExclude,
        offset = offset,
        limit = pageSize,
        enableAttributes = withAttributes,
        articleIds = listOfNotNull(similarToArticleId),
    )
