/*
 * Backend stand-in (see Backend.kt): what the product page sends beside the article itself: bids, price offers
 * (made by a buyer, answered by the seller), questions and answers, the article's translation and the secured
 * transaction fee. Every answer is computed from the request and the store; the articles are the shared ones.
 */
package stubs.backend

import java.time.Instant
import java.time.temporal.ChronoUnit

fun Backend.installProduct() {
    // A bid's price is its bidder's maximum (proxy bidding); one below the current price (one increment above it once there
    // are bids) is refused. The price rises only as far as it must: to the lowest allowed bid, or one increment above the
    // other bidders' highest maximum, never above the bid's own, and the bids it outbids stand at their maximum; a bid up to
    // another bidder's maximum is outbid at once, raising the price to it.
    route("POST", "/bids") { call ->
        val user = call.requireUser()
        val body = call.json()
        val article = store.find("articles", body["offer_id"]) ?: return@route Reply.error(404, "ArticleNotFound", "No article ${body["offer_id"]}")
        if (article["status"] != "open") return@route Reply.error(400, "AuctionClosed", "The auction has ended")
        if (Store.same(article["seller_id"], user["id"])) return@route Reply.error(400, "OwnArticle", "You can't bid on your own article")
        val amount = francs(body["price"]) ?: return@route Reply.error(400, "InvalidBid", "A bid needs a price")
        val current = (article["current_bid_price"] as? Number ?: article["bid_price"] as? Number)?.toDouble() ?: 0.0
        val bids = (article["last_bids"] as? MutableList<MutableMap<String, Any?>>) ?: mutableListOf()
        val increment = (article["increment"] as? Number)?.toDouble() ?: 1.0
        val minimum = if (bids.isEmpty()) current else current + increment
        // Outbid: the answer's metadata carries the price now and the lowest next bid (cents), as the app reads an overbid.
        fun outbid(now: Double, next: Double) = Reply.json(mapOf("code" to 400, "group" to "General", "key" to "BidTooLow",
            "message" to "Your bid must be at least CHF ${"%.2f".format(next)}",
            "metadata" to mapOf("buy_now_price" to null, "current_bid_price" to inCents(now), "bid_price" to inCents(next),
                "increment" to inCents(increment), "delta_revenue_fee" to 0)), 400)
        if (amount < minimum) return@route outbid(current, minimum)
        // The other bidders' highest maximum (a seeded bid without one: its price).
        val others = bids.filter { !Store.same(it["buyer_id"], user["user_id"]) }.maxOfOrNull { ((it["maximum_bid"] ?: it["bid_price"]) as Number).toDouble() }
        val leads = others == null || amount > others
        val price = if (leads) minOf(amount, maxOf(minimum, others?.plus(increment) ?: minimum)) else amount
        if (leads) bids.forEach {
            it["is_winning_bid"] = false; it["status"] = "outbid"
            if (!Store.same(it["buyer_id"], user["user_id"])) it["bid_price"] = it["maximum_bid"] ?: it["bid_price"]
        }
        val bid = mutableMapOf<String, Any?>(
            "bid_id" to "b" + (bids.size + 1) + "-" + article["id"], "buyer_id" to user["user_id"], "seller_id" to article["seller_id"],
            "offer_id" to article["article_id"], "date" to Instant.now().toString(), "is_winning_bid" to leads, "status" to if (leads) "winning" else "outbid",
            "is_autobid" to false, "nickname" to user["nickname"], "profile_picture_url" to user["profile_picture_url"],
            "selected_delivery" to shippingOption(article, body["selected_delivery"]), "bid_price" to price, "maximum_bid" to amount,
        )
        bids += bid
        article["last_bids"] = bids
        article["bid_price"] = price
        article["current_bid_price"] = price
        article["bids_count"] = bids.size
        if (!leads) return@route outbid(price, price + increment)
        Reply.json(bid.filterKeys { it != "bid_price" } + mapOf(
            "price" to inCents(price), "maximum_bid" to inCents(amount), "previous_bids" to bids.dropLast(1).map { bidJson(it) }, "delta_revenue_fee" to 0,
        ))
    }

    // The delivery option of the user's leading bid.
    route("PUT", "/bids/{bid_id}") { call ->
        val user = call.requireUser()
        val bid = store.all("articles").flatMap { (it["last_bids"] as? List<MutableMap<String, Any?>>).orEmpty() }
            .firstOrNull { it["bid_id"] == call.param("bid_id") && Store.same(it["buyer_id"], user["user_id"]) }
            ?: return@route Reply.error(404, "BidNotFound", "No bid ${call.param("bid_id")}")
        val article = store.all("articles").first { a -> (a["last_bids"] as? List<*>).orEmpty().any { it === bid } }
        bid["selected_delivery"] = shippingOption(article, call.json()["selected_delivery"])
        Reply.empty()
    }

    // A buyer's price offer, on an article that takes them (price_offer_properties): pending until the seller answers, expiring after two days.
    route("POST", "/price_offers") { call ->
        val user = call.requireUser()
        val body = call.json()
        val article = store.find("articles", body["article_id"]) ?: return@route Reply.error(404, "ArticleNotFound", "No article ${body["article_id"]}")
        if (Store.same(article["seller_id"], user["id"])) return@route Reply.error(400, "OwnArticle", "You can't make an offer on your own article")
        if ((article["price_offer_properties"] as? Map<*, *>)?.get("can_receive_price_offers") != true) return@route Reply.error(400, "PriceOffersClosed", "The article takes no price offers")
        val price = francs(body["price_in_cents"]) ?: return@route Reply.error(400, "InvalidOffer", "An offer needs a price")
        val offer = store.add("price_offers", mutableMapOf(
            "article_id" to article["article_id"], "buyer_id" to user["user_id"], "seller_id" to article["seller_id"],
            "price" to price, "status" to "pending", "selected_delivery" to shippingOption(article, body["delivery"]),
            "expires_at" to Instant.now().plus(2, ChronoUnit.DAYS).toString(),
        ))
        offer["id"] = Store.text(offer["id"])
        Reply.json(offerJson(store, offer), 201)
    }

    // The seller accepts or declines an offer on one of their articles.
    route("PUT", "/price_offers/{offer_id}") { call ->
        val user = call.requireUser()
        val offer = store.find("price_offers", call.param("offer_id")) ?: return@route Reply.error(404, "OfferNotFound", "No offer ${call.param("offer_id")}")
        if (!Store.same(offer["seller_id"], user["id"])) return@route Reply.error(403, "NotSeller", "Only the seller answers an offer")
        if (offer["status"] != "pending") return@route Reply.error(400, "OfferClosed", "The offer was already answered")
        offer["status"] = if (call.json()["status"] == "accepted") "accepted" else "rejected"
        val article = store.find("articles", offer["article_id"])!!
        // The accepted offer sells the article to its buyer: the listing closes and takes no more offers, its other pending offers
        // end, and the buyer's order waits for payment.
        if (offer["status"] == "accepted") {
            article["status"] = "closed"; article["available_quantity"] = 0
            endPendingOffers(store, offer["article_id"], "other_offer_accepted")
            // The order as the checkout makes it (the article's order_status, its offers closed): the offer's amount and delivery, its
            // buyer and the article's seller, unpaid.
            createOrder(store, offer["buyer_id"], article, mapOf("offer_id" to Store.text(article["id"]), "delivery_option" to offer["selected_delivery"]), inCents(offer["price"])!!)!!
        }
        Reply.empty()
    }

    // Public questions and their answers; a signed-in user also sees their own private ones.
    route("GET", "/listings/{id}/questions_and_answers") { call ->
        val article = store.find("articles", call.param("id")) ?: return@route Reply.error(404, "ArticleNotFound", "No article ${call.param("id")}")
        Reply.json(questions(article).filter { it["is_public"] != false || Store.same((it["question"] as Map<*, *>)["user_id"], call.user?.get("id")) })
    }

    route("POST", "/listings/{offer_id}/questions") { call ->
        val user = call.requireUser()
        val article = store.find("articles", call.param("offer_id")) ?: return@route Reply.error(404, "ArticleNotFound", "No article ${call.param("offer_id")}")
        val text = (call.json()["question"] as? String)?.trim().orEmpty()
        if (text.isEmpty()) return@route Reply.error(400, "EmptyQuestion", "A question needs a text")
        val list = questions(article)
        val id = nextPostId(store)
        list += mutableMapOf("id" to id, "question" to post(id, text, user, true, article), "answer" to null)
        article["questions_and_answers"] = list
        Reply.empty(201)
    }

    route("POST", "/listings/{offer_id}/questions/{question_id}/answers") { call ->
        val user = call.requireUser()
        val article = store.find("articles", call.param("offer_id")) ?: return@route Reply.error(404, "ArticleNotFound", "No article ${call.param("offer_id")}")
        if (!Store.same(article["seller_id"], user["id"])) return@route Reply.error(403, "NotSeller", "Only the seller answers a question")
        // The question by its entry's id or by its question's own id (the Q&A screen answers by the latter).
        val qa = questions(article).firstOrNull { it["id"] == call.param("question_id") || (it["question"] as? Map<*, *>)?.get("id") == call.param("question_id") }
            ?: return@route Reply.error(404, "QuestionNotFound", "No question ${call.param("question_id")}")
        val body = call.json()
        val answer = post(nextPostId(store), (body["answer"] as? String).orEmpty(), user, body["is_public"] != false, article)
        qa["answer"] = answer
        Reply.json(answer)
    }

    // The seller's open questions, over all their articles.
    route("GET", "/users/self/questions_and_answers") { call ->
        val user = call.requireUser()
        Reply.json(mapOf("open_questions_answers" to store.all("articles").filter { Store.same(it["seller_id"], user["id"]) }
            .flatMap { a -> questions(a).filter { it["answer"] == null }.map { qa ->
                val q = qa["question"] as Map<*, *>
                mapOf("id" to qa["id"], "message" to q["text"], "time" to q["date"], "author" to q["nickname"], "is_question" to true,
                    "article_id" to Store.text(a["id"]), "title" to a["title"])
            } }))
    }

    // The article's text in the other language, from the stored translations.
    route("GET", "/translations/{id}") { call ->
        call.requireUser()
        val article = store.find("articles", call.param("id")) ?: return@route Reply.error(404, "ArticleNotFound", "No article ${call.param("id")}")
        val translation = store.all("translations").firstOrNull { Store.same(it["article_id"], article["article_id"]) }
            ?: return@route Reply.error(404, "TranslationNotAvailable", "No translation for ${call.param("id")}")
        Reply.json(translation.filterKeys { it != "id" })
    }

    // The secured transaction fee for an item price: a per-ten-thousand share, between the rule's minimum and maximum.
    route("POST", "/pricing/secured-transaction-fee") { call ->
        val body = call.json()
        val price = (body["item_price"] as? Number)?.toLong() ?: return@route Reply.error(400, "InvalidPrice", "A fee needs an item price")
        val count = (body["items_count"] as? Number)?.toLong() ?: 1
        Reply.json(securedFeeJson(store, price * count))
    }
}

/** The secured transaction fee for a price in cents under the store's fee rule, as the pricing answer and the detail page carry it. */
internal fun securedFeeJson(store: Store, priceCents: Long): Map<String, Any?> {
    val rule = store.all("fee_rules").first { it["id"] == "secured_transaction" }
    val full = securedFee(priceCents, rule)
    val discount = (rule["discount_pertenthousand"] as Number).toLong()
    val fee = full - full * discount / 10000
    return mapOf(
        "secured_transaction_fee" to fee,
        "secured_transaction_fee_vat" to fee * (rule["vat_pertenthousand"] as Number).toLong() / 10000,
        "fee_before_discount" to full,
        "discount_applied" to mapOf("discount_pertenthousand" to discount),
    )
}

/** The fee in cents for a price in cents under a fee rule (share, minimum and maximum in cents). */
internal fun securedFee(priceCents: Long, rule: Map<String, Any?>): Long =
    (priceCents * (rule["pertenthousand"] as Number).toLong() / 10000)
        .coerceIn((rule["min_cents"] as Number).toLong(), (rule["max_cents"] as Number).toLong())

/** The article's shipping option that a request's delivery choice (its method id) names, as the answers carry it. */
private fun shippingOption(article: Map<String, Any?>, delivery: Any?): Map<*, *>? =
    (article["shipping_options"] as? List<*>)?.map { it as Map<*, *> }
        ?.firstOrNull { Store.same(it["method_id"], (delivery as? Map<*, *>)?.get("method_id")) }

private fun inCents(v: Any?): Long? = (v as? Number)?.let { Math.round(it.toDouble() * 100) }

private fun francs(v: Any?): Double? = (v as? Number)?.toDouble()?.div(100)

@Suppress("UNCHECKED_CAST")
private fun questions(article: MutableMap<String, Any?>): MutableList<MutableMap<String, Any?>> =
    (article["questions_and_answers"] as? MutableList<MutableMap<String, Any?>>) ?: mutableListOf<MutableMap<String, Any?>>().also { article["questions_and_answers"] = it }

/** A new question's or answer's id: a number (the app reads them as numbers), above every stored question's and answer's. */
private fun nextPostId(store: Store): String = store.all("articles").flatMap { a ->
    (a["questions_and_answers"] as? List<*>).orEmpty().map { it as Map<*, *> }.flatMap { listOf(it["id"], (it["question"] as? Map<*, *>)?.get("id"), (it["answer"] as? Map<*, *>)?.get("id")) }
}.mapNotNull { it?.let { id -> Store.text(id).toLongOrNull() } }.fold(0L, ::maxOf).plus(1).toString()

private fun post(id: String, text: String, user: Map<String, Any?>, public: Boolean, article: Map<String, Any?>) = mutableMapOf<String, Any?>(
    "id" to id, "text" to text, "date" to Instant.now().toString(), "user_id" to user["user_id"], "nickname" to user["nickname"],
    "is_public" to public, "is_blocked" to false, "language" to article["language"],
)

/** The article's pending price offers end, declined with the reason why (another offer accepted, the article sold out). */
internal fun endPendingOffers(store: Store, articleId: Any?, reason: String) =
    store.all("price_offers").filter { Store.same(it["article_id"], articleId) && it["status"] == "pending" }
        .forEach { it["status"] = "rejected"; it["rejection_reason"] = reason }

internal fun offerJson(store: Store, offer: Map<String, Any?>): Map<String, Any?> {
    val buyer = store.find("users", offer["buyer_id"])
    return mapOf(
        "id" to offer["id"], "price_in_cents" to inCents(offer["price"]), "status" to offer["status"],
        // A declined offer closes with the seller's rejection as its reason, unless it ended otherwise (another's acceptance, the article sold out).
        "rejection_reason" to (offer["rejection_reason"] ?: if (offer["status"] == "rejected") "rejected_by_seller" else null),
        "expires_at" to offer["expires_at"], "selected_delivery" to offer["selected_delivery"], "transaction_method" to null,
        "offeror" to mapOf("user_id" to buyer?.get("user_id"), "nickname" to buyer?.get("nickname"), "rating" to buyer?.get("rating")?.toString(),
            "profile_picture_url" to buyer?.get("profile_picture_url")),
    )
}
