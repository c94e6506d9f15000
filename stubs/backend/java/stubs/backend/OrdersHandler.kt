/*
 * Stand-in for the backend's order endpoints (part of the backend stand-in, see Backend.kt): the signed-in user's
 * bought and sold orders (paged, filtered), an order's timeline, status updates, tracking number, cancellation,
 * postal label (an order's details, its payment and bank-transfer slip are answered by CheckoutHandler's routes). Orders are seeded from stubs/backend/data/orders.json or placed through the checkout.
 */
package stubs.backend

import java.time.Instant

fun Backend.installOrders() {
    route("GET", "/myricardo/buyer-orders") { call -> Reply.json(orderList(call, buyer = true)) }
    route("GET", "/myricardo/seller-orders") { call -> Reply.json(orderList(call, buyer = false)) }

    route("GET", "/users/self/orders/{id}/timeline") { call -> ownOrder(call)?.let { Reply.json(orderTimeline(it, call)) } ?: notFound(call) }

    route("PUT", "/users/self/orders/{id}/update-status") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        val body = call.json()
        val seller = isSeller(call, order)
        when {
            // A secured order's buyer inspects the item once received (accepts it or reports it); another is rated.
            body["delivery_status"] == "received" && !seller -> {
                val status = if ((listed(call.store, order)["transaction_method"] as? Map<*, *>)?.get("type") == "secured") "inspect-item" else "to-rate"
                order["buyer_order_status"] = status; order["seller_order_status"] = status
                milestone(order, "BUYER_MARKED_AS_RECEIVED")
            }
            body["payment_status"] == "paid" && seller -> {
                order["buyer_has_paid"] = true; order["seller_order_status"] = "to-send"; order["buyer_order_status"] = "delivery-ongoing"
                milestone(order, "SELLER_MARKED_AS_PAYMENT_RECEIVED")
            }
            // A pickup order (the app's ShippingMethod.PICKUP, 8) is handed over, another sent.
            body["shipping_status"] == "shipped" && seller -> {
                order["seller_order_status"] = "to-rate"; order["buyer_order_status"] = "delivery-ongoing"
                milestone(order, if (Store.same((listed(call.store, order)["shipping_option"] as? Map<*, *>)?.get("method_id"), 8)) "SELLER_MARKED_AS_HANDED_OVER" else "SELLER_MARKED_AS_SHIPPED")
            }
            else -> return@route Reply.error(422, "invalid_status", "Status change not allowed: $body")
        }
        Reply.json(orderTimeline(order, call))
    }
    route("PUT", "/users/self/orders/{id}/tracking-information") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        if (!isSeller(call, order)) return@route Reply.error(403, "forbidden", "Only the seller adds tracking")
        val number = call.json()["tracking_number"]?.toString().orEmpty().trim()
        if (number.isEmpty()) return@route Reply.error(422, "invalid_tracking_number", "Tracking number required")
        order["tracking_number"] = number
        order["seller_order_status"] = "to-rate"; order["buyer_order_status"] = "delivery-ongoing"
        milestone(order, "SELLER_MARKED_AS_SHIPPED", mapOf("tracking_number" to number, "carrier" to (call.json()["provider"] ?: "swiss-post"),
            "tracking_url" to (call.json()["tracking_url"] ?: "")))
        Reply.json(orderTimeline(order, call))
    }
    route("POST", "/users/self/orders/{id}/accept-secured-order") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        // The buyer accepts the inspected item: the seller's money is released, and both rate each other.
        order["buyer_order_status"] = "to-rate"; order["seller_order_status"] = "to-rate"
        milestone(order, "MONEY_UNLOCK_AUTHORIZED")
        Reply.json(orderTimeline(order, call))
    }

    // Cancellation, as the app's timeline has it: the seller requests it (cancels the sale), the buyer approves or declines
    // it; its status is "created", "approved" or "declined".
    route("POST", "/users/self/orders/{id}/cancelation") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        if (!isSeller(call, order)) return@route Reply.error(403, "forbidden", "Only the seller cancels a sale")
        order["cancelation"] = mutableMapOf("status" to "created", "creation_date" to Instant.now().toString(),
            "seller_description" to call.json()["seller_description"], "reason" to call.json()["reason"]?.toString())
        order["seller_order_status"] = "cancelation-requested"; order["buyer_order_status"] = "cancelation-requested"
        milestone(order, "CANCELATION_REQUESTED_BY_SELLER")
        Reply.json(orderTimeline(order, call))
    }
    route("POST", "/users/self/orders/{id}/cancelation/accept") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        if (isSeller(call, order) || cancellationStatus(order) != "created") {
            return@route Reply.error(409, "no_open_request", "No cancellation request to accept")
        }
        milestone(order, "CANCELATION_APPROVED_BY_BUYER")
        cancel(order, "approved", null)
        Reply.json(orderTimeline(order, call))
    }
    route("POST", "/users/self/orders/{id}/cancelation/decline") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        if (isSeller(call, order) || cancellationStatus(order) != "created") {
            return@route Reply.error(409, "no_open_request", "No cancellation request to decline")
        }
        @Suppress("UNCHECKED_CAST")
        val cancellation = order["cancelation"] as MutableMap<String, Any?>
        cancellation["status"] = "declined"
        cancellation["buyer_description"] = call.json()["buyer_description"]
        cancellation["updated_at"] = Instant.now().toString()
        order["seller_order_status"] = if (order["buyer_has_paid"] == true) "to-send" else "payment-to-check"
        order["buyer_order_status"] = if (order["buyer_has_paid"] == true) "delivery-ongoing" else "to-pay"
        milestone(order, "CANCELATION_REJECTED_BY_BUYER")
        Reply.json(orderTimeline(order, call))
    }

    // The postal label (a PDF) of a sold order that ships with a label.
    route("GET", "/logistics/orders/{id}/label") { call ->
        val order = ownOrder(call) ?: return@route notFound(call)
        if (!isSeller(call, order) || order["has_shipping_label"] != true) {
            return@route Reply.error(404, "no_label", "No label for order ${order["order_id"]}")
        }
        val pdf = "%PDF-1.4\n% label for order ${order["order_id"]} to ${order["buyer_nickname"]}\n%%EOF\n"
        Reply(200, pdf, "application/pdf", mapOf("Content-Disposition" to "attachment; filename=\"label-${order["order_id"]}.pdf\""))
    }
}

private val listFields = listOf(
    "order_id", "legacy_order", "article_id", "buyer_id", "seller_id", "article_title", "image_url", "creation_date",
    "total_price", "quantity", "unit_price", "buyer_has_paid", "shipping_option", "seller_order_status",
    "buyer_order_status", "seller_nickname", "buyer_nickname", "cancellation_date", "order_status_updates",
    "cancelation", "transaction_method",
)

private fun orderModel(order: Map<String, Any?>): Map<String, Any?> = listFields.filter { order.containsKey(it) }.associateWith { whole(order[it]) } +
    ("order_status_updates" to statusUpdateKeys.associateWith { (order["order_status_updates"] as? Map<*, *>)?.get(it) })

/** The status updates' times: every key is answered, null where that status has not changed yet. */
private val statusUpdateKeys = listOf("buyer_has_paid", "payment_status", "shipping_status", "delivery_status", "seller_rating_status",
    "buyer_rating_status").map { it + "_updated_at" }

/** Seeded numbers are read as doubles: whole ones are answered as integers (1, not 1.0), as the app's models read them. */
internal fun whole(v: Any?): Any? = when (v) {
    is Double -> if (v == Math.floor(v) && !v.isInfinite()) v.toLong() else v
    is Map<*, *> -> v.mapValues { whole(it.value) }
    is List<*> -> v.map { whole(it) }
    else -> v
}

/** The user's bought (or sold) orders, narrowed by the query's filters and cut to limit/offset, with filter counts. */
private fun orderList(call: Call, buyer: Boolean): Map<String, Any?> {
    val userId = Store.text(call.requireUser()["id"])
    val mine = (call.store.all("orders") + call.store.all("checkout_orders")).map { listed(call.store, it) }.filter { Store.text(it[if (buyer) "buyer_id" else "seller_id"]) == userId }
    val statusKey = if (buyer) "buyer_order_status" else "seller_order_status"
    val otherNick = if (buyer) "seller_nickname" else "buyer_nickname"
    val other = call.query(if (buyer) "seller" else "buyer")
    val status = call.query("order_status")
    val term = call.query("search_sentence")?.lowercase()
    val article = call.query("article")
    var found = mine.filter { o ->
        (status == null || o[statusKey] == status) &&
            (other == null || o[otherNick] == other) &&
            (article == null || Store.same(o["article_id"], article)) &&
            (term == null || o["article_title"].toString().lowercase().contains(term))
    }
    found = when (call.query("sort")) {
        "price_asc", "price" -> found.sortedBy { (it["total_price"] as Number).toLong() }
        "price_desc" -> found.sortedByDescending { (it["total_price"] as Number).toLong() }
        "creation_date asc" -> found.sortedBy { it["creation_date"].toString() }
        else -> found.sortedByDescending { it["creation_date"].toString() }
    }
    val limit = call.query("limit")?.toInt() ?: 20
    val offset = call.query("offset")?.toInt() ?: 0
    val counts = mapOf(
        (if (buyer) "seller_nicknames" else "buyer_nicknames") to mine.groupingBy { it[otherNick].toString() }.eachCount(),
        // "" is every status (the lists' "all" choice)
        (if (buyer) "buyer_statuses" else "seller_statuses") to mapOf("" to mine.size) + mine.groupingBy { it[statusKey].toString() }.eachCount(),
    )
    return mapOf(
        "limit" to limit, "offset" to offset, "total_count" to found.size,
        "orders" to found.drop(offset).take(limit).map { orderModel(it) },
        (if (buyer) "buyer_filters_count" else "seller_filters_count") to counts,
    )
}

/** The order as the order endpoints answer it: order, overview and timeline (milestones, newest first, and the caller's next actions). */
private fun orderTimeline(stored: Map<String, Any?>, call: Call): Map<String, Any?> = listed(call.store, stored).let { order -> mapOf(
    "order" to orderModel(order),
    "overview" to whole(order["overview"] ?: emptyMap<String, Any?>()),
    "timeline" to mapOf("milestones" to (order["milestones"] as? List<*>).orEmpty().reversed().sortedByDescending { Instant.parse((it as Map<*, *>)["occurred_at"].toString()) },
        "next_actions" to nextActions(order, isSeller(call, order))),
) }

/**
 * An order placed through the checkout (CheckoutHandler's "checkout_orders", amounts in cents) in the form of data/orders.json's:
 * its article and prices, the parties from the users, the statuses from whether it is paid and how; what the order routes set on it
 * (statuses, milestones, cancellation) comes first.
 */
private fun listed(store: Store, o: Map<String, Any?>): Map<String, Any?> {
    if (!o.containsKey("offer_id")) return o
    val secured = o["buyer_has_paid"] == true && o["transaction_method"] == "secured"
    val party = { id: Any? -> store.find("users", id).orEmpty().let { mapOf("user_id" to Store.text(id)) + it.filterKeys { k -> k in setOf("nickname", "first_name", "last_name", "email") } } }
    val delivery = o["delivery_option"] as? Map<*, *>
    return mapOf(
        "order_id" to o["id"], "legacy_order" to o["legacy_order_id"], "article_id" to o["offer_id"], "article_title" to o["title"],
        "image_url" to (o["main_picture"] ?: ""), "creation_date" to (o["creation_date"] ?: ""), "total_price" to o["total_price_cents"],
        "unit_price" to o["item_price_cents"], "shipping_option" to mapOf("method_id" to (delivery?.get("legacy_delivery_id") ?: 0),
            "cost" to "%.2f".format(java.util.Locale.ROOT, ((o["delivery_price_cents"] as? Number)?.toLong() ?: 0L) / 100.0),
            "is_cumulative_shipping" to false, "package_id" to delivery?.get("legacy_package_id")),
        "seller_order_status" to if (secured) "to-send" else "payment-to-check", "buyer_order_status" to if (o["buyer_has_paid"] == true) "delivery-ongoing" else "to-pay",
        "seller_nickname" to party(o["seller_id"])["nickname"], "buyer_nickname" to party(o["buyer_id"])["nickname"],
        "overview" to mapOf("seller_details" to party(o["seller_id"]), "buyer_details" to party(o["buyer_id"])),
    ) + o + ("transaction_method" to mapOf("type" to (o["transaction_method"] ?: "not_secured")))
}

/**
 * The next actions follow from the statuses: what the calling party (buyer or seller) can do now, under the app's action
 * keys (the first is the primary one).
 */
private fun nextActions(order: Map<String, Any?>, seller: Boolean): List<Map<String, Any?>> {
    val keys = if (seller) when (order["seller_order_status"]) {
        "payment-to-check" -> listOf("MARK_AS_PAYMENT_RECEIVED", "REQUEST_CANCELATION")
        // A pickup order (the app's ShippingMethod.PICKUP, 8) is handed over, another sent.
        "to-send" -> listOf(if (Store.same((order["shipping_option"] as? Map<*, *>)?.get("method_id"), 8)) "MARK_AS_HANDED_OVER" else "SHIP_AS_TRACKED", "REQUEST_CANCELATION")
        "cancelation-requested" -> listOf("WAIT_FOR_CANCELATION_ANSWER")
        "inspect-item" -> listOf("NO_ACTION_WAITING_FOR_ARTICLE_INSPECTION")
        "to-rate" -> listOf("RATE")
        "cancelled" -> listOf("NO_FURTHER_ACTION_REQUIRED_ORDER_CANCELED")
        "all-done" -> listOf("NO_FURTHER_ACTION_REQUIRED")
        else -> emptyList()
    } else when (order["buyer_order_status"]) {
        "to-pay" -> listOf("PAY")
        // Paid, the buyer waits while the seller checks the payment, then for the item.
        "delivery-ongoing" -> listOf(if (order["seller_order_status"] == "payment-to-check") "NO_ACTION_WAITING_FOR_SELLER_TO_SHIP" else "MARK_AS_DELIVERED")
        "inspect-item" -> listOf("INSPECT_ITEM")
        "cancelation-requested" -> listOf("ANSWER_CANCELATION_REQUEST")
        "to-rate" -> listOf("RATE")
        "cancelled" -> listOf("NO_FURTHER_ACTION_REQUIRED_ORDER_CANCELED")
        "all-done" -> listOf("NO_FURTHER_ACTION_REQUIRED")
        else -> emptyList()
    }
    return keys.mapIndexed { i, key -> mapOf("key" to key, "display_mode" to if (i == 0) "PRIMARY" else "SECONDARY") }
}

/** The order of the path's id when the signed-in user bought or sold it, else null. */
private fun ownOrder(call: Call): MutableMap<String, Any?>? {
    val userId = Store.text(call.requireUser()["id"])
    return listOf("checkout_orders", "orders").firstNotNullOfOrNull { call.store.find(it, call.param("id")) }
        ?.takeIf { Store.text(it["buyer_id"]) == userId || Store.text(it["seller_id"]) == userId }
}

private fun notFound(call: Call) = Reply.error(404, "order_not_found", "No order ${call.param("id")}")

private fun isSeller(call: Call, order: Map<String, Any?>) = Store.same(order["seller_id"], call.requireUser()["id"])

@Suppress("UNCHECKED_CAST")
private fun cancellationStatus(order: Map<String, Any?>) = (order["cancelation"] as? Map<String, Any?>)?.get("status")

private fun cancel(order: MutableMap<String, Any?>, status: String, reason: String?) {
    @Suppress("UNCHECKED_CAST")
    val cancellation = (order["cancelation"] as? MutableMap<String, Any?>) ?: mutableMapOf<String, Any?>().also { order["cancelation"] = it }
    cancellation["status"] = status
    cancellation["updated_at"] = Instant.now().toString()
    if (reason != null) cancellation["reason"] = reason
    order["cancellation_date"] = Instant.now().toString()
    order["seller_order_status"] = "cancelled"; order["buyer_order_status"] = "cancelled"
}

/** A bought order's buyer paid: marked as paid (the seller checks the transfer), or paid through the secured payment (the seller sends). */
internal fun paid(order: MutableMap<String, Any?>, secured: Boolean) {
    order["buyer_has_paid"] = true
    milestone(order, "BUYER_MARKED_AS_PAID")
    order["buyer_order_status"] = "delivery-ongoing"
    if (secured) {
        order["transaction_method"] = mapOf("type" to "secured")
        order["seller_order_status"] = "to-send"
    }
}

@Suppress("UNCHECKED_CAST")
internal fun milestone(order: MutableMap<String, Any?>, key: String, detail: Map<String, Any?>? = null) {
    val list = (order["milestones"] as? MutableList<Any?>) ?: mutableListOf<Any?>().also { order["milestones"] = it }
    list += mutableMapOf("occurred_at" to Instant.now().toString(), "key" to key, "detail" to detail)
}
