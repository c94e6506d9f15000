/*
 * Converts between JSON and Article in both directions. fromJson reads one object key by key and
 * matches each name against options, which yields an index. It stores each value in a local and
 * records in the bitmask i which defaulted fields were present. It then builds the Article through
 * the primary constructor when every defaulted field arrived, and otherwise through Kotlin's
 * defaults-filling constructor, found by reflection and cached. toJson writes every field except
 * searchUniqueId under its JSON name, and the property adapters are fetched once from Moshi and
 * shared by fields of the same type.
 */
package ch.ricardo.data.models.response.search

import ch.ricardo.data.models.OfferType
import ch.ricardo.data.models.ShippingOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {

    @Volatile
    private var cachedConstructor: Constructor<Article>? = null

    /**
     * Position in this list is the index selectName returns and the when branch that handles it;
     * for the five defaulted keys it is also the bit cleared in the mask (end_date at index 5
     * clears 0x20), so reordering or inserting a name must update both.
     */
    private val options = JsonReader.Options.of(
        "article_id",
        "bid_price",
        "bids_count",
        "buynow_price",
        "category_id",
        "end_date", // will use default value if not exists in json
        "image_url",
        "is_cars_and_bikes", // will use default value if not exists in json
        "is_promo_offer", // will use default value if not exists in json
        "item_conditon",
        "offer_type",
        "seller_id",
        "shipping_options", // will use default value if not exists in json
        "start_date",
        "title",
        "on_wishlist", // will use default value if not exists in json
        "zip_code",
        "city"
    )

    /**
     * Used for the non-null String fields; a JSON null comes back as null and the caller turns it
     * into unexpectedNull.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "articleId")

    /**
     * Shared by bidPrice and buynowPrice; a JSON null is stored as null instead of failing.
     */
    private val bigDecimalAdapter = moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "bidPrice")

    /**
     * Requested with the primitive int type and shared by bidsCount and itemConditon.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "bidsCount")

    /**
     * Shared by the three defaulted Boolean fields.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isCarsAndBikes")

    private val offerTypeAdapter = moshi.adapter<OfferType>(OfferType::class.java, emptySet(), "offerType")

    /**
     * Built for List<ShippingOption>, so each element is decoded by the adapter Moshi holds for
     * ShippingOption.
     */
    private val shippingOptionsAdapter =
        moshi.adapter<List<ShippingOption>>(Types.newParameterizedType(List::class.java, ShippingOption::class.java), emptySet(), "shippingOptions")

    /**
     * Covers startDate, zipCode and city, so a JSON null is kept as null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "startDate")

    override fun fromJson(reader: JsonReader): Article? {
        var articleId: String? = null
        var bidPrice: BigDecimal? = null
        var bidsCount: Int? = null
        var buynowPrice: BigDecimal? = null
        var categoryId: String? = null
        var endDate: String? = null
        var imageUrl: String? = null
        // These start at false only to give the locals a value; if the key is absent its mask bit
        // stays set and the constructor uses the declared default instead.
        var isCarsAndBikes = false
        var isPromoOffer = false
        var itemConditon: Int? = null
        var offerType: OfferType? = null
        var sellerId: String? = null
        var shippingOptions: List<ShippingOption>? = null
        var startDate: String? = null
        var title: String? = null
        var onWishlist = false
        var zipCode: String? = null
        var city: String? = null
        // Bitmask handed to the defaults-filling constructor, where a set bit at a parameter's
        // position means use its default; starting at -1 sets every bit, and each defaulted key
        // that is read clears its own bit.
        var i = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw unexpectedNull on an explicit JSON null here, while
                // absence is only detected after the loop through missingProperty; a repeated key
                // is read again and overwrites the earlier value.
                0 -> {
                    articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "article_id", reader)
                }
                1 -> bidPrice = bigDecimalAdapter.fromJson(reader)
                2 -> bidsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bidsCount", "bids_count", reader)
                3 -> buynowPrice = bigDecimalAdapter.fromJson(reader)
                4 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "category_id", reader)
                5 -> {
                    endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "end_date", reader)
                    // Clears bit 5, matching endDate's position both in the constructor parameters
                    // and in options.
                    i = i and 0x0000020.inv()
                }
                6 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                7 -> {
                    isCarsAndBikes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCarsAndBikes", "is_cars_and_bikes", reader)
                    i = i and 0x0000080.inv()
                }
                8 -> {
                    isPromoOffer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPromoOffer", "is_promo_offer", reader)
                    i = i and 0x0000100.inv()
                }
                9 -> itemConditon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemConditon", "item_conditon", reader)
                10 -> offerType = offerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerType", "offer_type", reader)
                11 -> sellerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerId", "seller_id", reader)
                12 -> {
                    shippingOptions = shippingOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shippingOptions", "shipping_options", reader)
                    i = i and 0x0001000.inv()
                }
                13 -> startDate = nullableStringAdapter.fromJson(reader)
                14 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                15 -> {
                    onWishlist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onWishlist", "on_wishlist", reader)
                    i = i and 0x0008000.inv()
                }
                16 -> zipCode = nullableStringAdapter.fromJson(reader)
                17 -> city = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for an unknown key, so both the name and its whole
                    // value, nested objects included, are consumed to keep the reader positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Worked value: -1 with bits 0x20, 0x80, 0x100, 0x1000 and 0x8000 cleared is -1 - 37280 =
        // -37281. Bit 16, searchUniqueId, is never cleared, so it stays set in both the target and
        // the mask. The casts of endDate and shippingOptions hold because clear bits mean non-null
        // values were stored.
        return if (i == -37281) {
            // Every property with a default value was present, so the primary constructor can be used
            Article(
                articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
                bidPrice = bidPrice,
                bidsCount = bidsCount ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
                buynowPrice = buynowPrice,
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
                endDate = endDate as String,
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                isCarsAndBikes = isCarsAndBikes,
                isPromoOffer = isPromoOffer,
                itemConditon = itemConditon ?: throw Util.missingProperty("itemConditon", "item_conditon", reader),
                offerType = offerType ?: throw Util.missingProperty("offerType", "offer_type", reader),
                sellerId = sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                shippingOptions = shippingOptions as List<ShippingOption>,
                searchUniqueId = "",
                startDate = startDate,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                onWishlist = onWishlist,
                zipCode = zipCode,
                city = city
            )
        } else {
            // Reached when any defaulted key was missing. The parameter types list the 19
            // constructor parameters in declaration order, then the Int mask and
            // DefaultConstructorMarker that Kotlin appends to the constructor that fills in
            // defaults.
            @Suppress("DEPRECATION")
            val localConstructor = cachedConstructor ?: Article::class.java.getDeclaredConstructor(
                String::class.java,
                BigDecimal::class.java,
                Int::class.javaPrimitiveType,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                OfferType::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stored so every later fallback reuses the same reflective constructor.
                cachedConstructor = it
            }
            // Arguments follow that same order. Required fields still throw missingProperty when
            // absent, while a null endDate or shippingOptions is replaced by its default because
            // its bit is set, so a missing end_date becomes ZonedDateTime.now().toString() at
            // parse time. Example: only on_wishlist absent gives i = -1 - 4512 = -4513, leaving
            // bit 15 set, so onWishlist defaults to false.
            localConstructor.newInstance(
                articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
                bidPrice,
                bidsCount ?: throw Util.missingProperty("bidsCount", "bids_count", reader),
                buynowPrice,
                categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
                endDate,
                imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                isCarsAndBikes,
                isPromoOffer,
                itemConditon ?: throw Util.missingProperty("itemConditon", "item_conditon", reader),
                offerType ?: throw Util.missingProperty("offerType", "offer_type", reader),
                sellerId ?: throw Util.missingProperty("sellerId", "seller_id", reader),
                shippingOptions,
                startDate,
                title ?: throw Util.missingProperty("title", "title", reader),
                onWishlist,
                "", /* this value does not have json mapped name, therefore is only settable manually */
                zipCode,
                city,
                i,
                null /* Default constructor marker */
            )
        }
    }

    /**
     * Writes every key in options order from the current property values. searchUniqueId is never
     * written, so it is lost on a round trip and reads back as "". A null value throws rather than
     * producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Article?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("bid_price")
        bigDecimalAdapter.toJson(writer, value.bidPrice)
        writer.name("bids_count")
        intAdapter.toJson(writer, value.bidsCount)
        writer.name("buynow_price")
        bigDecimalAdapter.toJson(writer, value.buynowPrice)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("end_date")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("is_cars_and_bikes")
        booleanAdapter.toJson(writer, value.isCarsAndBikes)
        writer.name("is_promo_offer")
        booleanAdapter.toJson(writer, value.isPromoOffer)
        writer.name("item_conditon")
        intAdapter.toJson(writer, value.itemConditon)
        writer.name("offer_type")
        offerTypeAdapter.toJson(writer, value.offerType)
        writer.name("seller_id")
        stringAdapter.toJson(writer, value.sellerId)
        writer.name("shipping_options")
        shippingOptionsAdapter.toJson(writer, value.shippingOptions)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("on_wishlist")
        booleanAdapter.toJson(writer, value.onWishlist)
        writer.name("zip_code")
        nullableStringAdapter.toJson(writer, value.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.endObject()
    }

    /**
     * Fixed label naming the adapter and its target type when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Article)"

}
