/*
 * Converts between the product JSON object and Product, with one Moshi adapter per value type,
 * several of them shared across keys. fromJson gathers each recognised key into a local variable,
 * rejects null or missing required values, and records in two bit masks whether the two defaulted
 * keys, on_wishlist and translation_available, were seen. When both were seen it calls Product
 * directly; otherwise it calls Product's defaults constructor through reflection, cached in
 * constructorRef after the first lookup. toJson writes every property back under the same keys, in
 * the order of the options list.
 */
package ch.ricardo.data.models.response.product

import ch.ricardo.data.models.OfferType
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import ch.ricardo.data.models.response.product.PaymentOption as Payment
import ch.ricardo.shared.data.models.response.product.Banner

class ProductJsonAdapter(moshi: Moshi) : JsonAdapter<Product>() {

    /**
     * selectName returns a key's position in this list, so entry i must stay paired with branch i
     * in fromJson. Positions 23 (on_wishlist) and 33 (translation_available) also equal the
     * Product constructor parameter indices that the default masks refer to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "article_id",
        "available_quantity",
        "bid_price",
        "bids_count",
        "buy_now_price",
        "categories",
        "current_bid_price",
        "description",
        "end_date",
        "images",
        "increment",
        "item_condition",
        "last_bids",
        "offer_type",
        "payment",
        "seller",
        "shipping_options",
        "start_date",
        "status",
        "title",
        "subtitle",
        "user_last_bid",
        "warranty",
        "on_wishlist",
        "attributes",
        "availability_id",
        "availability_value",
        "highlight_condition",
        "banner",
        "price_offers_received",
        "price_offers_sent",
        "price_offer_properties",
        "language",
        "translation_available"
    )

    /**
     * Shared by every String key that must not be null: article_id, description, item_condition,
     * title, warranty and language. The null check sits at each call site, not in the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "articleId")
    /**
     * Looked up with the primitive int class and shared by available_quantity and bids_count, both
     * required.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "availableQuantity")
    /**
     * Shared by bid_price, buy_now_price, current_bid_price and increment; a null result is stored
     * as is, so each may reach Product as null.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "bidPrice")
    /**
     * Types.newParameterizedType describes List<Category> at run time so Moshi can choose the
     * element adapter; the other list adapters below are built the same way.
     */
    private val categoryListAdapter: JsonAdapter<List<Category>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Category::class.java
        ), emptySet(), "categories"
    )
    /**
     * Same String type as stringAdapter, but used for end_date, start_date, subtitle,
     * availability_id and availability_value, whose null results are kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "endDate")
    private val imageListAdapter: JsonAdapter<List<Image>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Image::class.java
        ), emptySet(), "images"
    )
    /**
     * Reads last_bids, which is optional; the single-Bid value user_last_bid uses bidAdapter
     * instead.
     */
    private val bidListAdapter: JsonAdapter<List<Bid>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Bid::class.java
        ), emptySet(), "lastBids"
    )
    /**
     * offer_type, seller and status are required, so a null result from their adapters throws in
     * fromJson.
     */
    private val offerTypeAdapter: JsonAdapter<OfferType> =
        moshi.adapter(OfferType::class.java, emptySet(), "offerType")
    /**
     * Payment is the import alias for PaymentOption.
     */
    private val paymentListAdapter: JsonAdapter<List<Payment>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Payment::class.java
        ), emptySet(), "payment"
    )
    private val sellerAdapter: JsonAdapter<Seller> =
        moshi.adapter(Seller::class.java, emptySet(), "seller")
    private val shippingOptionListAdapter: JsonAdapter<List<ShippingOption>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ShippingOption::class.java
        ), emptySet(), "shippingOptions"
    )
    private val statusAdapter: JsonAdapter<ProductStatus> =
        moshi.adapter(ProductStatus::class.java, emptySet(), "status")
    /**
     * user_last_bid, banner and price_offer_properties are optional; their adapters' null results
     * are stored unchanged.
     */
    private val bidAdapter: JsonAdapter<Bid> =
        moshi.adapter(Bid::class.java, emptySet(), "userLastBid")
    /**
     * Shared by on_wishlist, highlight_condition and translation_available; a null result throws
     * for all three.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "onWishlist")
    private val attributeListAdapter: JsonAdapter<List<Attributes>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Attributes::class.java
        ), emptySet(), "attributes"
    )
    private val bannerAdapter: JsonAdapter<Banner> =
        moshi.adapter(Banner::class.java, emptySet(), "banner")
    /**
     * Serves both price_offers_received and price_offers_sent, each of which keeps a null result.
     */
    private val priceOfferListAdapter: JsonAdapter<List<PriceOffer>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PriceOffer::class.java
        ), emptySet(), "receivedPriceOffers"
    )
    private val priceOfferPropertiesAdapter: JsonAdapter<PriceOfferProperties> =
        moshi.adapter(PriceOfferProperties::class.java, emptySet(), "priceOfferProps")

    @Volatile
    private var constructorRef: Constructor<Product>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Product)"

    /**
     * Each path either returns a Product or throws, so null is never returned despite the nullable
     * return type.
     */
    override fun fromJson(reader: JsonReader): Product? {
        // Like onWishlist below, this false only fills the primitive slot: if the key is absent
        // its mask bit stays set and the defaults constructor substitutes Product's own default.
        var translationAvailable = false
        // Reading anything other than an object start throws here, before any key is examined.
        reader.beginObject()

        // Bits are cleared when a parameter with a default value is read
        var mask0 = -1
        // Both masks start at -1, with every bit set. Bit n of mask0 stands for constructor
        // parameter n and bit n of mask1 for parameter 32 + n; a set bit tells the defaults
        // constructor to use Product's default. Only bit 23 of mask0 and bit 1 of mask1 are ever
        // cleared.
        var mask1 = -1

        // Kept nullable so that an absent highlight_condition can be reported as missing, unlike
        // onWishlist and translationAvailable, which start at false.
        var isItemConditionHighlighted: Boolean? = null
        var articleId: String? = null
        var availableQuantity: Int? = null
        var bidPrice: BigDecimal? = null
        var bidsCount: Int? = null
        var buyNowPrice: BigDecimal? = null
        var categories: List<Category>? = null
        var currentBidPrice: BigDecimal? = null
        var description: String? = null
        var endDate: String? = null
        var images: List<Image>? = null
        var increment: BigDecimal? = null
        var itemCondition: String? = null
        var lastBids: List<Bid>? = null
        var offerType: OfferType? = null
        var payment: List<Payment>? = null
        var seller: Seller? = null
        var shippingOptions: List<ShippingOption>? = null
        var startDate: String? = null
        var status: ProductStatus? = null
        var title: String? = null
        var subtitle: String? = null
        var userLastBid: Bid? = null
        var warranty: String? = null
        var attributes: List<Attributes>? = null
        var availabilityId: String? = null
        var availabilityValue: String? = null
        var banner: Banner? = null
        var priceOffersReceived: List<PriceOffer>? = null
        var priceOffersSent: List<PriceOffer>? = null
        var priceOfferProps: PriceOfferProperties? = null
        var language: String? = null
        var onWishlist = false

        // Each pass consumes one key and its value; a key seen twice overwrites the earlier value,
        // and a defaulted key's mask bit simply stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the payload never fail the read.
                    reader.skipValue()
                }
                // For required keys, a null value throws here through unexpectedNull, while a key
                // that never appears is reported later through missingProperty.
                0 -> {
                    articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleId", "article_id", reader
                    )
                }
                1 -> {
                    availableQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "availableQuantity", "available_quantity", reader
                    )
                }
                2 -> {
                    // bid_price is optional: a null result is stored and later passed straight to
                    // Product.
                    bidPrice = bigDecimalAdapter.fromJson(reader)
                }
                3 -> {
                    bidsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bidsCount", "bids_count", reader
                    )
                }
                4 -> {
                    buyNowPrice = bigDecimalAdapter.fromJson(reader)
                }
                5 -> {
                    categories = categoryListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categories", "categories", reader
                    )
                }
                6 -> {
                    currentBidPrice = bigDecimalAdapter.fromJson(reader)
                }
                7 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader
                    )
                }
                8 -> {
                    // end_date and start_date are kept as raw strings; no date parsing happens in
                    // this adapter.
                    endDate = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    images = imageListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images", "images", reader
                    )
                }
                10 -> {
                    increment = bigDecimalAdapter.fromJson(reader)
                }
                11 -> {
                    itemCondition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "itemCondition", "item_condition", reader
                    )
                }
                12 -> {
                    lastBids = bidListAdapter.fromJson(reader)
                }
                13 -> {
                    offerType = offerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offerType", "offer_type", reader
                    )
                }
                14 -> {
                    payment = paymentListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payment", "payment", reader
                    )
                }
                15 -> {
                    seller = sellerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "seller", "seller", reader
                    )
                }
                16 -> {
                    shippingOptions = shippingOptionListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "shippingOptions", "shipping_options", reader
                        )
                }
                17 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                }
                19 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }
                20 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }
                21 -> {
                    // user_last_bid keeps a null result, unlike the required single objects seller
                    // and status.
                    userLastBid = bidAdapter.fromJson(reader)
                }
                22 -> {
                    warranty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "warranty", "warranty", reader
                    )
                }
                23 -> {
                    // Worked example: mask0 = -1 (0xFFFFFFFF) and the inverse of 0x800000 gives
                    // 0xFF7FFFFF, clearing bit 23, which is constructor parameter 23, on_wishlist.
                    onWishlist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onWishlist", "on_wishlist", reader
                    )
                    // on_wishlist has a default value
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    // attributes is optional; a null result and an absent key both leave it null
                    // for Product.
                    attributes = attributeListAdapter.fromJson(reader)
                }
                25 -> {
                    availabilityId = nullableStringAdapter.fromJson(reader)
                }
                26 -> {
                    availabilityValue = nullableStringAdapter.fromJson(reader)
                }
                27 -> {
                    // highlight_condition uses the same adapter as the defaulted booleans but has
                    // no mask bit, so its absence is an error rather than a default.
                    isItemConditionHighlighted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isItemConditionHighlighted", "highlight_condition", reader
                    )
                }
                28 -> {
                    banner = bannerAdapter.fromJson(reader)
                }
                29 -> {
                    priceOffersReceived = priceOfferListAdapter.fromJson(reader)
                }
                30 -> {
                    priceOffersSent = priceOfferListAdapter.fromJson(reader)
                }
                31 -> {
                    priceOfferProps = priceOfferPropertiesAdapter.fromJson(reader)
                }
                32 -> {
                    // language is required, so a payload without it fails even when every other
                    // key is valid.
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "language", "language", reader
                    )
                }
                33 -> {
                    // Index 33 maps to bit 33 - 32 = 1 of mask1, so clearing 0x2 marks
                    // translation_available as supplied.
                    translationAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "translationAvailable", "translation_available", reader
                    )
                    // translation_available has a default value
                    mask1 = mask1 and 0x2.inv()
                }
            }
        }
        // Required values are checked only after the object is closed, so a missing key is
        // reported after all keys have been read.
        reader.endObject()
        // True only when both defaulted keys were read. For example, with on_wishlist present and
        // translation_available absent, mask1 stays -1, the test fails and the reflective path
        // runs. Every other bit is left set in both masks, so it does not affect this comparison.
        if (mask0 == 0x800000.inv() && mask1 == 0x2.inv()) {
            // All parameters with default values are present
            return Product(
                article_id = articleId ?: throw Util.missingProperty(
                    "articleId",
                    "article_id",
                    reader
                ),
                bid_price = bidPrice,
                available_quantity = availableQuantity
                    ?: throw Util.missingProperty(
                        "availableQuantity",
                        "available_quantity",
                        reader
                    ),
                bids_count = bidsCount ?: throw Util.missingProperty(
                    "bidsCount",
                    "bids_count",
                    reader
                ),
                buy_now_price = buyNowPrice,
                categories = categories ?: throw Util.missingProperty(
                    "categories",
                    "categories",
                    reader
                ),
                current_bid_price = currentBidPrice,
                description = description ?: throw Util.missingProperty(
                    "description",
                    "description",
                    reader
                ),
                end_date = endDate,
                images = images ?: throw Util.missingProperty("images", "images", reader),
                increment = increment,
                item_condition = itemCondition ?: throw Util.missingProperty(
                    "itemCondition",
                    "item_condition",
                    reader
                ),
                last_bids = lastBids,
                offer_type = offerType ?: throw Util.missingProperty(
                    "offerType",
                    "offer_type",
                    reader
                ),
                payment = payment ?: throw Util.missingProperty("payment", "payment", reader),
                seller = seller ?: throw Util.missingProperty("seller", "seller", reader),
                shipping_options = shippingOptions ?: throw Util.missingProperty(
                    "shippingOptions", "shipping_options",
                    reader
                ),
                start_date = startDate,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle,
                user_last_bid = userLastBid,
                warranty = warranty ?: throw Util.missingProperty("warranty", "warranty", reader),
                on_wishlist = onWishlist,
                attributes = attributes,
                availability_id = availabilityId,
                availability_value = availabilityValue,
                isItemConditionHighlighted = isItemConditionHighlighted
                    ?: throw Util.missingProperty(
                        "isItemConditionHighlighted",
                        "highlight_condition", reader
                    ),
                banner = banner,
                price_offers_received = priceOffersReceived,
                price_offers_sent = priceOffersSent,
                price_offer_properties = priceOfferProps,
                language = language ?: throw Util.missingProperty("language", "language", reader),
                translation_available = translationAvailable
            )
        } else {
            // Some parameters with default values are absent, so the synthetic defaults constructor is used
            val localConstructor: Constructor<Product> = this.constructorRef
                ?: Product::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    BigDecimal::class.java,
                    Int::class.javaPrimitiveType,
                    BigDecimal::class.java,
                    List::class.java,
                    BigDecimal::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    BigDecimal::class.java,
                    String::class.java,
                    List::class.java,
                    OfferType::class.java,
                    List::class.java,
                    Seller::class.java,
                    List::class.java,
                    String::class.java,
                    ProductStatus::class.java,
                    String::class.java,
                    String::class.java,
                    Bid::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Banner::class.java,
                    List::class.java,
                    List::class.java,
                    PriceOfferProperties::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The lookup above lists Product's 34 parameter types in declaration order, then two
            // Int masks and the marker class. The arguments here must follow the same order and
            // end with mask0, mask1 and null for the marker. A change to Product's parameters must
            // be mirrored in both lists, or getDeclaredConstructor or newInstance fails at run
            // time. Parameters whose mask bit is still set get Product's default instead of the
            // filler passed here.
            return localConstructor.newInstance(
                articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
                availableQuantity ?: throw Util.missingProperty(
                    "availableQuantity", "available_quantity", reader
                ),
                bidPrice,
                bidsCount ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
                buyNowPrice,
                categories ?: throw Util.missingProperty("categories", "categories", reader),
                currentBidPrice,
                description ?: throw Util.missingProperty("description", "description", reader),
                endDate,
                images ?: throw Util.missingProperty("images", "images", reader),
                increment,
                itemCondition ?: throw Util.missingProperty(
                    "itemCondition", "item_condition", reader
                ),
                lastBids,
                offerType ?: throw Util.missingProperty("offerType", "offer_type", reader),
                payment ?: throw Util.missingProperty("payment", "payment", reader),
                seller ?: throw Util.missingProperty("seller", "seller", reader),
                shippingOptions ?: throw Util.missingProperty(
                    "shippingOptions", "shipping_options",
                    reader
                ),
                startDate,
                status ?: throw Util.missingProperty("status", "status", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                subtitle,
                userLastBid,
                warranty ?: throw Util.missingProperty("warranty", "warranty", reader),
                onWishlist,
                attributes,
                availabilityId,
                availabilityValue,
                isItemConditionHighlighted ?: throw Util.missingProperty(
                    "isItemConditionHighlighted", "highlight_condition", reader
                ),
                banner,
                priceOffersReceived,
                priceOffersSent,
                priceOfferProps,
                language ?: throw Util.missingProperty("language", "language", reader),
                translationAvailable,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Passes every property, null ones included, to its adapter under the same keys and in the
     * same order as options. on_wishlist and translation_available are non-null booleans and are
     * always written, so reading this output back takes the direct-constructor path in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: Product?) {
        // A null Product is refused with an exception instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value.article_id)
        writer.name("available_quantity")

        intAdapter.toJson(writer, value.available_quantity)
        writer.name("bid_price")
        bigDecimalAdapter.toJson(writer, value.bid_price)
        writer.name("bids_count")

        intAdapter.toJson(writer, value.bids_count)
        writer.name("buy_now_price")
        bigDecimalAdapter.toJson(writer, value.buy_now_price)
        writer.name("categories")

        categoryListAdapter.toJson(writer, value.categories)
        writer.name("current_bid_price")
        bigDecimalAdapter.toJson(writer, value.current_bid_price)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("end_date")

        nullableStringAdapter.toJson(writer, value.end_date)
        writer.name("images")

        imageListAdapter.toJson(writer, value.images)
        writer.name("increment")
        bigDecimalAdapter.toJson(writer, value.increment)
        writer.name("item_condition")
        stringAdapter.toJson(writer, value.item_condition)
        writer.name("last_bids")

        bidListAdapter.toJson(writer, value.last_bids)
        writer.name("offer_type")
        offerTypeAdapter.toJson(writer, value.offer_type)
        writer.name("payment")

        paymentListAdapter.toJson(writer, value.payment)
        writer.name("seller")
        sellerAdapter.toJson(writer, value.seller)
        writer.name("shipping_options")
        shippingOptionListAdapter.toJson(writer, value.shipping_options)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.start_date)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("user_last_bid")
        bidAdapter.toJson(writer, value.user_last_bid)
        writer.name("warranty")
        stringAdapter.toJson(writer, value.warranty)
        writer.name("on_wishlist")

        // on_wishlist is written even when it holds the default value, so a round trip never falls
        // back on Product's default.
        booleanAdapter.toJson(writer, value.on_wishlist)

        writer.name("attributes")
        attributeListAdapter.toJson(writer, value.attributes)
        writer.name("availability_id")
        nullableStringAdapter.toJson(writer, value.availability_id)
        writer.name("availability_value")
        nullableStringAdapter.toJson(writer, value.availability_value)
        writer.name("highlight_condition")

        // highlight_condition is written under its JSON key, not under the property name
        // isItemConditionHighlighted.
        booleanAdapter.toJson(writer, value.isItemConditionHighlighted)

        writer.name("banner")
        bannerAdapter.toJson(writer, value.banner)
        writer.name("price_offers_received")
        priceOfferListAdapter.toJson(writer, value.price_offers_received)
        writer.name("price_offers_sent")
        priceOfferListAdapter.toJson(writer, value.price_offers_sent)
        writer.name("price_offer_properties")
        priceOfferPropertiesAdapter.toJson(writer, value.price_offer_properties)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("translation_available")

        // translation_available, the second defaulted key, is likewise always written before the
        // object is closed.
        booleanAdapter.toJson(writer, value.translation_available)
        writer.endObject()
    }
}
