/*
 * Converts between JSON objects and SearchResult in both directions, and leaves each field's own
 * value to the Moshi adapter built for its type. fromJson matches keys against a fixed name table,
 * stores each value in a local and then builds the result in one of two ways. If both articles and
 * on_wishlist were read, it calls the constructor directly. Otherwise it calls a
 * four-extra-argument constructor through reflection, and a bitmask tells that constructor which
 * parameters to fill with their defaults. toJson writes the same eight keys in a fixed order.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResult>() {
    /**
     * selectName returns a key's position in this table, or -1 if the key is not in it, and the
     * when branches in fromJson are keyed to these positions. Reordering or inserting a name here
     * means renumbering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "articles",
            "total_count",
            "search_uid",
            "saved_seller_search_id",
            "on_wishlist",
            "refinements",
            "suggested_categories",
            "seller",
        )

    private val articlesAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Article::class.java),
            emptySet(),
            "articles",
        )

    private val totalCountAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalCount",
        )

    private val searchUniqueIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "searchUniqueId",
        )

    /**
     * This is a nullable view of a plain String adapter, because nullness is decided by the
     * fromJson branch that uses it, not by the adapter.
     */
    private val savedSellerSearchIdAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "savedSellerSearchId",
        )

    private val onWishlistAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "onWishlist",
        )

    private val refinementsAdapter: JsonAdapter<List<Refinement>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Refinement::class.java),
            emptySet(),
            "refinements",
        )

    private val suggestedCategoriesAdapter: JsonAdapter<List<SuggestedCategory>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SuggestedCategory::class.java),
            emptySet(),
            "suggestedCategories",
        )

    private val sellerAdapter: JsonAdapter<SellerInfo?> =
        moshi.adapter(
            SellerInfo::class.java,
            emptySet(),
            "seller",
        )

    @Volatile
    private var constructorRef: Constructor<SearchResult>? = null

    /**
     * Every field is nullable while the object is read so that missing keys can be told apart.
     * Required fields are checked only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): SearchResult {
        reader.beginObject()
        var articles: List<Article>? = null
        var totalCount: Int? = null
        var searchUniqueId: String? = null
        var savedSellerSearchId: String? = null
        // This starts as false rather than null so that the reflective path always receives a
        // non-null value for the primitive boolean parameter. When the key is absent, bit 4 stays
        // set and the constructor replaces this value with its default.
        var onWishlist: Boolean? = false
        var refinements: List<Refinement>? = null
        var suggestedCategories: List<SuggestedCategory>? = null
        var seller: SellerInfo? = null
        // Bit i set means constructor parameter i was not read. Starting from -1 marks all of them
        // unread.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra server
                    // fields do not fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articles",
                        "articles",
                        reader,
                    )
                    // Articles is parameter 0, so reading it clears bit 0.
                    mask = mask and 1.inv()
                }
                // Both an explicit JSON null and a missing key fail for this field, but the
                // missing case is only detected after endObject. It has no mask bit, so it has no
                // default. If a key repeats, the last value wins.
                1 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalCount",
                    "total_count",
                    reader,
                )
                2 -> searchUniqueId = searchUniqueIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "searchUniqueId",
                    "search_uid",
                    reader,
                )
                // This field, refinements, suggestedCategories and seller accept an explicit null
                // and keep null when the key is absent.
                3 -> savedSellerSearchId = savedSellerSearchIdAdapter.fromJson(reader)
                4 -> {
                    onWishlist = onWishlistAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onWishlist",
                        "on_wishlist",
                        reader,
                    )
                    // Each parameter with a default value clears its bit in mask once it was read
                    mask = mask and 0x10.inv()
                }
                5 -> refinements = refinementsAdapter.fromJson(reader)
                6 -> suggestedCategories = suggestedCategoriesAdapter.fromJson(reader)
                7 -> seller = sellerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: with both tracked keys read, -1 and not 1 and not 0x10 gives 0xffffffee, so
        // this branch runs. With only articles read, the mask is 0xfffffffe and decoding takes the
        // reflective path. The articles!! below cannot fail, because bit 0 is cleared only after a
        // non-null read.
        if (mask == 0xffff_ffee.toInt()) {
            // All parameters with defaults are present, fully initialize the instance
            return SearchResult(
                articles = articles!!,
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
                searchUniqueId = searchUniqueId ?: throw Util.missingProperty(
                    "searchUniqueId",
                    "search_uid",
                    reader,
                ),
                savedSellerSearchId = savedSellerSearchId,
                onWishlist = onWishlist!!,
                refinements = refinements,
                suggestedCategories = suggestedCategories,
                seller = seller,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SearchResult> =
                constructorRef ?: SearchResult::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    List::class.java,
                    List::class.java,
                    SellerInfo::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    // Concurrent first calls may each look up the constructor, and the last store
                    // wins.
                    constructorRef = it
                }
            // The arguments must match the parameter types listed above in count and order. The
            // mask goes in the trailing int slot, and null goes in the marker slot.
            return localConstructor.newInstance(
                /* articles = */ articles,
                totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
                searchUniqueId ?: throw Util.missingProperty("searchUniqueId", "search_uid", reader),
                /* savedSellerSearchId = */ savedSellerSearchId,
                /* onWishlist = */ onWishlist,
                /* refinements = */ refinements,
                /* suggestedCategories = */ suggestedCategories,
                /* seller = */ seller,
                /* mask = */ mask,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    /**
     * A null value is rejected, and a nullable caller must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        articlesAdapter.toJson(writer, value_.articles)
        writer.name("total_count")
        totalCountAdapter.toJson(writer, value_.totalCount)
        writer.name("search_uid")
        searchUniqueIdAdapter.toJson(writer, value_.searchUniqueId)
        writer.name("saved_seller_search_id")
        // Whether a null value here still emits its key depends on the writer's serializeNulls
        // setting.
        savedSellerSearchIdAdapter.toJson(writer, value_.savedSellerSearchId)
        writer.name("on_wishlist")
        onWishlistAdapter.toJson(writer, value_.onWishlist)
        writer.name("refinements")
        refinementsAdapter.toJson(writer, value_.refinements)
        writer.name("suggested_categories")
        suggestedCategoriesAdapter.toJson(writer, value_.suggestedCategories)
        writer.name("seller")
        sellerAdapter.toJson(writer, value_.seller)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResult)"
}
