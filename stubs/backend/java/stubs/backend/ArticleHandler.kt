/* Backend stand-in (see Backend.kt): an article's detail page (a sold one's too), its auction state and similar articles. */
package stubs.backend

fun Backend.installArticle() {
    // An article on sale, or one sold (data/orders.json's sold_articles: the bought orders' articles, closed, in no list).
    route("GET", "/listings/{id}") { call ->
        val article = store.find("articles", call.param("id")) ?: store.find("sold_articles", call.param("id")) ?: return@route notFound(call)
        Reply.json(productJson(store, article, call.user, call.query("price_offer_id")))
    }

    route("GET", "/listings/{id}/simple") { call ->
        val article = store.find("articles", call.param("id")) ?: return@route notFound(call)
        Reply.json(article.filterKeys {
            it in setOf("article_id", "bid_price", "bids_count", "end_date", "last_bids", "order_status", "status")
        } + mapOf("user_last_bid" to userLastBid(article, call.user), "next_bid_secured_transaction_fee" to null, "order_status" to orderStatus(article, call.user)))
    }

    route("GET", "/listings/{id}/similar") { call ->
        val article = store.find("articles", call.param("id")) ?: return@route notFound(call)
        val count = call.query("count")?.toInt() ?: 10
        val similar = store.all("articles").filter {
            it["id"] != article["id"] && (it["category_id"] == article["category_id"] ||
                (it["categories"] as List<*>).firstOrNull() == (article["categories"] as List<*>).firstOrNull())
        }.take(count)
        Reply.json(mapOf("recommended_articles" to similar.map { articleJson(store, it, call.user) }))
    }
}

private fun notFound(call: Call) = Reply.error(404, "ArticleNotFound", "No article ${call.param("id")}")

/** The detail page of an article: its stored fields, its seller, and what concerns the signed-in user. */
internal fun productJson(store: Store, article: Map<String, Any?>, user: Map<String, Any?>?, priceOfferId: String?): Map<String, Any?> {
    val seller = store.find("users", article["seller_id"])
    return article.filterKeys { it != "id" } + mapOf(
        "seller" to seller?.let {
            mapOf(
                "nickname" to it["nickname"], "rating" to it["rating"], "user_id" to it["user_id"],
                "city" to article["city"], "zip_code" to article["zip_code"], "country" to it["country"],
                "profile_picture_url" to it["profile_picture_url"],
            )
        },
        // Closed once its end date has passed; until then its stored status (one listed in search only, data/search.json, has none: open).
        "status" to (if (article["end_date"]?.let { !java.time.Instant.parse(it.toString()).isAfter(java.time.Instant.now()) } == true) "closed" else article["status"] ?: "open"),
        // The seller's consent date (the page offers to sell a similar article for one after the cutoff).
        "consent_date" to seller?.get("consent_date"),
        // No bids: an empty list (the app's list adapter takes no null).
        "last_bids" to (article["last_bids"] as List<*>?).orEmpty().map { bidJson(it) },
        "user_last_bid" to userLastBid(article, user)?.let { bidJson(it) },
        "order_status" to orderStatus(article, user),
        "on_wishlist" to onWishlist(store, article, user),
        // The offers on the article: those the signed-in seller received (only the one a link names; else the latest-expiring
        // first, as the page's banner picks it and its sheet takes the first), those the signed-in buyer sent.
        "price_offers_received" to store.all("price_offers").filter { Store.same(it["article_id"], article["article_id"]) && user != null && Store.same(it["seller_id"], user["id"]) }
            .filter { priceOfferId == null || Store.same(it["id"], priceOfferId) }
            .sortedByDescending { java.time.Instant.parse(it["expires_at"].toString()) }.map { offerJson(store, it) },
        "price_offers_sent" to store.all("price_offers").filter { Store.same(it["article_id"], article["article_id"]) && user != null && Store.same(it["buyer_id"], user["id"]) }.map { offerJson(store, it) },
        // A buy-now price paid through secured payment carries its buyer protection fee.
        "secured_transaction_fee" to cents(article["buy_now_price"])?.takeIf {
            (article["computed_payment_options"] as List<*>?).orEmpty().any { ((it as Map<*, *>)["transaction_method"] as Map<*, *>)["type"] == "secured" }
        }?.let { securedFeeJson(store, it) },
    )
}

/** A stored bid as the app reads it: its amount under "price". */
@Suppress("UNCHECKED_CAST")
internal fun bidJson(bid: Any?): Map<String, Any?> = (bid as Map<String, Any?>).let { (it - "bid_price") + ("price" to it["bid_price"]) }

/** An article as search results and lists show it. */
internal fun articleJson(store: Store, article: Map<String, Any?>, user: Map<String, Any?>?): Map<String, Any?> = mapOf(
    "article_id" to article["article_id"], "title" to article["title"],
    "bid_price" to cents(article["bid_price"]), "buynow_price" to cents(article["buy_now_price"]),
    "bids_count" to article["bids_count"], "category_id" to article["category_id"],
    "end_date" to article["end_date"], "start_date" to article["start_date"], "creation_date" to article["creation_date"],
    "image_url" to ((((article["images"] as List<*>).firstOrNull() as? Map<*, *>)?.get("transformations") as? List<*>)
        ?.mapNotNull { (it as Map<*, *>)["url"] }?.lastOrNull() ?: article["image_url"]),
    "item_conditon" to article["item_condition_id"], "offer_type" to article["offer_type"],
    "seller_id" to article["seller_id"], "shipping_options" to article["shipping_options"],
    "zip_code" to article["zip_code"], "city" to article["city"], "on_wishlist" to onWishlist(store, article, user),
)

/** Prices in lists are read in cents. */
internal fun cents(v: Any?): Long? = (v as? Number)?.let { Math.round(it.toDouble() * 100) }

/** The article's order, for its buyer only. */
private fun orderStatus(article: Map<String, Any?>, user: Map<String, Any?>?): Any? =
    (article["order_status"] as Map<*, *>?)?.takeIf { user != null && Store.same(it["buyer_id"], user["id"]) }

private fun userLastBid(article: Map<String, Any?>, user: Map<String, Any?>?): Any? =
    user?.let { u -> (article["last_bids"] as List<*>?)?.lastOrNull { (it as Map<*, *>)["buyer_id"] == u["user_id"] } }

private fun onWishlist(store: Store, article: Map<String, Any?>, user: Map<String, Any?>?): Boolean =
    user != null && store.all("saved_articles").any { Store.same(it["user_id"], user["id"]) && Store.same(it["article_id"], article["id"]) }
