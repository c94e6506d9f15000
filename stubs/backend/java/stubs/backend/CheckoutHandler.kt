/*
 * Stand-in for the backend's checkout and payment endpoints (buy now / pay an order, delivery methods and
 * payment options, order creation, the seller's contact and bank details, mark as paid, address autocomplete
 * and validation, card and TWINT payment with a 3-D Secure redirect). Part of the backend stand-in (Backend.kt);
 * answers are computed from the request and the store (seeded from data/checkout.json). Nothing is charged.
 */
package stubs.backend

import java.net.URLEncoder

fun Backend.installCheckout() {

    // Delivery methods with their payment options for an article (offer) and a quantity: one for each of the
    // article's shipping options, under its label, priced as the article says (in cents), with the type, weight,
    // shipment time and payment options of data/checkout.json's delivery option of the same method id.
    route("POST", "/checkout/payment-options") { call ->
        call.requireUser()
        val body = call.json()
        val offerId = Store.text(body["offer_id"])
        val article = call.store.find("articles", offerId) ?: return@route Reply.error(404, "offer_not_found", "No article $offerId")
        val methods = shippingOptionsOf(article).associate { shipping ->
            val option = deliveryOptionOf(call.store, offerId, shipping)
            Store.text(shipping["label"] ?: "") to mapOf(
                "delivery_option" to option,
                "payment_options" to (templateOf(call.store, offerId, shipping["method_id"])?.get("payments") as? List<*> ?: emptyList<Any>())
                    .map { paymentOption(it.toString()) },
            )
        }
        Reply.json(
            mapOf(
                "offer_id" to offerId,
                "seller_id" to sellerOf(article),
                "secured_transaction_fee" to securedFeeJson(call.store, priceCents(article, body["item_price"])),
                "delivery_methods" to methods,
            )
        )
    }

    // Creates the order of the signed-in buyer; the total is the article's price times the quantity plus the
    // chosen delivery option's price, and the buyer protection fee when the chosen payment is a secured one.
    route("POST", "/checkout/orders") { call ->
        val user = call.requireUser()
        val body = call.json()
        val offerId = Store.text(body["offer_id"])
        val article = call.store.find("articles", offerId) ?: return@route Reply.error(404, "offer_not_found", "No article $offerId")
        val order = createOrder(call.store, user["id"], article, body, priceCents(article, null))
            ?: return@route Reply.error(400, "invalid_address", "The street is missing")
        Reply.json(mapOf("order_id" to order["id"], "legacy_order_id" to order["legacy_order_id"], "delta_revenue_fee" to 0), 201)
    }

    // Every order of the signed-in buyer: placed here, or bought (data/orders.json), with whether it is paid.
    route("GET", "/users/self/orders/{order_id}") { call ->
        val order = ownOrder(call) ?: return@route Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
        Reply.json(orderDetails(call.store, order))
    }

    route("GET", "/users/self/orders/{order_id}/seller-contact") { call ->
        val order = ownOrder(call) ?: return@route Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
        val seller = sellerDetails(call.store, order)
        Reply.json(seller.filterKeys { it in setOf("first_name", "last_name", "email", "phone_number", "address", "message") })
    }

    // The bank-transfer slip: the seller's name, IBAN, address and the order's article and total. An order placed
    // here, or a bought unsecured one of data/orders.json without a slip of its own, is answered from the seller's bank
    // details; another bought order by its own slip, with its seller's name, IBAN and address from those details.
    route("GET", "/users/self/orders/{order_id}/red-slip") { call ->
        val order = ownOrder(call)?.takeIf { !bought(it) || it["red_slip"] == null && !securedOrder(it) }
            ?.let { if (bought(it)) asPlaced(call.store, it) else it } ?: return@route seededRedSlip(call)
        val seller = sellerDetails(call.store, order)
        Reply.json(
            slipSeller(seller) + mapOf(
                "seller_companyname" to null,
                "message" to seller["message"],
                "article_details" to mapOf(
                    "id" to order["offer_id"], "title" to order["title"], "main_picture" to order["main_picture"],
                    "total_price" to order["total_price_cents"],
                ),
            )
        )
    }

    route("POST", "/users/self/orders/{order_id}/mark-as-paid") { call ->
        val order = ownOrder(call) ?: return@route Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
        order["paid_with"] = call.json()["payment_method"]
        markPaid(call.store, order, "marked_as_paid", secured = false)
        Reply.empty()
    }

    // Zip and city pairs whose zip starts with the typed digits.
    route("GET", "/logistics/autocomplete/city") { call ->
        val zip = call.query("zip").orEmpty()
        val items = call.store.all("zip_cities").filter { zip.isNotEmpty() && Store.text(it["zip"]).startsWith(zip) }
            .map { mapOf("zip" to Store.text(it["zip"]), "city" to it["city"]) }
        Reply.json(items)
    }

    route("GET", "/logistics/autocomplete/street") { call ->
        val street = call.query("street").orEmpty().lowercase()
        val zip = call.query("zip").orEmpty()
        val items = call.store.all("streets").filter {
            Store.text(it["street"]).lowercase().startsWith(street) && (zip.isEmpty() || Store.text(it["zip"]) == zip)
        }.map { it["street"] }.distinct()
        Reply.json(items)
    }

    // Valid when street, zip and city are given and the zip is a known one for that city; else the error the
    // app's address error mapper reads (key InvalidAddress).
    route("POST", "/logistics/address/validation") { call ->
        @Suppress("UNCHECKED_CAST")
        val address = call.json()["address"] as? Map<String, Any?> ?: emptyMap()
        val street = Store.text(address["street_name"] ?: "")
        val zip = Store.text(address["zip_code"] ?: "")
        val city = Store.text(address["city"] ?: "")
        val known = call.store.all("zip_cities").any { Store.text(it["zip"]) == zip && Store.text(it["city"]).equals(city, true) }
        if (street.isNotBlank() && zip.isNotBlank() && city.isNotBlank() && known) Reply.json(emptyMap<String, Any?>())
        else Reply.error(400, "InvalidAddress", "The address is not a known one", "Logistics")
    }

    route("GET", "/payment/adyen-credit-card-configuration") { call ->
        Reply.json(mapOf("type" to "scheme", "name" to "Credit Card", "brands" to listOf("visa", "mc", "amex")))
    }

    // Card payment: the stand-in SDK sends the card fields as "test_<digits>"; the card is authorised, refused
    // or sent to the 3-D Secure redirect as data/checkout.json's test_cards say (else by its checksum).
    route("POST", "/payment/orders/{order_id}/credit-card") { call ->
        val order = ownOrder(call) ?: return@route Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
        val body = call.json()
        @Suppress("UNCHECKED_CAST")
        val card = body["credit_card_info"] as? Map<String, Any?> ?: emptyMap()
        val number = Store.text(card["encrypted_card_number"] ?: "").removePrefix("test_")
        val listed = call.store.find("test_cards", number)
        val result = listed?.get("result")?.toString() ?: if (luhn(number)) "Authorised" else "Refused"
        pay(call, order, "credit_card", result, Store.text(body["return_url"] ?: ""))
    }

    // TWINT always goes through the app redirect.
    route("POST", "/payment/orders/{order_id}/twint") { call ->
        val order = ownOrder(call) ?: return@route Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
        pay(call, order, "twint", "RedirectShopper", Store.text(call.json()["return_url"] ?: ""))
    }

    // The 3-D Secure page: the shopper "authenticates" and is sent back to the app's return URL with the
    // payin id and a redirect result.
    route("GET", "/payment/3ds/{payin_id}") { call ->
        val payin = call.store.find("payins", call.param("payin_id")) ?: return@route Reply.error(404, "payin_not_found", "No payin")
        payin["redirect_result"] = "rr-" + payin["id"]
        val sep = if (Store.text(payin["return_url"]).contains('?')) "&" else "?"
        val location = "${payin["return_url"]}${sep}payin_id=${enc(Store.text(payin["id"]))}&redirectResult=${enc(Store.text(payin["redirect_result"]))}"
        Reply(302, "", "text/plain", mapOf("Location" to location))
    }

    // Completes a redirected payment: a matching redirect result authorises it.
    route("POST", "/payment/orders/{order_id}/details") { call ->
        val order = ownOrder(call) ?: return@route Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
        val body = call.json()
        val payin = call.store.find("payins", body["payin_id"])
        if (payin != null && payin["order_id"] == order["id"] && Store.text(body["redirect_result"] ?: "") == payin["redirect_result"]) {
            payin["result"] = "Authorised"
            markPaid(call.store, order, "paid", secured = true)
        }
        Reply.json(paymentDetails(order, payin))
    }
}

/**
 * The buyer's new order of the article, unpaid (checkout_orders), from a checkout request's body (offer, quantity, the
 * delivery option's method id, transaction method, shipping address): the total is the item price (cents) times the
 * quantity plus the delivery option's price, and the buyer protection fee when the payment is a secured one. The article
 * is sold: the quantity bought is taken off, and it closes when none is left, taking no more price offers and ending its
 * pending ones (article_archived: the article closed, no longer offered); its order_status
 * (the article page's, for its buyer) is the order. The order's timeline starts as the seeded orders' do (data/orders.json:
 * ORDER_CREATED). Null when a shipped order's address has no street.
 */
internal fun createOrder(store: Store, buyerId: Any?, article: MutableMap<String, Any?>, body: Map<String, Any?>, itemCents: Long): MutableMap<String, Any?>? {
    val offerId = Store.text(body["offer_id"])
    val quantity = (body["quantity"] as? Number)?.toInt() ?: 1
    @Suppress("UNCHECKED_CAST")
    val delivery = body["delivery_option"] as? Map<String, Any?>
    val deliveryOption = delivery?.let { sent ->
        shippingOptionsOf(article).firstOrNull { Store.same(it["method_id"], sent["method_id"]) }?.let { deliveryOptionOf(store, offerId, it) }
    }
    val deliveryCents = (deliveryOption?.get("price") as? Number)?.toLong() ?: 0L
    @Suppress("UNCHECKED_CAST")
    val transaction = body["transaction_method"] as? Map<String, Any?>
    @Suppress("UNCHECKED_CAST")
    val address = body["shipping_address"] as? Map<String, Any?>
    if (deliveryOption != null && deliveryOption["type"] != "pickup" && address != null &&
        Store.text(address["street_name"] ?: "").isBlank()
    ) {
        return null
    }
    val left = (((article["available_quantity"] as? Number)?.toInt() ?: 1) - quantity).coerceAtLeast(0)
    article["available_quantity"] = left
    if (left == 0) {
        article["status"] = "closed"
        (article["price_offer_properties"] as? MutableMap<String, Any?>)?.set("can_receive_price_offers", false)
        endPendingOffers(store, article["article_id"], "article_archived")
    }
    val now = java.time.Instant.now().toString()
    return store.add(
        "checkout_orders",
        mutableMapOf(
            "id" to store.nextId("checkout_orders").toString(),
            "legacy_order_id" to store.nextId("checkout_orders").toString(),
            "buyer_id" to buyerId,
            "seller_id" to sellerOf(article),
            "offer_id" to offerId,
            "title" to (article["title"] ?: ""),
            "main_picture" to (article["image_url"] ?: article["main_picture"] ?: ""),
            "quantity" to quantity,
            "item_price_cents" to itemCents,
            "delivery_price_cents" to deliveryCents,
            "total_price_cents" to itemCents * quantity + deliveryCents +
                if (transaction?.get("type") == "secured") securedFeeJson(store, itemCents * quantity)["secured_transaction_fee"] as Long else 0L,
            "delivery_option" to deliveryOption?.filterKeys { it != "payments" },
            "transaction_method" to (transaction?.get("type") ?: "not_secured"),
            "shipping_address" to address,
            "buyer_has_paid" to false,
            "payment_state" to "pending",
            "creation_date" to now,
            "milestones" to mutableListOf<Any?>(mutableMapOf("occurred_at" to now, "key" to "ORDER_CREATED")),
        )
    ).also { article["order_status"] = mutableMapOf("order_id" to it["id"], "has_paid" to false, "is_secured" to (it["transaction_method"] == "secured"), "buyer_id" to buyerId) }
}

private fun paymentOption(type: String) = mapOf(
    "method" to type,
    "transaction_method" to mapOf("type" to if (type == "credit_card" || type == "twint") "secured" else "not_secured"),
)

private fun sellerOf(article: Map<String, Any?>?): String {
    @Suppress("UNCHECKED_CAST")
    val seller = article?.get("seller") as? Map<String, Any?>
    return Store.text(article?.get("seller_id") ?: seller?.get("id") ?: "")
}

/** The article's buy-now price in cents (articles keep francs as a number), else the price the app sent. */
private fun priceCents(article: Map<String, Any?>?, sent: Any?): Long {
    val francs = (article?.get("buy_now_price") ?: article?.get("price")) as? Number
    if (francs != null) return Math.round(francs.toDouble() * 100)
    return when (sent) {
        is Number -> Math.round(sent.toDouble() * 100)
        is Map<*, *> -> Math.round(((sent["amount"] as? Number)?.toDouble() ?: 0.0) * 100)
        else -> 0L
    }
}

@Suppress("UNCHECKED_CAST")
private fun shippingOptionsOf(article: Map<String, Any?>): List<Map<String, Any?>> =
    article["shipping_options"] as? List<Map<String, Any?>> ?: emptyList()

/** data/checkout.json's delivery option for a method id (the offer's own list, else the default one). */
private fun templateOf(store: Store, offerId: String, methodId: Any?): Map<String, Any?>? {
    val options = (store.find("checkout_delivery_options", offerId) ?: store.find("checkout_delivery_options", "default"))!!
    @Suppress("UNCHECKED_CAST")
    return (options["options"] as List<Map<String, Any?>>).firstOrNull { Store.same(it["legacy_delivery_id"], methodId) }
}

/** The delivery option of one of the article's shipping options, as the payment options answer it. */
private fun deliveryOptionOf(store: Store, offerId: String, shipping: Map<String, Any?>): Map<String, Any?> {
    val template = templateOf(store, offerId, shipping["method_id"]) ?: emptyMap()
    return mapOf(
        "label" to Store.text(shipping["label"] ?: ""),
        "type" to (template["type"] ?: "parcel"),
        "legacy_delivery_id" to (shipping["method_id"] as? Number)?.toInt(),
        "legacy_package_id" to ((shipping["package_id"] as? Number)?.toInt() ?: 0),
        "weight" to (template["weight"] ?: ""),
        "priority" to (template["priority"] ?: ""),
        "price" to Math.round(((shipping["cost"] as? Number)?.toDouble() ?: 0.0) * 100),
        "shipment_time" to (template["shipment_time"] ?: ""),
    )
}

/** The signed-in buyer's order of the path's id: placed here (checkout_orders) or bought (data/orders.json's "orders"). */
private fun ownOrder(call: Call): MutableMap<String, Any?>? {
    val user = call.requireUser()
    val order = listOf("checkout_orders", "orders").firstNotNullOfOrNull { call.store.find(it, call.param("order_id")) } ?: return null
    return order.takeIf { Store.same(it["buyer_id"], user["id"]) }
}

/** An order of data/orders.json (the orders lists' form), not one placed here. */
private fun bought(order: Map<String, Any?>) = order.containsKey("order_id")

/**
 * The order paid: its payment state and its article's order_status; a bought order moves on as its lists show it
 * (OrdersHandler's paid), and a placed one's timeline takes the payment's milestone as a bought one's. A secured payment
 * asks what the checkout shows: the order's total with the buyer protection fee, which an order placed here as a secured
 * one holds already.
 */
private fun markPaid(store: Store, order: MutableMap<String, Any?>, state: String, secured: Boolean) {
    order["payment_state"] = state
    val total = if (bought(order)) "total_price" else "total_price_cents"
    if (secured && !securedOrder(order)) order[total] = (order[total] as Number).toLong() +
        ((orderDetails(store, order)["secured_transaction_fee"] as Map<*, *>)["secured_transaction_fee"] as Number).toLong()
    if (bought(order)) paid(order, secured) else { order["buyer_has_paid"] = true; milestone(order, "BUYER_MARKED_AS_PAID") }
    if (secured && !bought(order)) order["transaction_method"] = "secured"
    (store.find("articles", order["offer_id"])?.get("order_status") as? MutableMap<String, Any?>)?.takeIf { Store.same(it["order_id"], order["id"]) }
        ?.putAll(mapOf("has_paid" to true, "is_secured" to securedOrder(order)))
}

/** Whether the order is a secured one (placed here as one, or bought and paid so). */
private fun securedOrder(order: Map<String, Any?>) = ((order["transaction_method"] as? Map<*, *>)?.get("type") ?: order["transaction_method"]) == "secured"

/** A bought order read as one placed here: its article, prices in cents, the delivery option of its method, its payment state. */
private fun asPlaced(store: Store, order: Map<String, Any?>): Map<String, Any?> {
    val shipping = order["shipping_option"] as? Map<*, *>
    val method = whole(shipping?.get("method_id"))
    val template = templateOf(store, Store.text(order["article_id"]), method).orEmpty()
    return order + mapOf(
        "offer_id" to order["article_id"], "title" to order["article_title"], "main_picture" to order["image_url"],
        "item_price_cents" to order["unit_price"], "total_price_cents" to order["total_price"],
        "delivery_price_cents" to Math.round(Store.text(shipping?.get("cost") ?: "0").toDouble() * 100),
        "delivery_option" to template + ("legacy_delivery_id" to method),
        "payment_state" to (order["payment_state"] ?: if (order["buyer_has_paid"] == true) "paid" else "pending"),
    )
}

/** The slip of an order of data/orders.json ("orders") the user bought or sold, naming its seller as sellerDetails does: 404 when none has one. */
private fun seededRedSlip(call: Call): Reply {
    val userId = Store.text(call.requireUser()["id"])
    val order = call.store.find("orders", call.param("order_id"))
        ?.takeIf { Store.text(it["buyer_id"]) == userId || Store.text(it["seller_id"]) == userId }
        ?: return Reply.error(404, "order_not_found", "No order ${call.param("order_id")}")
    val slip = order["red_slip"] as? Map<*, *> ?: return Reply.error(404, "no_red_slip", "Order is not paid by bank transfer")
    return Reply.json(whole(slip + slipSeller(sellerDetails(call.store, order))))
}

/** A slip's seller: the name, IBAN and address of the seller's details (sellerDetails). */
private fun slipSeller(seller: Map<String, Any?>): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val address = seller["address"] as Map<String, Any?>
    return mapOf(
        "seller_fullname" to "${seller["first_name"]} ${seller["last_name"]}", "iban" to seller["iban"],
        "address" to listOf("${address["address_line_1"]} ${address["street_number"]}", "${address["zip_code"]} ${address["city"]}"),
    )
}

/**
 * The seller's contact and bank details: the seller's own entry, else the seller's name, e-mail, IBAN and first address
 * as the users' data holds them, and data/checkout.json's "default" entry for what it doesn't hold (a phone, the message).
 */
private fun sellerDetails(store: Store, order: Map<String, Any?>): Map<String, Any?> {
    store.find("seller_bank_details", order["seller_id"])?.let { return it }
    val default = store.find("seller_bank_details", "default")!!
    val user = store.find("users", order["seller_id"]) ?: return default
    val address = (user["addresses"] as? List<*>)?.firstOrNull() as? Map<*, *>
    return default + mapOf(
        "first_name" to user["first_name"], "last_name" to user["last_name"], "email" to user["email"],
        "iban" to (user["iban"] ?: (user["iban_info"] as? Map<*, *>)?.get("number"))?.toString()?.replace(" ", ""),
        "address" to address?.let { mapOf("address_line_1" to it["street"], "street_number" to it["street_number"], "zip_code" to it["zip_code"], "city" to it["city"], "country" to it["country"]) },
    ).filterValues { it != null }
}

private fun orderDetails(store: Store, any: Map<String, Any?>): Map<String, Any?> {
    val order = if (bought(any)) asPlaced(store, any) else any
    @Suppress("UNCHECKED_CAST")
    val delivery = order["delivery_option"] as? Map<String, Any?>
    val francs = { cents: Any? -> ((cents as? Number)?.toLong() ?: 0L) / 100.0 }
    return whole(mapOf(
        "id" to order["id"],
        "seller_id" to order["seller_id"],
        "buyer_has_paid" to order["buyer_has_paid"],
        "article" to mapOf(
            "id" to order["offer_id"], "title" to order["title"], "price" to francs(order["item_price_cents"]),
            "quantity" to order["quantity"], "delivery_type" to (delivery?.get("legacy_delivery_id") ?: 0),
            "delivery_price" to francs(order["delivery_price_cents"]), "total_price" to francs(order["total_price_cents"]),
            "main_picture" to order["main_picture"], "category_id" to "", "condition" to 0,
            "offer_type" to "fixed_price", "status" to "closed",
        ),
        "delivery_details" to mapOf(
            "method_id" to (delivery?.get("legacy_delivery_id") ?: 0), "price" to order["delivery_price_cents"],
            "method_name" to (delivery?.get("label") ?: ""), "description" to (delivery?.get("shipment_time") ?: ""),
            "shipping_address" to (order["shipping_address"] ?: buyerAddress(store, order)),
        ),
        "compute_payments" to (templateOf(store, Store.text(order["offer_id"]), delivery?.get("legacy_delivery_id"))?.get("payments") as? List<*> ?: emptyList<Any>())
            .map { paymentOption(it.toString()) },
        "secured_transaction_fee" to securedFeeJson(store, ((order["item_price_cents"] as? Number)?.toLong() ?: 0L) * ((order["quantity"] as? Number)?.toLong() ?: 1L)),
        "payment_state" to order["payment_state"],
    )) as Map<String, Any?>
}

/** The buyer's own address (an order without a shipping address, picked up), in the order's address form. */
private fun buyerAddress(store: Store, order: Map<String, Any?>): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val address = ((store.find("users", order["buyer_id"])?.get("addresses") as? List<Map<String, Any?>>)?.firstOrNull()) ?: emptyMap()
    return mapOf(
        "first_name" to (address["first_name"] ?: ""), "last_name" to (address["last_name"] ?: ""),
        "street_name" to (address["street"] ?: ""), "street_number" to (address["street_number"] ?: ""),
        "zip_code" to (address["zip_code"] ?: ""), "city" to (address["city"] ?: ""), "country" to (address["country"] ?: "CH"),
    )
}

private fun pay(call: Call, order: MutableMap<String, Any?>, method: String, result: String, returnUrl: String): Reply {
    val payin = call.store.add(
        "payins",
        mutableMapOf("id" to call.store.nextId("payins").toString(), "order_id" to order["id"], "method" to method, "result" to result, "return_url" to returnUrl)
    )
    return when (result) {
        "Authorised" -> {
            markPaid(call.store, order, "paid", secured = true)
            Reply.json(mapOf("resultCode" to result))
        }
        "RedirectShopper" -> Reply.json(
            mapOf(
                "resultCode" to result,
                "action" to mapOf(
                    "paymentMethodType" to if (method == "twint") "twint" else "scheme",
                    "url" to "http://${call.headers["host"]}/m/payment/3ds/${payin["id"]}",
                    "method" to "GET", "type" to "redirect",
                ),
            )
        )
        else -> {
            order["payment_state"] = "refused"
            Reply.json(mapOf("resultCode" to result, "refusalReason" to "Refused"))
        }
    }
}

private fun paymentDetails(order: Map<String, Any?>, payin: Map<String, Any?>?) = mapOf(
    "order_id" to order["id"],
    "seller_id" to order["seller_id"],
    "buyer_id" to order["buyer_id"],
    "payment_method" to (payin?.get("method") ?: "credit_card"),
    "state" to if (order["buyer_has_paid"] == true) "paid" else "pending",
    "psp_response" to mapOf("resultCode" to (payin?.get("result") ?: "Pending")),
    "transaction_method" to mapOf("type" to "secured"),
    "created_at" to "2024-01-01T00:00:00Z",
    "updated_at" to "2024-01-01T00:00:00Z",
)

private fun luhn(number: String): Boolean {
    if (number.length < 12 || number.any { !it.isDigit() }) return false
    val sum = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum()
    return sum % 10 == 0
}

private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
