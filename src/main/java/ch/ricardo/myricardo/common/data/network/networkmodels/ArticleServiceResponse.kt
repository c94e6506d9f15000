/*
 * A Moshi model of one page of orders, with limit, offset, the orders list and total (read from
 * total_count), plus optional buyer and seller filter counts.
 */
package ch.ricardo.myricardo.common.data.network.networkmodels

import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both filter properties default to null; the adapter's defaults-constructor path relies on this.
 */
@JsonClass(generateAdapter = true)
data class ArticleServiceResponse(
    @Json(name = "limit") val limit: Int,
    @Json(name = "offset") val offset: Int,
    @Json(name = "orders") val orders: List<ArticleDataModel>,
    @Json(name = "total_count") val total: Int,
    @Json(name = "buyer_filters_count") val buyerFilters: BuyerFilters? = null,
    @Json(name = "seller_filters_count") val sellerFilters: SellerFilters? = null,
)
