/*
 * Converts PostListingRequest to and from JSON with Moshi, mapping the snake_case keys in options
 * to constructor parameters. fromJson walks the object once. It stores each known key through its
 * delegate adapter into a local and clears one mask bit for each parameter that has a default. It
 * then calls the constructor directly when all defaulted keys were seen, or else a cached
 * reflective defaults constructor that receives the mask. toJson writes the same twelve keys in a
 * fixed order through the same delegates, which, with the cached constructor, are the only state
 * kept between calls.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import condition2.ConditionType as Condition
import java.lang.reflect.Constructor

internal class PostListingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostListingRequest>() {
    /**
     * Positions here are the indexes selectName returns, so the when branches in fromJson depend
     * on this order; reordering names without renumbering the branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "description",
            "condition",
            "start_price",
            "buy_now_price",
            "images",
            "delivery_options",
            "product_type_key",
            "product_type_source",
            "attributes",
            "boost_key",
            "time_configuration",
        )

    /**
     * Shared by title, description, product_type_key and product_type_source; a JSON null comes
     * back as null and each caller turns that into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val conditionAdapter: JsonAdapter<Condition> =
        moshi.adapter(Condition::class.java, emptySet(), "condition")

    /**
     * Reused for buy_now_price too, since both prices are nullable Longs; an explicit JSON null is
     * stored as null rather than rejected.
     */
    private val startPriceAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "startPrice")

    private val imagesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "images",
        )

    private val deliveryOptionsAdapter: JsonAdapter<Set<DeliveryOptionRequest>> =
        moshi.adapter(
            Types.newParameterizedType(Set::class.java, DeliveryOptionRequest::class.java),
            emptySet(),
            "deliveryOptions",
        )

    private val attributesAdapter: JsonAdapter<List<AttributeRequest>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AttributeRequest::class.java),
            emptySet(),
            "attributes",
        )

    private val boostKeyAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "boostKey")

    private val timeConfigurationAdapter: JsonAdapter<TimeConfiguration?> =
        moshi.adapter(TimeConfiguration::class.java, emptySet(), "timeConfiguration")

    @Volatile
    private var cachedConstructor: Constructor<PostListingRequest>? = null

    /**
     * Keys may come in any order, a repeated key overwrites the earlier value, and unknown keys
     * are skipped. For an empty object nothing is read and the title check throws missingProperty
     * first, because the constructor arguments are evaluated in the order written.
     */
    override fun fromJson(reader: JsonReader): PostListingRequest {
        var title: String? = null
        var description: String? = null
        var condition: Condition? = null
        var startPrice: Long? = null
        var buyNowPrice: Long? = null
        var images: List<String>? = null
        var deliveryOptions: Set<DeliveryOptionRequest>? = null
        var productTypeKey: String? = null
        var productTypeSelectionSource: String? = null
        var attributes: List<AttributeRequest>? = null
        var boostKey: String? = null
        var timeConfiguration: TimeConfiguration? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // title, description, condition, delivery_options and both product-type keys
                    // reject an explicit null at once with unexpectedNull, which names both the
                    // Kotlin property and the JSON key.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                2 -> {
                    condition = conditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("condition", "condition", reader)
                }
                3 -> {
                    startPrice = startPriceAdapter.fromJson(reader)
                    // Bit 3 matches startPrice's 0-based parameter position; clearing it tells the
                    // defaults constructor the value came from JSON, even when that value was
                    // null.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    buyNowPrice = startPriceAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // images rejects null but still clears bit 5, so a present images key replaces
                    // its default; attributes does the same with bit 9.
                    images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    deliveryOptions =
                        deliveryOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryOptions", "delivery_options", reader)
                }
                7 -> {
                    productTypeKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productTypeKey", "product_type_key", reader)
                }
                8 -> {
                    productTypeSelectionSource =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productTypeSelectionSource", "product_type_source", reader)
                }
                9 -> {
                    attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    boostKey = boostKeyAdapter.fromJson(reader)
                    // Bit 10; like the prices, a JSON null for boost_key counts as provided and is
                    // kept as null.
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    // time_configuration accepts null and clears no bit, so it has no effect on
                    // which constructor branch is chosen.
                    timeConfiguration = timeConfigurationAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // 0xfffff9c7 is -1 with bits 3, 4, 5, 9 and 10 cleared (0x8+0x10+0x20+0x200+0x400 =
        // 0x638), so this branch runs only when all five defaulted keys were present; the casts of
        // images and attributes cannot fail here because their branches threw on null.
        return if (mask == 0xfffff9c7.toInt()) {
            PostListingRequest(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                condition = condition ?: throw Util.missingProperty("condition", "condition", reader),
                startPrice = startPrice,
                buyNowPrice = buyNowPrice,
                images = images as List<String>,
                deliveryOptions = deliveryOptions ?: throw Util.missingProperty("deliveryOptions", "delivery_options", reader),
                productTypeKey = productTypeKey ?: throw Util.missingProperty("productTypeKey", "product_type_key", reader),
                productTypeSelectionSource = productTypeSelectionSource
                    ?: throw Util.missingProperty("productTypeSelectionSource", "product_type_source", reader),
                attributes = attributes as List<AttributeRequest>,
                boostKey = boostKey,
                timeConfiguration = timeConfiguration,
            )
        } else {
            // Kotlin's defaults constructor takes the twelve parameter types, then the Int mask
            // and the marker type. Example: JSON with the required keys plus start_price only
            // leaves mask 0xfffffff7, whose set bits 4, 5, 9 and 10 make the constructor use the
            // defaults for buyNowPrice, images, attributes and boostKey.
            val constructorToUse = cachedConstructor ?: PostListingRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Condition::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                List::class.java,
                Set::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                TimeConfiguration::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.cachedConstructor = it }
            // Required values are still checked before the call; images, attributes and the other
            // defaulted arguments may be null here because the constructor ignores the passed
            // value wherever the mask bit is set. The trailing null fills the marker slot.
            constructorToUse.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                condition ?: throw Util.missingProperty("condition", "condition", reader),
                startPrice,
                buyNowPrice,
                images,
                deliveryOptions ?: throw Util.missingProperty("deliveryOptions", "delivery_options", reader),
                productTypeKey ?: throw Util.missingProperty("productTypeKey", "product_type_key", reader),
                productTypeSelectionSource
                    ?: throw Util.missingProperty("productTypeSelectionSource", "product_type_source", reader),
                attributes,
                boostKey,
                timeConfiguration,
                mask,
                null,
            )
        }
    }

    /**
     * Writes every key on each call in options order; whether nullable fields holding null appear
     * depends on the writer's serializeNulls setting. A null value_ throws, so nullable uses need
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PostListingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("condition")
        conditionAdapter.toJson(writer, value_.condition)
        writer.name("start_price")
        startPriceAdapter.toJson(writer, value_.startPrice)
        writer.name("buy_now_price")
        // buyNowPrice goes through the same Long? adapter as startPrice.
        startPriceAdapter.toJson(writer, value_.buyNowPrice)
        writer.name("images")
        imagesAdapter.toJson(writer, value_.images)
        writer.name("delivery_options")
        deliveryOptionsAdapter.toJson(writer, value_.deliveryOptions)
        writer.name("product_type_key")
        stringAdapter.toJson(writer, value_.productTypeKey)
        writer.name("product_type_source")
        stringAdapter.toJson(writer, value_.productTypeSelectionSource)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.name("boost_key")
        boostKeyAdapter.toJson(writer, value_.boostKey)
        writer.name("time_configuration")
        timeConfigurationAdapter.toJson(writer, value_.timeConfiguration)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of GeneratedJsonAdapter(PostListingRequest): 21 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PostListingRequest").append(')')
    }
}
