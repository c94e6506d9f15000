/*
 * Converts between JSON objects and `Article` instances using Moshi. `fromJson` walks the object's
 * keys once, matches each key against the `options` table by index, and reads its value with the
 * adapter for that property's type; required keys fail when they are missing or null. A bit mask
 * records which of the seven keys that have constructor defaults were seen. If all seven were
 * seen, the primary constructor is called directly; otherwise a defaults constructor, found by
 * reflection and cached in `constructorRef`, fills the gaps. `toJson` writes every property back
 * under the same keys in the same order.
 */
package ch.ricardo.shared.data.models.response.search

import app.article2.OfferType
import ch.ricardo.shared.data.models.LegacyShippingOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import money2.Currency as Money
import money.AmountUnit
import ch.ricardo.shared.api.util.adapters.CurrencyFormat

class ArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Article>() {

    /**
     * The order of keys here sets the indices that `selectName` returns in `fromJson`, so adding
     * or reordering a key means renumbering the `when` branches to match. The key "item_conditon"
     * is used exactly as spelled, both here and in `toJson`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_id", "bid_price", "bids_count", "buynow_price", "category_id", "end_date", "start_date", "image_url", "is_cars_and_bikes", "is_promo_offer", "item_conditon", "offer_type", "seller_id", "shipping_options", "creation_date", "title", "on_wishlist", "zip_code", "city", "main_attribute_values", "money_guard_enabled")

    /**
     * There is one adapter per distinct type and qualifier, shared by every property of that type;
     * the trailing string names the property in Moshi's error messages. `stringAdapter` serves
     * only required strings, so a JSON null read through it ends in `unexpectedNull`.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "articleId")

    /**
     * The `CurrencyFormat` qualifier with `AmountUnit.CENTS` makes Moshi pick the adapter
     * registered for that qualifier. Both bid_price and buynow_price go through it, and a null
     * result is accepted for either.
     */
    private val bidPriceAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, setOf(CurrencyFormat(AmountUnit.CENTS)), "bidPrice")

    /**
     * Serves bids_count and item_conditon, both required; it is also used in `toJson` for those
     * two values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "bidsCount")

    /**
     * Same `String` type as `stringAdapter`, but used for the keys whose null is kept: start_date,
     * creation_date, zip_code and city.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "startDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "isCarsAndBikes")

    private val offerTypeAdapter: JsonAdapter<OfferType> = moshi.adapter(OfferType::class.java, emptySet<Annotation>(), "offerType")

    private val shippingOptionsAdapter: JsonAdapter<List<LegacyShippingOption>> = moshi.adapter(Types.newParameterizedType(List::class.java, LegacyShippingOption::class.java), emptySet<Annotation>(), "shippingOptions")

    private val mainAttributeValuesAdapter: JsonAdapter<MainAttributeValues> = moshi.adapter(MainAttributeValues::class.java, emptySet<Annotation>(), "mainAttributeValues")

    @Volatile
    private var constructorRef: Constructor<Article>? = null

    /**
     * Each local starts as null (or false for the booleans) and is set only when its key appears;
     * a repeated key overwrites the earlier value. Unknown keys are skipped, so extra fields in
     * the payload do not make parsing fail.
     */
    override fun fromJson(reader: JsonReader): Article {
        var articleId: String? = null
        var bidPrice: Money? = null
        var bidsCount: Int? = null
        var buynowPrice: Money? = null
        var categoryId: String? = null
        var endDate: String? = null
        var startDate: String? = null
        var imageUrl: String? = null
        // false is only a placeholder. If the key is absent, its mask bit stays set and the
        // defaults constructor does not use this value; a primitive boolean parameter cannot take
        // null, which is why the placeholder is needed.
        var isCarsAndBikes: Boolean? = false
        var isPromoOffer: Boolean? = false
        var itemCondition: Int? = null
        var offerType: OfferType? = null
        var sellerId: String? = null
        var shippingOptions: List<LegacyShippingOption>? = null
        var creationDate: String? = null
        var title: String? = null
        var onWishlist: Boolean? = false
        var zipCode: String? = null
        var city: String? = null
        var mainAttributeValues: MainAttributeValues? = null
        var isTorvoTorEnabled: Boolean? = false
        // All 32 bits start set. Each branch for a key with a constructor default clears the bit
        // whose position is that property's parameter index; for example, end_date is parameter 5,
        // so it clears 0x20.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that is present but null fails here with `unexpectedNull`; a key that
                    // is absent is caught later by `missingProperty` when the constructor
                    // arguments are built.
                    articleId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleId", "article_id", reader)

                }

                1 -> {
                    // No null check and no mask bit: bid_price may be null or missing, and in both
                    // cases `bidPrice` ends up null.
                    bidPrice = bidPriceAdapter.fromJson(reader)
                }

                2 -> {
                    bidsCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bidsCount", "bids_count", reader)

                }

                3 -> {
                    buynowPrice = bidPriceAdapter.fromJson(reader)
                }

                4 -> {
                    categoryId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryId", "category_id", reader)

                }

                5 -> {
                    endDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endDate", "end_date", reader)
                    // Clearing bit 5 lets the primary-constructor path below cast `endDate` to a
                    // non-null `String`, because this branch has already rejected null.
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    // start_date has a default, so bit 6 is cleared even when the JSON value is
                    // null; an explicit null then reaches the constructor in place of the default.
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)

                }

                8 -> {
                    isCarsAndBikes = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCarsAndBikes", "is_cars_and_bikes", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    isPromoOffer = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPromoOffer", "is_promo_offer", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }

                10 -> {
                    itemCondition = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemCondition", "item_conditon", reader)

                }

                11 -> {
                    offerType = offerTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offerType", "offer_type", reader)

                }

                12 -> {
                    sellerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sellerId", "seller_id", reader)

                }

                13 -> {
                    shippingOptions = shippingOptionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shippingOptions", "shipping_options", reader)
                    mask0 = mask0 and 0x00002000.inv()
                }

                14 -> {
                    // creation_date has no mask bit, so a missing key and a null value both give
                    // null.
                    creationDate = nullableStringAdapter.fromJson(reader)
                }

                15 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)

                }

                16 -> {
                    onWishlist = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onWishlist", "on_wishlist", reader)
                    mask0 = mask0 and 0x00010000.inv()
                }

                17 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                }

                18 -> {
                    city = nullableStringAdapter.fromJson(reader)
                }

                19 -> {
                    mainAttributeValues = mainAttributeValuesAdapter.fromJson(reader)
                }

                20 -> {
                    isTorvoTorEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTorvoTorEnabled", "money_guard_enabled", reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties present: use the primary constructor directly
        return if (mask0 == 0x00212360.inv()) {
            // The seven bits sum to 0x212360 (0x20+0x40+0x100+0x200+0x2000+0x10000+0x200000), so
            // equality with its inverse means every defaulted key was read, and the `as` casts
            // cannot fail. Parameters not named here, including the eighteenth, take their
            // declared defaults.
            Article(
                articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
                bidPrice = bidPrice,
                bidsCount = bidsCount ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
                buynowPrice = buynowPrice,
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
                endDate = endDate as String,
                startDate = startDate,
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                isCarsAndBikes = isCarsAndBikes as Boolean,
                isPromoOffer = isPromoOffer as Boolean,
                itemCondition = itemCondition ?: throw Util.missingProperty("itemCondition", "item_conditon", reader),
                offerType = offerType ?: throw Util.missingProperty("offerType", "offer_type", reader),
                sellerId = sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                shippingOptions = shippingOptions as List<LegacyShippingOption>,
                creationDate = creationDate,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                onWishlist = onWishlist as Boolean,
                zipCode = zipCode,
                city = city,
                mainAttributeValues = mainAttributeValues,
                isTorvoTorEnabled = isTorvoTorEnabled as Boolean
            )

        } else {
            // Looks up the synthetic constructor Kotlin provides for default arguments: the 22
            // parameter types, then an `Int` bit mask, then the `DEFAULT_CONSTRUCTOR_MARKER` type.
            // `java.util.List` is spelled out because reflection needs the raw Java class.
            val localConstructor: Constructor<Article> = constructorRef ?: Article::class.java.getDeclaredConstructor(
                String::class.java,
                Money::class.java,
                Int::class.javaPrimitiveType,
                Money::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                OfferType::class.java,
                String::class.java,
                java.util.List::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                MainAttributeValues::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Arguments follow the parameter order above. The null after `onWishlist` fills the
            // eighteenth parameter, which has no JSON key, so its bit 17 is never cleared; the
            // final null fills the marker slot. Example: a payload without is_promo_offer keeps
            // bit 9 (0x200) set, so this path passes false and the constructor applies that
            // default instead.
            localConstructor.newInstance(
                articleId  ?: throw Util.missingProperty("articleId", "article_id", reader),
                bidPrice,
                bidsCount  ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
                buynowPrice,
                categoryId  ?: throw Util.missingProperty("categoryId", "category_id", reader),
                endDate,
                startDate,
                imageUrl  ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                isCarsAndBikes,
                isPromoOffer,
                itemCondition  ?: throw Util.missingProperty("itemCondition", "item_conditon", reader),
                offerType  ?: throw Util.missingProperty("offerType", "offer_type", reader),
                sellerId  ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                shippingOptions,
                creationDate,
                title  ?: throw Util.missingProperty("title", "title", reader),
                onWishlist,
                null,
                zipCode,
                city,
                mainAttributeValues,
                isTorvoTorEnabled,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Article?) {
        // A null `Article` is rejected; wrapping the adapter with `nullSafe()` handles null before
        // this method is reached.
        val value: Article = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes all 21 keys in the same order as `options`. Nullable properties are handed to
        // their adapters even when null, and how a null appears in the output depends on that
        // adapter and on the writer's `serializeNulls` setting.
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("bid_price")
        bidPriceAdapter.toJson(writer, value.bidPrice)
        writer.name("bids_count")
        intAdapter.toJson(writer, value.bidsCount)
        writer.name("buynow_price")
        bidPriceAdapter.toJson(writer, value.buynowPrice)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("end_date")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("is_cars_and_bikes")
        booleanAdapter.toJson(writer, value.isCarsAndBikes)
        writer.name("is_promo_offer")
        booleanAdapter.toJson(writer, value.isPromoOffer)
        writer.name("item_conditon")
        intAdapter.toJson(writer, value.itemCondition)
        writer.name("offer_type")
        offerTypeAdapter.toJson(writer, value.offerType)
        writer.name("seller_id")
        stringAdapter.toJson(writer, value.sellerId)
        writer.name("shipping_options")
        shippingOptionsAdapter.toJson(writer, value.shippingOptions)
        writer.name("creation_date")
        nullableStringAdapter.toJson(writer, value.creationDate)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("on_wishlist")
        booleanAdapter.toJson(writer, value.onWishlist)
        writer.name("zip_code")
        nullableStringAdapter.toJson(writer, value.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("main_attribute_values")
        mainAttributeValuesAdapter.toJson(writer, value.mainAttributeValues)
        writer.name("money_guard_enabled")
        booleanAdapter.toJson(writer, value.isTorvoTorEnabled)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact final length: 21 characters of "GeneratedJsonAdapter(", 7 of
     * "Article", and the closing parenthesis.
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Article")
            append(')')
        }
}
