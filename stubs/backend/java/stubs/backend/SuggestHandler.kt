/*
 * Backend stand-in (see Backend.kt): similar articles (the app's "recommendations"), for an article and for a photo.
 * For an article: the other articles of its category. For a photo: the picture's average colour is taken for the
 * nearest of the seeded photo subjects (suggest.json "photo_subjects": a colour and a word; the camera stand-in's
 * pictures are of one colour, stubs/sdk/java/stubs/device/CameraStandIn.kt), and the articles whose title holds its
 * word are similar. Both within the price range the request sends. Not the real service.
 */
package stubs.backend

fun Backend.installSuggest() {
    route("POST", "/recommendations/image") { call ->
        val body = call.json()
        val word = pictureWord(store, body["image"]?.toString()) ?: return@route Reply.error(400, "ImageNotReadable", "No picture")
        val hits = store.all("articles").filter { word in it["title"].toString().lowercase() }
        Reply.json(mapOf("recommended_articles" to inRange(hits, body).map { recommended(it) }, "suggested_filters" to suggestedFilters(hits)))
    }

    route("POST", "/recommendations/{id}") { call ->
        val article = store.find("articles", call.param("id"))
            ?: return@route Reply.error(404, "ArticleNotFound", "No article ${call.param("id")}")
        val hits = store.all("articles").filter { it["id"] != article["id"] && it["category_id"] == article["category_id"] }
        Reply.json(mapOf(
            "article_preview" to recommended(article),
            "recommended_articles" to inRange(hits, call.json()).map { recommended(it) },
            "suggested_filters" to suggestedFilters(hits),
        ))
    }
}

/** The word of the photo subject whose colour is nearest the picture's average colour (also the listing proposal's, SellingHandler). */
internal fun pictureWord(store: Store, base64: String?): String? {
    val bytes = runCatching { java.util.Base64.getMimeDecoder().decode(base64 ?: return null) }.getOrNull() ?: return null
    val image = runCatching { javax.imageio.ImageIO.read(java.io.ByteArrayInputStream(bytes)) }.getOrNull() ?: return null
    var r = 0L; var g = 0L; var b = 0L
    for (x in 0 until image.width) for (y in 0 until image.height) {
        val rgb = image.getRGB(x, y)
        r += (rgb shr 16) and 0xFF; g += (rgb shr 8) and 0xFF; b += rgb and 0xFF
    }
    val n = image.width.toLong() * image.height
    return store.all("photo_subjects").minByOrNull {
        val c = Integer.parseInt(it["colour"].toString().removePrefix("#"), 16)
        val dr = ((c shr 16) and 0xFF) - r / n; val dg = ((c shr 8) and 0xFF) - g / n; val db = (c and 0xFF) - b / n
        dr * dr + dg * dg + db * db
    }?.get("word")?.toString()
}

private fun price(a: Map<String, Any?>): Double = ((a["buy_now_price"] ?: a["bid_price"]) as? Number)?.toDouble() ?: 0.0

/** The articles within range_filters.price (min, max in francs), if the request sends one. */
@Suppress("UNCHECKED_CAST")
private fun inRange(list: List<Map<String, Any?>>, body: Map<String, Any?>): List<Map<String, Any?>> {
    val range = (body["range_filters"] as? Map<String, Map<String, Any?>>)?.get("price") ?: return list
    val min = (range["min"] as? Number)?.toDouble()
    val max = (range["max"] as? Number)?.toDouble()
    return list.filter { (min == null || price(it) >= min) && (max == null || price(it) <= max) }
}

/** A price filter over the hits' prices: below and above their middle. */
private fun suggestedFilters(hits: List<Map<String, Any?>>): Map<String, Any?> {
    val prices = hits.map { price(it) }.sorted()
    val middle = prices.getOrNull(prices.size / 2)
    return mapOf(
        "near_me" to null, "size" to null,
        "price" to middle?.let { mapOf("key" to "price", "ranges" to listOf(mapOf("max" to it), mapOf("min" to it))) },
    )
}

/** An article as the recommendations list it (prices in cents). */
private fun recommended(a: Map<String, Any?>): Map<String, Any?> = mapOf(
    "article_id" to a["article_id"], "title" to a["title"],
    "bid_price" to cents(a["bid_price"]), "bids_count" to (a["bids_count"] as? Number)?.toInt(), "buynow_price" to cents(a["buy_now_price"]),
    "images_url" to (a["images"] as List<*>).mapNotNull { ((it as Map<*, *>)["transformations"] as List<*>).lastOrNull()?.let { t -> (t as Map<*, *>)["url"] } },
    "main_attribute_values" to null, "creation_date" to a["creation_date"], "end_date" to a["end_date"],
)
