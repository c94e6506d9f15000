/*
 * Backend stand-in (see Backend.kt): the signed-in user's saved items. The watchlist (saved articles), saved
 * searches (each answered with the articles it finds now, and its e-mail alert flag) and saved sellers (each with
 * the seller's articles). Collections saved_articles, saved_searches and saved_sellers, seeded from data/saved.json.
 */
package stubs.backend

fun Backend.installSaved() {
    // the watchlist
    route("GET", "/users/self/saved/articles") { call ->
        val user = call.requireUser()
        Reply.json(savedOf(call, "saved_articles").mapNotNull { store.find("articles", it["article_id"]) }
            .map { articleJson(store, it, user) + ("on_wishlist" to true) })
    }
    route("POST", "/wishlist/users/self/articles") { call ->
        val user = call.requireUser()
        val articleId = call.json()["article_id"]
        if (store.find("articles", articleId) == null) return@route Reply.error(404, "ArticleNotFound", "No article $articleId")
        if (savedOf(call, "saved_articles").none { Store.same(it["article_id"], articleId) }) {
            store.add("saved_articles", mutableMapOf("user_id" to user["id"], "article_id" to Store.text(articleId)))
        }
        Reply.empty()
    }
    route("DELETE", "/wishlist/users/self/articles/{article_id}") { call ->
        val saved = savedOf(call, "saved_articles").firstOrNull { Store.same(it["article_id"], call.param("article_id")) }
            ?: return@route Reply.error(404, "NotFound", "Article ${call.param("article_id")} is not saved")
        store.remove("saved_articles", saved["id"])
        Reply.empty()
    }

    // saved searches
    route("GET", "/users/self/saved/searches") { call -> Reply.json(savedOf(call, "saved_searches").map { searchJson(call, it) }) }
    route("GET", "/users/self/saved/searches/{search_id}") { call ->
        val saved = savedOf(call, "saved_searches").firstOrNull { Store.same(it["id"], call.param("search_id")) }
            ?: return@route Reply.error(404, "SavedSearchNotFound", "No saved search ${call.param("search_id")}")
        Reply.json(searchJson(call, saved))
    }
    route("POST", "/users/self/saved/searches") { call ->
        val user = call.requireUser()
        @Suppress("UNCHECKED_CAST")
        val params = call.json()["params"] as? Map<String, Any?> ?: return@route Reply.error(400, "InvalidRequest", "params missing")
        val saved = store.add("saved_searches", mutableMapOf("user_id" to user["id"], "params" to params, "email_notification" to true))
        saved["id"] = Store.text(saved["id"])
        Reply.json(mapOf("id" to saved["id"]), 201)
    }
    route("PUT", "/users/self/saved/searches/{search_id}/notification") { call ->
        val saved = savedOf(call, "saved_searches").firstOrNull { Store.same(it["id"], call.param("search_id")) }
            ?: return@route Reply.error(404, "SavedSearchNotFound", "No saved search ${call.param("search_id")}")
        saved["email_notification"] = call.json()["email_notification"] == true
        // 200 with an empty body: the app reads this call's body (a 204 has none, which it takes for a failure).
        Reply.empty(200)
    }
    route("DELETE", "/savedsearches/user/{user_id}/searches/{search_id}") { call ->
        val user = call.requireUser()
        if (!Store.same(user["id"], call.param("user_id"))) return@route Reply.error(403, "Forbidden", "Not this user's searches")
        val saved = savedOf(call, "saved_searches").firstOrNull { Store.same(it["id"], call.param("search_id")) }
            ?: return@route Reply.error(404, "SavedSearchNotFound", "No saved search ${call.param("search_id")}")
        store.remove("saved_searches", saved["id"])
        Reply.empty()
    }

    // saved sellers
    route("GET", "/users/self/saved/sellers") { call ->
        val user = call.requireUser()
        Reply.json(savedOf(call, "saved_sellers").map { saved ->
            val seller = store.all("users").firstOrNull { it["nickname"] == saved["nickname"] }
            val articles = store.all("articles").filter { seller != null && Store.same(it["seller_id"], seller["id"]) }
            mapOf(
                "search_id" to Store.text(saved["id"]), "nickname" to saved["nickname"],
                "listings" to mapOf("total_count" to articles.size, "articles" to articles.map { articleJson(store, it, user) }),
                "profile_picture_url" to seller?.get("profile_picture_url"),
            )
        })
    }
    route("POST", "/users/self/saved/sellers") { call ->
        val user = call.requireUser()
        val nickname = call.json()["seller_nickname"]?.toString()
        if (store.all("users").none { it["nickname"] == nickname }) return@route Reply.error(404, "UserNotFound", "No seller $nickname")
        val saved = savedOf(call, "saved_sellers").firstOrNull { it["nickname"] == nickname }
            ?: store.add("saved_sellers", mutableMapOf("user_id" to user["id"], "nickname" to nickname))
        Reply.json(mapOf("id" to Store.text(saved["id"])), 201)
    }
    route("DELETE", "/users/self/saved/sellers") { call ->
        val searchId = call.query("search_id")
        val saved = savedOf(call, "saved_sellers").firstOrNull { Store.same(it["id"], searchId) }
            ?: return@route Reply.error(404, "NotFound", "No saved seller $searchId")
        store.remove("saved_sellers", saved["id"])
        Reply.empty()
    }
}

/** The signed-in user's entries of a saved collection. */
private fun savedOf(call: Call, collection: String): List<MutableMap<String, Any?>> {
    val user = call.requireUser()
    return call.store.all(collection).filter { Store.same(it["user_id"], user["id"]) }
}

/** A saved search with what it finds now: its params run as a search over the stored articles. */
@Suppress("UNCHECKED_CAST")
internal fun searchJson(call: Call, saved: Map<String, Any?>): Map<String, Any?> {
    val params = saved["params"] as Map<String, Any?>
    val hits = matches(call.store, Filter.fromBody(params))
    val category = params["category_nr"]?.let { call.store.find("categories", Store.text(it))?.get("name") }
    return mapOf(
        "id" to Store.text(saved["id"]), "user_id" to Store.text(saved["user_id"]), "params" to params,
        "title" to listOfNotNull(params["search_sentence"]?.toString()?.takeIf { it.isNotBlank() }, category).joinToString(", "),
        "search" to mapOf("total_count" to hits.size, "articles" to hits.take(10).map { articleJson(call.store, it, call.user) }),
        "email_notification" to (saved["email_notification"] == true),
    )
}
