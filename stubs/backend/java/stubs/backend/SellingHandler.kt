/*
 * Stand-in for the backend's selling endpoints (part of the backend stand-in, see Backend.kt): product types and
 * their suggestions, attributes, picture upload, delivery options, boosts, the fee estimate, publishing a listing
 * (a new entry of "articles", so search finds it) and the generated title/description. Seed data in
 * stubs/backend/data/selling.json; every answer is computed from the request and the store.
 */
package stubs.backend

import java.util.Base64
import java.util.UUID

fun Backend.installSelling() {
    route("GET", "/product-types") { call ->
        Reply.json(call.store.all("productTypes").map { productTypeJson(it, "full_list") })
    }

    // Product types whose keywords occur in the title, best match first; the insert id names this suggestion.
    route("GET", "/product-types/suggestions") { call ->
        val title = call.query("title").orEmpty().lowercase()
        val matches = call.store.all("productTypes")
            .map { type -> type to keywords(type).count { title.contains(it) } }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .map { productTypeJson(it.first, "suggestion") }
        val insert = call.store.add("productTypeInserts", mutableMapOf("id" to UUID.randomUUID().toString(), "title" to title))
        Reply.json(mapOf("insert_id" to insert["id"], "product_types" to matches))
    }

    route("GET", "/product-types/{key}/attributes") { call ->
        val type = call.store.all("productTypes").firstOrNull { it["key"] == call.param("key") }
            ?: return@route Reply.error(404, "ProductTypeNotFound", "Unknown product type ${call.param("key")}")
        val ids = (type["attributes"] as? List<*>).orEmpty()
        Reply.json(ids.mapNotNull { call.store.find("attributes", it) }.map { attributeJson(it) })
    }

    // The values of a dependent attribute for the value chosen in the attribute it depends on.
    route("GET", "/attributes/{attributeId}/values") { call ->
        val attribute = call.store.find("attributes", call.param("attributeId"))
            ?: return@route Reply.error(404, "AttributeNotFound", "Unknown attribute ${call.param("attributeId")}")
        val dependsOn = call.query("depend_on_attribute_value_id")
        Reply.json(values(attribute).filter { dependsOn == null || it["depends_on"] == dependsOn }.map { valueJson(it) })
    }

    route("POST", "/assets/images") { call ->
        val user = call.requireUser()
        val content = call.json()["content"] as? String
        if (content.isNullOrEmpty()) return@route Reply.error(400, "ImageEmpty", "No picture content")
        val bytes = Base64.getMimeDecoder().decode(content)
        val image = call.store.add(
            "images",
            mutableMapOf("id" to UUID.randomUUID().toString(), "owner" to user["id"], "size" to bytes.size.toDouble(), "content" to content)
        )
        Reply.json(mapOf("id" to image["id"], "thumbnail_url" to "http://${call.headers["host"]}/m/assets/images/${image["id"]}"))
    }

    route("GET", "/assets/images/{id}") { call ->
        val image = call.store.find("images", call.param("id")) ?: return@route Reply.error(404, "ImageNotFound", "No such picture")
        Reply(200, String(Base64.getMimeDecoder().decode(image["content"] as String), Charsets.ISO_8859_1), "image/jpeg")
    }

    route("GET", "/delivery-options") { call ->
        Reply.json(call.store.all("deliveryOptions").map { it - "id" })
    }

    // The price in cents, a number (the app's BoostBundle reads it so).
    route("POST", "/selling/boosts-granular") { call ->
        call.requireUser()
        val bundles = call.store.all("boostBundles").map { bundle ->
            (bundle - "price_cents") + ("price" to whole(bundle["price_cents"]))
        }
        Reply.json(mapOf("bundles" to bundles, "view_impression_label" to "views", "benefits_label" to "benefits"))
    }

    // Fee: the product type's rate (per ten thousand) of the price, kept between the caps, with VAT on top; all in cents.
    route("POST", "/selling/estimate-fee") { call ->
        call.requireUser()
        val body = call.json()
        val type = call.store.all("productTypes").firstOrNull { it["key"] == body["product_type_key"] }
            ?: return@route Reply.error(400, "ProductTypeNotFound", "Unknown product type ${body["product_type_key"]}")
        val price = (body["price"] as? Number)?.toLong() ?: return@route Reply.error(400, "PriceMissing", "No price")
        Reply.json(estimateFee(call.store, type, price))
    }

    // Publishing: checks the fields the form sends, then adds the listing to "articles", where search finds it.
    route("POST", "/selling/listings") { call ->
        val user = call.requireUser()
        val body = call.json()
        val title = (body["title"] as? String).orEmpty().trim()
        if (title.isEmpty()) return@route Reply.error(400, "ListingTitleEmpty", "The title is empty")
        val type = call.store.all("productTypes").firstOrNull { it["key"] == body["product_type_key"] }
            ?: return@route Reply.error(400, "ProductTypeNotFound", "Unknown product type ${body["product_type_key"]}")
        val startPrice = (body["start_price"] as? Number)?.toLong()
        val buyNowPrice = (body["buy_now_price"] as? Number)?.toLong()
        if (startPrice == null && buyNowPrice == null) return@route Reply.error(400, "ListingPriceMissing", "No price")
        val images = (body["images"] as? List<*>).orEmpty().map { it.toString() }
        if (images.any { call.store.find("images", it) == null }) return@route Reply.error(400, "ImageNotFound", "Unknown picture")
        val id = call.store.nextId("articles").toString()
        // In the stored form of the rest of the data (2030-01-10T18:00:00Z), as the article page reads it (Instant.parse).
        val now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS)
        val days = ((body["time_configuration"] as? Map<*, *>)?.get("duration") as? Number)?.toLong() ?: 10L
        val imageUrls = images.map { "http://${call.headers["host"]}/m/assets/images/$it" }
        val article = call.store.add(
            "articles",
            mutableMapOf(
                "id" to id,
                "article_id" to id,
                "title" to title,
                "description" to body["description"],
                // In francs under the store's names, as search and the article page read them.
                "bid_price" to startPrice?.let { it / 100.0 },
                "current_bid_price" to startPrice?.let { it / 100.0 },
                "buy_now_price" to buyNowPrice?.let { it / 100.0 },
                "bids_count" to 0.0,
                "category_id" to type["key"],
                "categories" to listOf(mapOf("category_id" to type["key"], "name" to type["name"])),
                "product_type_key" to type["key"],
                "condition" to body["condition"],
                "item_condition" to body["condition"],
                "highlight_condition" to false,
                // The article's condition code (ArticleModel.ItemCondition, as data/shared.json's) of the condition sent.
                "item_condition_id" to mapOf("NEW" to 0.0, "LIKE_NEW" to 1.0, "USED" to 3.0, "DEFECTIVE" to 5.0)[body["condition"]],
                "available_quantity" to 1.0,
                "shipping_options" to shippingOptions(call.store, body["delivery_options"]),
                "offer_type" to if (startPrice != null) "auction" else "fixed_price",
                "seller_id" to Store.text(user["id"]),
                "image_url" to imageUrls.firstOrNull().orEmpty(),
                // As the article page reads them: each picture's transformations, one url for all here.
                "images" to imageUrls.mapIndexed { i, url -> mapOf("index" to i, "transformations" to listOf("thumbnail", "large").map { mapOf("name" to it, "url" to url) }) },
                "start_date" to now.toString(),
                "creation_date" to now.toString(),
                "end_date" to now.plus(days, java.time.temporal.ChronoUnit.DAYS).toString(),
                "delivery_options" to body["delivery_options"],
                "attributes" to chosenAttributes(call.store, body["attributes"]),
                "last_bids" to emptyList<Any>(),
                "payment" to emptyList<Any>(),
                "warranty" to "none",
                "status" to "open",
                "language" to (call.headers["accept-language"]?.take(2) ?: "de"),
                "questions_and_answers" to emptyList<Any>(),
                "computed_payment_options" to emptyList<Any>(),
                "torvotor_eligibility" to mapOf("is_buynow_eligible" to false, "is_auction_eligible" to false, "is_price_offer_eligible" to false, "max_price" to null),
                "boost_key" to body["boost_key"],
                // published with one of the boosts: a promoted listing (the app's is_promo_offer)
                "is_promo_offer" to (body["boost_key"]?.let { call.store.find("boostBundles", it) } != null),
                // What the form generated and how the seller rated it (the metac-ai-* and metac-suggested-price-* headers).
                "ai_feedback" to call.headers.filterKeys { it.startsWith("metac-") },
                "zip_code" to user["zip_code"],
                "city" to user["city"],
            )
        )
        // The answer carries the prices in cents, as the app reads an article.
        val prices = mapOf("bid_price" to cents(article["bid_price"]), "buynow_price" to cents(article["buy_now_price"]), "item_conditon" to article["item_condition_id"])
        Reply.json(mapOf("article" to article - "buy_now_price" + prices, "torvotor_enabled" to false), 201)
    }

    // Generated title and description for the pictures and the product type chosen so far.
    route("POST", "/selling/generate") { call ->
        call.requireUser()
        val body = call.json()
        val fields = body["fields"] as? Map<*, *> ?: emptyMap<Any, Any>()
        val images = (body["images"] as? List<*>).orEmpty()
        if (images.isEmpty()) return@route Reply.error(400, "ImagesMissing", "No pictures to describe")
        val type = call.store.all("productTypes").firstOrNull { it["key"] == body["product_type_key"] }
            ?: images.firstNotNullOfOrNull { id -> call.store.find("images", id)?.let { typeOfPicture(call.store, it["content"] as? String) } }
            ?: call.store.all("productTypes").first()
        val text = generated(type, images.size, body["condition"] as? String)
        Reply.json(
            mapOf(
                "generated_content" to mapOf(
                    "title" to if (fields["title"] == true) text.first else null,
                    "description" to if (fields["description"] == true) text.second else null,
                )
            )
        )
    }

    // Listing proposal from camera pictures sent inline: title, description and a price range.
    route("POST", "/scanning/generate") { call ->
        val images = (call.json()["images"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("content") as? String }
        if (images.isEmpty()) {
            return@route Reply.json(mapOf("generated_content" to null, "errors" to mapOf("code" to "ImagesMissing", "message" to "No pictures")))
        }
        val type = images.firstNotNullOfOrNull { typeOfPicture(call.store, it) } ?: call.store.all("productTypes").first()
        val text = generated(type, images.size, null)
        val fee = estimateFee(call.store, type, 10_000)
        val from = 1_000L + images.size * 500L
        Reply.json(
            mapOf(
                "generated_content" to mapOf(
                    "title" to text.first,
                    "description" to text.second,
                    // In cents, whole numbers (the app reads them as Long).
                    "price_range" to mapOf("from" to from, "to" to from * 2 + (fee["total_fee"] as Double).toLong()),
                ),
                "errors" to null,
            )
        )
    }
}

/** The chosen delivery options (their label and price in cents) as an article's shipping options, under the app's method ids. */
private fun shippingOptions(store: Store, sent: Any?): List<Map<String, Any?>> = (sent as? List<*>).orEmpty().map { it as Map<*, *> }.map { option ->
    val type = store.all("deliveryOptions").firstOrNull { it["label"] == option["key"] }?.get("type")
    mapOf(
        "method_id" to when (type) { "pickup" -> 8; "letter" -> 1; else -> 4 }, "condition" to null, "is_cumulative_shipping" to false,
        "label" to option["key"], "package_id" to null, "cost" to ((option["price"] as? Number)?.toLong() ?: 0L) / 100.0, "payment_options" to emptyList<Any>(),
    )
}

/** The chosen attributes (ids of the attribute and its values) as the article page reads them: names and value names. */
private fun chosenAttributes(store: Store, sent: Any?): List<Map<String, Any?>> = (sent as? List<*>).orEmpty().mapNotNull { chosen ->
    val attribute = store.find("attributes", (chosen as Map<*, *>)["id"]) ?: return@mapNotNull null
    val ids = (chosen["values"] as? List<*>).orEmpty()
    mapOf("name" to attribute["name"], "type" to attribute["data_type"], "values" to values(attribute).filter { it["id"] in ids }.map { it["name"] }, "highlight" to false)
}

private fun keywords(type: Map<String, Any?>): List<String> =
    (type["keywords"] as? List<*>).orEmpty().map { it.toString().lowercase() } + type["name"].toString().lowercase()

private fun productTypeJson(type: Map<String, Any?>, source: String) =
    mapOf("key" to type["key"], "name" to type["name"], "product_type_source" to source)

private fun values(attribute: Map<String, Any?>): List<Map<String, Any?>> =
    (attribute["values"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()

private fun valueJson(value: Map<String, Any?>) = mapOf("id" to value["id"], "name" to value["name"])

private fun attributeJson(attribute: Map<String, Any?>): Map<String, Any?> {
    val values = values(attribute)
    val dependent = values.mapNotNull { it["depends_on"] }
    return (attribute - "values") + mapOf(
        // The values of a dependent attribute come from /attributes/{id}/values once the other value is chosen.
        "values" to if (dependent.isEmpty()) values.map { valueJson(it) } else emptyList(),
        "depends_on_attribute_value_ids" to dependent.distinct(),
    )
}

private fun estimateFee(store: Store, type: Map<String, Any?>, price: Long): Map<String, Any?> {
    val caps = store.find("feeCaps", "default")!!
    val rate = (type["fee_rate_pertenthousand"] as Number).toLong()
    val min = (caps["min_cap"] as Number).toLong()
    val max = (caps["max_cap"] as Number).toLong()
    val fee = (price * rate / 10_000).coerceIn(min, max)
    val vat = fee * (caps["vat_pertenthousand"] as Number).toLong() / 10_000
    return mapOf(
        "fee_rate_pertenthousand" to rate.toDouble(),
        "min_cap" to min.toDouble(),
        "max_cap" to max.toDouble(),
        "total_fee" to fee.toDouble(),
        "total_fee_vat" to vat.toDouble(),
    )
}

/** The product type of the picture's subject, taken by its colour as the photo search takes it (SuggestHandler), or null. */
private fun typeOfPicture(store: Store, content: String?): Map<String, Any?>? {
    val word = pictureWord(store, content) ?: return null
    return store.all("productTypes").firstOrNull { type -> word in keywords(type) }
}

private fun generated(type: Map<String, Any?>, pictures: Int, condition: String?): Pair<String, String> {
    val name = type["name"].toString()
    val title = "$name in ${condition ?: "good"} condition"
    val description = "$name, shown in $pictures picture${if (pictures == 1) "" else "s"}. Condition: ${condition ?: "good"}."
    return title to description
}
