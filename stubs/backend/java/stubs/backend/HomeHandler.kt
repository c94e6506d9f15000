/* Backend stand-in (see Backend.kt): the home feed, computed from the stored articles and categories, and the current marketing campaign. */
package stubs.backend

fun Backend.installHome() {
    route("GET", "/home") { call ->
        val user = call.user
        val open = store.all("articles").filter { it["status"] == "open" }
        val home = store.find("users", user?.get("id"))?.let { ((it["addresses"] as List<*>).firstOrNull() as? Map<*, *>) }
        val nearby = home?.let { h -> open.filter { it["zip_code"] == h["zip_code"] } }
        val roots = store.all("categories").filter { it["parent_category_id"] == null }
        val leaves = store.all("categories").filter { it["is_leaf"] == true }
        Reply.json(
            mapOf(
                "nearby" to nearby?.let { mapOf("total_count" to it.size, "city" to home["city"], "zip_code" to home["zip_code"], "articles" to it.map { a -> articleJson(store, a, user) }) },
                "recommended" to open.take(3).map { mapOf("title" to it["title"], "article_id" to it["article_id"], "articles" to open.filter { o -> o["category_id"] == it["category_id"] }.map { o -> articleJson(store, o, user) }) },
                "ending_soon" to homeSection(store, 7)!!.let { mapOf("total_count" to it.size, "articles" to it.map { a -> articleJson(store, a, user) }) },
                "starting_from_1_chf" to homeSection(store, 3)!!.let { mapOf("total_count" to it.size, "articles" to it.map { a -> articleJson(store, a, user) }) },
                "recommended_categories" to mapOf("categories" to leaves.take(4).map { c ->
                    val root = store.find("categories", c["parent_category_id"])
                    mapOf("recommended_category_id" to c["category_id"], "recommended_category_name" to c["name"],
                        "root_category_id" to root?.get("category_id"), "root_category_name" to root?.get("name"),
                        "category_ancestors" to listOfNotNull(root?.get("category_id")))
                }),
                "root_categories" to mapOf("categories" to roots.map { mapOf("category_id" to it["category_id"], "category_name" to it["name"], "category_type" to (it["category_type"] ?: "")) }),
                "communication" to null,
            )
        )
    }
    // The campaign that runs now (the last stored one); its hash changes with its teasers and banners.
    route("GET", "/marketing/campaign") { call ->
        val current = store.all("campaigns").lastOrNull() ?: return@route Reply.error(404, "NotFound", "No campaign")
        val campaign = mapOf("teasers" to current["teasers"], "banners" to current["banners"])
        Reply.json(mapOf("hash" to Integer.toHexString(campaign.hashCode()), "campaign" to campaign))
    }
}

/** The home sections whose "see all" searches by listing type (the app's ListingTag codes): ending soon (7) and from 1 franc (3). */
internal fun homeSection(store: Store, listingType: Int?): List<MutableMap<String, Any?>>? {
    val open = store.all("articles").filter { it["status"] == "open" }
    return when (listingType) {
        7 -> open.sortedBy { it["end_date"].toString() }.take(10)
        3 -> open.filter { (it["bid_price"] as? Number)?.toDouble() == 1.0 }
        else -> null
    }
}
