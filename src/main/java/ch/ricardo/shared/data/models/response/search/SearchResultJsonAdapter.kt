/*
 * Converts SearchResult to and from a JSON object whose keys are the @Json names of its
 * properties. fromJson reads keys in any order into nullable locals and keeps a bitmask, mask0, of
 * which defaulted parameters were never seen. Once the object closes, it calls the constructor
 * directly if all four defaulted fields arrived. Otherwise it calls Kotlin's synthetic defaulting
 * constructor by reflection, passing the mask so that missing fields get their declared defaults.
 * That constructor is looked up once and cached in cachedConstructor; toJson always writes every
 * key in declaration order.
 */
package ch.ricardo.shared.data.models.response.search

import ch.ricardo.shared.data.search.AttributeFilter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResult>() {
    /**
     * Indices here must match the branch numbers in fromJson, and they follow constructor
     * parameter order, so a branch number is also the mask bit of its parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articles",
        "total_count",
        "search_uid",
        "saved_seller_search_id",
        "saved_search_id",
        "on_wishlist",
        "suggested_refinement",
        "suggested_filters",
        "regular_facets",
        "attributes",
        "article_filters",
        "seller",
        "vertical_display"
    )
    private val articlesAdapter: JsonAdapter<List<Article>> =
        moshi.adapter<List<Article>>(
            Types.newParameterizedType(
                List::class.java, Article::class.java
            ), emptySet(), "articles"
        )
    private val totalCountAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "totalCount")
    private val searchUniqueIdAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "searchUniqueId")
    /**
     * Serves both nullable String ids, savedSellerSearchId and savedSearchId, since they share a
     * type.
     */
    private val savedSellerSearchIdAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "savedSellerSearchId")
    /**
     * Also serves verticalDisplay, which is likewise a non-null Boolean.
     */
    private val onWishlistAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "onWishlist")
    private val refinementAdapter: JsonAdapter<Refinement?> =
        moshi.adapter<Refinement?>(Refinement::class.java, emptySet(), "refinement")
    private val suggestedFiltersAdapter: JsonAdapter<List<SuggestedFilter>> =
        moshi.adapter<List<SuggestedFilter>>(
            Types.newParameterizedType(
                List::class.java, SuggestedFilter::class.java
            ), emptySet(), "suggestedFilters"
        )
    private val regularFacetsAdapter: JsonAdapter<List<RegularFacet>?> =
        moshi.adapter<List<RegularFacet>?>(
            Types.newParameterizedType(
                List::class.java, RegularFacet::class.java
            ), emptySet(), "regularFacets"
        )
    private val attributesAdapter: JsonAdapter<List<AttributeFilter>?> =
        moshi.adapter<List<AttributeFilter>?>(
            Types.newParameterizedType(
                List::class.java, AttributeFilter::class.java
            ), emptySet(), "attributes"
        )
    private val articleFiltersAdapter: JsonAdapter<List<ArticleFilter>> =
        moshi.adapter<List<ArticleFilter>>(
            Types.newParameterizedType(
                List::class.java, ArticleFilter::class.java
            ), emptySet(), "articleFilters"
        )
    private val sellerAdapter: JsonAdapter<SellerInfo?> =
        moshi.adapter<SellerInfo?>(SellerInfo::class.java, emptySet(), "seller")

    /**
     * Volatile so a constructor stored by one thread is visible to others; after the first
     * fallback decode, reflection is skipped.
     */
    @Volatile
    private var cachedConstructor: Constructor<SearchResult>? = null

    /**
     * A null root value throws; each of the 13 keys is then written, and whether null-valued
     * entries appear depends on the writer's serializeNulls setting.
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
        savedSellerSearchIdAdapter.toJson(writer, value_.savedSellerSearchId)
        writer.name("saved_search_id")
        savedSellerSearchIdAdapter.toJson(writer, value_.savedSearchId)
        writer.name("on_wishlist")
        onWishlistAdapter.toJson(writer, value_.onWishlist)
        writer.name("suggested_refinement")
        refinementAdapter.toJson(writer, value_.refinement)
        writer.name("suggested_filters")
        suggestedFiltersAdapter.toJson(writer, value_.suggestedFilters)
        writer.name("regular_facets")
        regularFacetsAdapter.toJson(writer, value_.regularFacets)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.name("article_filters")
        articleFiltersAdapter.toJson(writer, value_.articleFilters)
        writer.name("seller")
        sellerAdapter.toJson(writer, value_.seller)
        writer.name("vertical_display")
        onWishlistAdapter.toJson(writer, value_.verticalDisplay)
        writer.endObject()
    }

    /**
     * Required fields without defaults (totalCount, searchUniqueId, verticalDisplay) stay null
     * until seen, defaulted ones are tracked in mask0, and nullable ones accept JSON null and stay
     * null when absent.
     */
    override fun fromJson(reader: JsonReader): SearchResult {
        var articles: List<Article>? = null
        var totalCount: Int? = null
        var searchUniqueId: String? = null
        var savedSellerSearchId: String? = null
        var savedSearchId: String? = null
        var onWishlist = false
        var refinement: Refinement? = null
        var suggestedFilters: List<SuggestedFilter>? = null
        var regularFacets: List<RegularFacet>? = null
        var attributes: List<AttributeFilter>? = null
        var articleFilters: List<ArticleFilter>? = null
        var seller: SellerInfo? = null
        var verticalDisplay: Boolean? = null
        // Starts with every bit set, meaning use the default; a bit is cleared when the parameter
        // at that index is read, for example articles at index 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articles = articlesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articles", "articles", reader)
                    // Clears bit 0, the articles parameter; an explicit JSON null throws before
                    // the bit changes.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> totalCount = totalCountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalCount", "total_count", reader)

                2 -> searchUniqueId = searchUniqueIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchUniqueId", "search_uid", reader)

                // Nullable without a default, so a JSON null is stored as is and no mask bit is
                // involved.
                3 -> savedSellerSearchId = savedSellerSearchIdAdapter.fromJson(reader)
                4 -> savedSearchId = savedSellerSearchIdAdapter.fromJson(reader)
                5 -> {
                    onWishlist = onWishlistAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onWishlist", "on_wishlist", reader)
                    // Clears bit 5, the onWishlist parameter.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> refinement = refinementAdapter.fromJson(reader)
                7 -> {
                    suggestedFilters = suggestedFiltersAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "suggestedFilters",
                            "suggested_filters",
                            reader
                        )
                    // Clears bit 7, the suggestedFilters parameter.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> regularFacets = regularFacetsAdapter.fromJson(reader)
                9 -> attributes = attributesAdapter.fromJson(reader)
                10 -> {
                    articleFilters = articleFiltersAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "articleFilters",
                            "article_filters",
                            reader
                        )
                    // Clears bit 10, the articleFilters parameter.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> seller = sellerAdapter.fromJson(reader)
                // Has no default, so its absence is detected later through the null local rather
                // than through the mask.
                12 -> verticalDisplay = onWishlistAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("verticalDisplay", "vertical_display", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value is -1 with bits 0, 5, 7 and 10 cleared: FFFFFFFF → FFFFFFFE → FFFFFFDE →
        // FFFFFF5E → FFFFFB5E. It matches only when articles, on_wishlist, suggested_filters and
        // article_filters were all present.
        if (mask0 == 0xfffffb5e.toInt()) {
            // The casts hold because each of those bits is cleared only after a non-null value was
            // assigned.
            return SearchResult(
                articles = articles as List<Article>,
                totalCount = totalCount ?: throw Util.missingProperty(
                    "totalCount",
                    "total_count",
                    reader
                ),
                searchUniqueId = searchUniqueId
                    ?: throw Util.missingProperty("searchUniqueId", "search_uid", reader),
                savedSellerSearchId = savedSellerSearchId,
                savedSearchId = savedSearchId,
                onWishlist = onWishlist,
                refinement = refinement,
                suggestedFilters = suggestedFilters as List<SuggestedFilter>,
                regularFacets = regularFacets,
                attributes = attributes,
                articleFilters = articleFilters as List<ArticleFilter>,
                seller = seller,
                verticalDisplay = verticalDisplay ?: throw Util.missingProperty(
                    "verticalDisplay",
                    "vertical_display",
                    reader
                )
            )
        } else {
            // The synthetic constructor takes the 13 declared parameter types in order, with
            // nullable and non-null Lists both erased to List, then an int mask and a
            // DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchResult> =
                this.cachedConstructor ?: SearchResult::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Refinement::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    SellerInfo::class.java,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Required fields are checked after the lookup, so a missing one throws even though
            // the constructor is already cached.
            if (totalCount == null) {
                throw Util.missingProperty("totalCount", "total_count", reader)
            }
            if (searchUniqueId == null) {
                throw Util.missingProperty("searchUniqueId", "search_uid", reader)
            }
            if (verticalDisplay == null) {
                throw Util.missingProperty("verticalDisplay", "vertical_display", reader)
            }
            // For each parameter whose mask bit is still set, the constructor ignores the passed
            // value, such as a null list or onWishlist's placeholder false, and uses the declared
            // default. For example, a payload lacking "articles" keeps bit 0 set and yields an
            // empty list.
            return localConstructor.newInstance(
                articles,
                totalCount,
                searchUniqueId,
                savedSellerSearchId,
                savedSearchId,
                onWishlist,
                refinement,
                suggestedFilters,
                regularFacets,
                attributes,
                articleFilters,
                seller,
                verticalDisplay,
                mask0,
                null
            )
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResult)"
}
