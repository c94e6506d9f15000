/*
 * Backend stand-in (see Backend.kt): search over the stored articles (text, category and its subtree, price range,
 * seller, offer type, item condition, delivery, seller type, distance from a postal code, home's section, articles like
 * given ones, sorting, paging), its facets, autocomplete, and the category tree.
 */
package stubs.backend

fun Backend.installSearch() {
    // the current app sends its filters as a body (SearchParams), the older one as query parameters
    route("POST", "/search") { call -> Reply.json(searchResult(call, Filter.fromBody(call.json()))) }
    route("GET", "/search") { call -> Reply.json(searchResult(call, Filter.fromQuery(call))) }

    route("POST", "/search/categoriesfacet") { call -> Reply.json(facets(store, Filter.fromBody(call.json()))) }
    route("GET", "/search/categoriesfacet") { call -> Reply.json(facets(store, Filter.fromQuery(call))) }

    route("GET", "/search/autocomplete") { call ->
        // the term as typed (the app takes it for a prefix of the typed query), matched ignoring case
        val typed = call.query("query").orEmpty()
        val q = typed.lowercase()
        val count = call.query("count")?.toInt() ?: 10
        val hits = store.all("articles").filter { q.isNotEmpty() && q in it["title"].toString().lowercase() }
        val terms = hits.groupBy { it["category_id"] }.map { (cat, list) ->
            mapOf("term" to typed, "count" to list.size, "category_id" to cat, "category_name" to store.find("categories", cat)?.get("name"))
        }
        val sellers = store.all("users").filter { q.isNotEmpty() && it["nickname"].toString().lowercase().startsWith(q) }
            .map { sellerInfo(store, it) }
        Reply.json(mapOf("suggestions" to terms.take(count), "seller_suggestions" to sellers.take(count)))
    }

    route("GET", "/categories") { Reply.json(store.all("categories").map { it.filterKeys { k -> k != "id" } }) }
}

/** [choices]: the multi-choice filters' chosen codes by facet name (see [facetValues]); [similarTo]: input_article_ids. */
internal data class Filter(
    val text: String?, val category: String?, val priceMin: Double?, val priceMax: Double?, val seller: String?,
    val choices: Map<String, List<String>>, val sorting: Int?, val offset: Int, val limit: Int,
    val zipCode: String? = null, val range: Double? = null, val listingType: Int? = null, val similarTo: List<String> = emptyList(),
) {
    companion object {
        /** The request's key of each facet's filter. */
        private val choiceKeys = mapOf("Condition" to "item_conditions", "OfferType" to "offer_types", "Shipping" to "shippings", "SellerType" to "member_classes")

        fun fromBody(b: Map<String, Any?>): Filter {
            @Suppress("UNCHECKED_CAST")
            val ranges = b["range_filters"] as? Map<String, Map<String, Any?>>
            val price = ranges?.get("price")
            return Filter(
                b["search_sentence"]?.toString(), b["category_nr"]?.toString(),
                (price?.get("min") as? Number)?.toDouble(), (price?.get("max") as? Number)?.toDouble(),
                b["seller_nick_name"]?.toString(),
                choiceKeys.mapValues { (_, key) -> (b[key] as? List<*>).orEmpty().map { Store.text(it) } }.filterValues { it.isNotEmpty() },
                (b["sorting_type"] as? Number)?.toInt(), (b["offset"] as? Number)?.toInt() ?: 0, (b["limit"] as? Number)?.toInt() ?: 20,
                b["zip_code"]?.let { Store.text(it) }, b["range"]?.let { Store.text(it).toDoubleOrNull() },
                (b["listing_type"] as? Number)?.toInt(), (b["input_article_ids"] as? List<*>).orEmpty().map { Store.text(it) },
            )
        }

        fun fromQuery(c: Call) = Filter(
            c.query("query") ?: c.query("search_sentence"), c.query("category_id") ?: c.query("category_nr"),
            c.query("price_min")?.toDouble(), c.query("price_max")?.toDouble(), c.query("seller_nickname"),
            (choiceKeys + ("SellerType" to "seller_type")).mapValues { (_, key) -> c.query(key).orEmpty().split(',').filter { it.isNotEmpty() } }
                .filterValues { it.isNotEmpty() },
            c.query("sorting_type")?.toInt(), c.query("offset")?.toInt() ?: 0, c.query("limit")?.toInt() ?: 20,
            c.query("zip_code"), c.query("range")?.toDoubleOrNull(), c.query("listing_type")?.toIntOrNull(),
        )
    }
}

/**
 * The multi-choice filters' facets, under the names the filter screens read them by (FilterType.typeName): an article's
 * codes for each (the app's ItemCondition, ListingType, ShippingType and SellerType codes). An auction with buy now is
 * found by either offer type (the app sends the auction's or buy now's code with 3); a seller is private (1) unless
 * their user has another member_class.
 */
private val facetValues: Map<String, (Store, Map<String, Any?>) -> List<String>> = mapOf(
    // the article's own condition code (ArticleModel.ItemCondition: 0 new, 1 like new, 3 used, 4 antique, 5 defective) as the
    // filter's (ItemCondition: 2 new in its package, 1 new see description, 8 used, 32 antique, 16 defective)
    "Condition" to { _, a -> listOfNotNull(mapOf("0" to "2", "1" to "1", "3" to "8", "4" to "32", "5" to "16")[Store.text(a["item_condition_id"])]) },
    "OfferType" to { _, a ->
        when (a["offer_type"]) { "auction" -> listOf("1"); "fixed_price" -> listOf("2"); "auction_with_buynow" -> listOf("1", "2", "3"); else -> emptyList() }
    },
    "Shipping" to { _, a ->
        (a["shipping_options"] as? List<*>).orEmpty().map { it as Map<*, *> }.map {
            when { Store.same(it["method_id"], 8) -> "8"; ((it["cost"] as? Number)?.toDouble() ?: 0.0) == 0.0 -> "1"; else -> "4" }
        }.distinct()
    },
    "SellerType" to { s, a -> listOf(Store.text(s.find("users", a["seller_id"])?.get("member_class") ?: 1)) },
)

/** The category and every category below it. */
private fun subtree(store: Store, id: String): Set<String> {
    val out = mutableSetOf(id)
    var grew = true
    while (grew) {
        grew = store.all("categories").filter { Store.text(it["parent_category_id"]) in out }.map { Store.text(it["id"]) }.let { out.addAll(it) }
    }
    return out
}

private fun price(a: Map<String, Any?>): Double? = ((a["bid_price"] ?: a["buy_now_price"]) as? Number)?.toDouble()

internal fun matches(store: Store, f: Filter, withCategory: Boolean = true): List<MutableMap<String, Any?>> {
    val cats = if (withCategory) f.category?.let { subtree(store, it) } else null
    val sellerId = f.seller?.let { nick -> store.all("users").firstOrNull { it["nickname"] == nick }?.get("id") ?: "none" }
    val words = f.text.orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
    val section = homeSection(store, f.listingType)?.map { Store.text(it["id"]) }
    // like the given articles: the others of their categories
    val like = f.similarTo.takeIf { it.isNotEmpty() }?.let { ids -> ids.mapNotNull { store.find("articles", it)?.get("category_id") }.map { Store.text(it) } }
    return store.all("articles").filter { a ->
        val text = (a["title"].toString() + " " + a["description"]).lowercase()
        words.all { it in text } &&
            (cats == null || Store.text(a["category_id"]) in cats) &&
            (f.priceMin == null || (price(a) ?: 0.0) >= f.priceMin) && (f.priceMax == null || (price(a) ?: 0.0) <= f.priceMax) &&
            (sellerId == null || Store.same(a["seller_id"], sellerId)) &&
            f.choices.all { (name, codes) -> facetValues.getValue(name)(store, a).any { it in codes } } &&
            (section == null || Store.text(a["id"]) in section) &&
            (like == null || (Store.text(a["category_id"]) in like && Store.text(a["id"]) !in f.similarTo)) &&
            (f.zipCode == null || within(store, f.zipCode, f.range ?: 0.0, a["zip_code"]?.let { Store.text(it) }))
    }
}

/** Whether the article's postal code lies within [km] of [zip] (by the stored places' coordinates; an unknown place only
 * matches its own code). */
private fun within(store: Store, zip: String, km: Double, articleZip: String?): Boolean {
    if (articleZip == null) return false
    if (articleZip == zip) return true
    val from = store.find("zip_places", zip) ?: return false
    val to = store.find("zip_places", articleZip) ?: return false
    fun rad(p: Map<String, Any?>, k: String) = Math.toRadians((p[k] as Number).toDouble())
    val dLat = rad(to, "lat") - rad(from, "lat")
    val dLon = rad(to, "lon") - rad(from, "lon")
    val h = Math.sin(dLat / 2).let { it * it } + Math.cos(rad(from, "lat")) * Math.cos(rad(to, "lat")) * Math.sin(dLon / 2).let { it * it }
    return 2 * 6371.0 * Math.asin(Math.sqrt(h)) <= km
}

/** Sorting types: 1 ending soonest, 2 newest, 3 price ascending, 4 price descending, 5 most bids; else best match. */
private fun sorted(list: List<MutableMap<String, Any?>>, sorting: Int?) = when (sorting) {
    1 -> list.sortedBy { it["end_date"].toString() }
    2 -> list.sortedByDescending { it["start_date"].toString() }
    3 -> list.sortedBy { price(it) ?: 0.0 }
    4 -> list.sortedByDescending { price(it) ?: 0.0 }
    5 -> list.sortedByDescending { (it["bids_count"] as Number).toInt() }
    else -> list
}

private fun searchResult(call: Call, f: Filter): Map<String, Any?> {
    val hits = sorted(matches(call.store, f), f.sorting)
    val seller = f.seller?.let { nick -> call.store.all("users").firstOrNull { it["nickname"] == nick } }
    return mapOf(
        "articles" to hits.drop(f.offset).take(f.limit).map { articleJson(call.store, it, call.user) },
        "total_count" to hits.size,
        "search_uid" to java.util.UUID.randomUUID().toString(),
        // a seller's results tell whether the signed-in user follows the seller (the saved seller's id)
        "saved_seller_search_id" to call.user?.let { u -> call.store.all("saved_sellers").firstOrNull { Store.same(it["user_id"], u["id"]) && it["nickname"] == f.seller } }?.let { Store.text(it["id"]) },
        // the signed-in user's saved search of the same search (its params as the app saved them)
        "saved_search_id" to call.user?.let { u -> call.store.all("saved_searches").firstOrNull { Store.same(it["user_id"], u["id"]) && sameSearch(it, f) } }?.let { Store.text(it["id"]) },
        "suggested_refinement" to null,
        "suggested_filters" to emptyList<Any>(), "attributes" to emptyList<Any>(),
        // per facet, how many articles each code finds with the other filters kept and this facet's choice dropped
        "regular_facets" to facetValues.map { (name, values) ->
            mapOf("name" to name, "counts" to matches(call.store, f.copy(choices = f.choices - name)).flatMap { values(call.store, it) }.groupingBy { it }.eachCount())
        },
        "seller" to seller?.let { sellerInfo(call.store, it) },
        "vertical_display" to false,
    )
}

/** Whether [saved]'s params search what [f] does: the same text (ignoring case; blank is none) and filters, on any page, in any order. */
@Suppress("UNCHECKED_CAST")
private fun sameSearch(saved: Map<String, Any?>, f: Filter): Boolean {
    fun Filter.key() = copy(text = text.orEmpty().trim().lowercase(), sorting = null, offset = 0, limit = 0)
    return Filter.fromBody(saved["params"] as Map<String, Any?>).key() == f.key()
}

/** A seller as the search's seller and the autocomplete's seller suggestions carry it (the app's SellerInfo). */
private fun sellerInfo(store: Store, s: Map<String, Any?>): Map<String, Any?> = mapOf(
    "seller_id" to Store.text(s["id"]), "seller_username" to s["nickname"],
    "articles_count" to store.all("articles").count { Store.same(it["seller_id"], s["id"]) }, "profile_picture_url" to s["profile_picture_url"],
)

private fun facets(store: Store, f: Filter): Map<String, Any?> {
    val hits = matches(store, f, withCategory = false)
    // every category with hits in its subtree, counting them all (a root counts its leaves' articles)
    val counts = store.all("categories").map { Store.text(it["id"]) }
        .associateWith { id -> subtree(store, id).let { ids -> hits.count { Store.text(it["category_id"]) in ids } } }
        .filterValues { it > 0 }
    return mapOf(
        "total_count" to hits.size,
        "categories_facet" to counts.map { (id, n) -> mapOf("category_id" to id, "name" to store.find("categories", id)?.get("name"), "count" to n) },
    )
}
