/*
 * Backend stand-in (see Backend.kt): search over the stored articles (text, category and its subtree, price range,
 * seller, offer type, item condition, distance from a postal code, sorting, paging), its category facets, autocomplete, and the category tree.
 */
package stubs.backend

fun Backend.installSearch() {
    // the current app sends its filters as a body (SearchParams), the older one as query parameters
    route("POST", "/search") { call -> Reply.json(searchResult(call, Filter.fromBody(call.json()))) }
    route("GET", "/search") { call -> Reply.json(searchResult(call, Filter.fromQuery(call))) }

    route("POST", "/search/categoriesfacet") { call -> Reply.json(facets(store, Filter.fromBody(call.json()))) }
    route("GET", "/search/categoriesfacet") { call -> Reply.json(facets(store, Filter.fromQuery(call))) }

    route("GET", "/search/autocomplete") { call ->
        val q = call.query("query").orEmpty().lowercase()
        val count = call.query("count")?.toInt() ?: 10
        val hits = store.all("articles").filter { q.isNotEmpty() && q in it["title"].toString().lowercase() }
        val terms = hits.groupBy { it["category_id"] }.map { (cat, list) ->
            mapOf("term" to q, "count" to list.size, "category_id" to cat, "category_name" to store.find("categories", cat)?.get("name"))
        }
        val sellers = store.all("users").filter { q.isNotEmpty() && it["nickname"].toString().lowercase().startsWith(q) }
            .map { mapOf("nickname" to it["nickname"], "user_id" to it["user_id"]) }
        Reply.json(mapOf("suggestions" to terms.take(count), "seller_suggestions" to sellers.take(count)))
    }

    route("GET", "/categories") { Reply.json(store.all("categories").map { it.filterKeys { k -> k != "id" } }) }
}

internal class Filter(
    val text: String?, val category: String?, val priceMin: Double?, val priceMax: Double?, val seller: String?,
    val offerTypes: List<String>?, val sorting: Int?, val offset: Int, val limit: Int,
    val conditions: List<String>? = null, val zipCode: String? = null, val range: Double? = null,
) {
    companion object {
        private val offerTypeIds = mapOf("1" to "auction", "2" to "fixed_price", "3" to "auction_with_buynow")

        fun fromBody(b: Map<String, Any?>): Filter {
            @Suppress("UNCHECKED_CAST")
            val ranges = b["range_filters"] as? Map<String, Map<String, Any?>>
            val price = ranges?.get("price")
            return Filter(
                b["search_sentence"]?.toString(), b["category_nr"]?.toString(),
                (price?.get("min") as? Number)?.toDouble(), (price?.get("max") as? Number)?.toDouble(),
                b["seller_nick_name"]?.toString(),
                (b["offer_types"] as? List<*>)?.takeIf { it.isNotEmpty() }?.map { offerTypeIds[Store.text(it)] ?: Store.text(it) },
                (b["sorting_type"] as? Number)?.toInt(), (b["offset"] as? Number)?.toInt() ?: 0, (b["limit"] as? Number)?.toInt() ?: 20,
                (b["item_conditions"] as? List<*>)?.takeIf { it.isNotEmpty() }?.map { Store.text(it) },
                b["zip_code"]?.let { Store.text(it) }, b["range"]?.let { Store.text(it).toDoubleOrNull() },
            )
        }

        fun fromQuery(c: Call) = Filter(
            c.query("query") ?: c.query("search_sentence"), c.query("category_id") ?: c.query("category_nr"),
            c.query("price_min")?.toDouble(), c.query("price_max")?.toDouble(), c.query("seller_nickname"),
            c.query("offer_types")?.split(',')?.filter { it.isNotEmpty() }?.map { offerTypeIds[it] ?: it },
            c.query("sorting_type")?.toInt(), c.query("offset")?.toInt() ?: 0, c.query("limit")?.toInt() ?: 20,
            c.query("item_conditions")?.split(',')?.filter { it.isNotEmpty() }, c.query("zip_code"), c.query("range")?.toDoubleOrNull(),
        )
    }
}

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
    return store.all("articles").filter { a ->
        val text = (a["title"].toString() + " " + a["description"]).lowercase()
        words.all { it in text } &&
            (cats == null || Store.text(a["category_id"]) in cats) &&
            (f.priceMin == null || (price(a) ?: 0.0) >= f.priceMin) && (f.priceMax == null || (price(a) ?: 0.0) <= f.priceMax) &&
            (sellerId == null || Store.same(a["seller_id"], sellerId)) &&
            (f.offerTypes == null || a["offer_type"] in f.offerTypes) &&
            (f.conditions == null || Store.text(a["item_condition_id"]) in f.conditions) &&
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

/** Sorting types: 1 newest, 2 ending soonest, 3 price ascending, 4 price descending, 5 most bids; else best match. */
private fun sorted(list: List<MutableMap<String, Any?>>, sorting: Int?) = when (sorting) {
    1 -> list.sortedByDescending { it["start_date"].toString() }
    2 -> list.sortedBy { it["end_date"].toString() }
    3 -> list.sortedBy { price(it) ?: 0.0 }
    4 -> list.sortedByDescending { price(it) ?: 0.0 }
    5 -> list.sortedByDescending { (it["bids_count"] as Number).toInt() }
    else -> list
}

private fun searchResult(call: Call, f: Filter): Map<String, Any?> {
    val hits = sorted(matches(call.store, f), f.sorting)
    val seller = f.seller?.let { nick -> call.store.all("users").firstOrNull { it["nickname"] == nick } }
    return mapOf(
        "articles" to hits.drop(f.offset).take(f.limit).map { articleJson(it, call.user) },
        "total_count" to hits.size,
        "search_uid" to java.util.UUID.randomUUID().toString(),
        // a seller's results tell whether the signed-in user follows the seller (the saved seller's id)
        "saved_seller_search_id" to call.user?.let { u -> call.store.all("saved_sellers").firstOrNull { Store.same(it["user_id"], u["id"]) && it["nickname"] == f.seller } }?.let { Store.text(it["id"]) },
        "saved_search_id" to null, "suggested_refinement" to null,
        "suggested_filters" to emptyList<Any>(), "regular_facets" to emptyList<Any>(), "attributes" to emptyList<Any>(),
        "seller" to seller?.let { s ->
            val count = call.store.all("articles").count { Store.same(it["seller_id"], s["id"]) }
            mapOf("seller_id" to Store.text(s["id"]), "seller_username" to s["nickname"], "articles_count" to count, "profile_picture_url" to null)
        },
        "vertical_display" to false,
    )
}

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
