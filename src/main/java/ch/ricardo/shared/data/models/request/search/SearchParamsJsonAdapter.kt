/*
 * Reads and writes SearchParams as a JSON object keyed by the snake_case names from its @Json
 * annotations. fromJson walks the object once, matches each key against the options table and
 * stores the decoded value in a local. It then enforces the two required fields and builds the
 * instance. toJson writes every field by name in declaration order, and child adapters fetched
 * from Moshi at construction do all value conversion.
 */
package ch.ricardo.shared.data.models.request.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Holds one child adapter per distinct value type, shared by every field of that type; for example
 * listOfIntegersAdapter serves seven list fields.
 */
class SearchParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchParams>() {
    /**
     * Each name's position is the index selectName returns, so this order must stay in step with
     * the numbered branches in fromJson; a new key needs both an entry here and a branch with its
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "search_sentence", "item_conditions", "offer_types", "shippings", "payment_methods", "languages",
        "zip_code", "range", "listing_type", "sorting_type", "category_nr", "seller_nick_name", "availabilities",
        "member_classes", "range_filters", "attribute_groups", "search_one_of", "search_full_match",
        "search_exclude", "offset", "limit", "use_attribute_facets", "input_article_ids"
    )

    override fun fromJson(reader: JsonReader): SearchParams {
        // Every local starts as null so an absent key can be told apart from a decoded value; only
        // searchSentence and enableAttributes are later checked for this.
        var searchSentence: String? = null
        var itemConditionIds: List<Int>? = null
        var offerTypeIds: List<Int>? = null
        var shippingOptionsIds: List<Int>? = null
        var paymentMethodIds: List<Int>? = null
        var languageIds: List<Int>? = null
        var postcode: Int? = null
        var distance: Int? = null
        var listingTypeId: Int? = null
        var sortingOptionsId: Int? = null
        var categoryNumber: String? = null
        var memberNickName: String? = null
        var availabilityIds: List<Int>? = null
        var memberClassIds: List<Int>? = null
        var rangeFilters: Map<String, RangeAttribute>? = null
        var attributeGroups: Map<String, List<String>>? = null
        var searchOneOf: String? = null
        var searchFullMatch: String? = null
        var searchExclude: String? = null
        var offset: Int? = null
        var limit: Int? = null
        var enableAttributes: Boolean? = null
        var inputArticleIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is decoded twice, and the later value overwrites the
            // earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    searchSentence = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for the sentence fails here, inside the loop, with
                    // unexpectedNull, whereas a missing key is only caught after the object ends.
                    if (searchSentence == null) {
                        throw Util.unexpectedNull("searchSentence", "search_sentence", reader)
                    }
                }
                1 -> itemConditionIds = this.listOfIntegersAdapter.fromJson(reader)
                2 -> offerTypeIds = this.listOfIntegersAdapter.fromJson(reader)
                3 -> shippingOptionsIds = this.listOfIntegersAdapter.fromJson(reader)
                4 -> paymentMethodIds = this.listOfIntegersAdapter.fromJson(reader)
                5 -> languageIds = this.listOfIntegersAdapter.fromJson(reader)
                // The boxed Int adapter tolerates JSON null, so these integer fields end up null
                // instead of failing.
                6 -> postcode = this.integerAdapter.fromJson(reader)
                7 -> distance = this.integerAdapter.fromJson(reader)
                8 -> listingTypeId = this.integerAdapter.fromJson(reader)
                9 -> sortingOptionsId = this.integerAdapter.fromJson(reader)
                10 -> categoryNumber = this.nullableStringAdapter.fromJson(reader)
                11 -> memberNickName = this.nullableStringAdapter.fromJson(reader)
                12 -> availabilityIds = this.listOfIntegersAdapter.fromJson(reader)
                13 -> memberClassIds = this.listOfIntegersAdapter.fromJson(reader)
                // Values are decoded by the adapter Moshi supplies for RangeAttribute, so each
                // bound stays optional.
                14 -> rangeFilters = this.rangeFiltersAdapter.fromJson(reader)
                15 -> attributeGroups = this.attributesAdapter.fromJson(reader)
                16 -> searchOneOf = this.nullableStringAdapter.fromJson(reader)
                17 -> searchFullMatch = this.nullableStringAdapter.fromJson(reader)
                18 -> searchExclude = this.nullableStringAdapter.fromJson(reader)
                19 -> offset = this.integerAdapter.fromJson(reader)
                20 -> limit = this.integerAdapter.fromJson(reader)
                21 -> {
                    enableAttributes = this.booleanAdapter.fromJson(reader)
                    // Same rule as the sentence: an explicit null fails now, and an absent key
                    // fails after endObject.
                    if (enableAttributes == null) {
                        throw Util.unexpectedNull("enableAttributes", "use_attribute_facets", reader)
                    }
                }
                22 -> inputArticleIds = this.listOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"search_sentence":"lamp","use_attribute_facets":true,"foo":1} passes both
        // checks, skips foo and yields SearchParams with every other field null; leaving out
        // use_attribute_facets instead throws missingProperty below.
        if (searchSentence == null) {
            throw Util.missingProperty("searchSentence", "search_sentence", reader)
        }
        if (enableAttributes == null) {
            throw Util.missingProperty("enableAttributes", "use_attribute_facets", reader)
        }
        // Arguments are positional, so their order must follow the SearchParams constructor; local
        // names such as postcode and distance differ from the properties zipCode and range they
        // fill.
        return SearchParams(
            searchSentence,
            itemConditionIds,
            offerTypeIds,
            shippingOptionsIds,
            paymentMethodIds,
            languageIds,
            postcode,
            distance,
            listingTypeId,
            sortingOptionsId,
            categoryNumber,
            memberNickName,
            availabilityIds,
            memberClassIds,
            rangeFilters,
            attributeGroups,
            searchOneOf,
            searchFullMatch,
            searchExclude,
            offset,
            limit,
            enableAttributes,
            inputArticleIds
        )
    }

    /**
     * Writes all 23 names unconditionally, in the same order as the options table; nullable fields
     * go through null-tolerant adapters, so a null property is passed on to the writer rather than
     * rejected.
     */
    override fun toJson(writer: JsonWriter, value: SearchParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search_sentence")
        stringAdapter.toJson(writer, value.searchSentence)
        writer.name("item_conditions")
        listOfIntegersAdapter.toJson(writer, value.itemConditions)
        writer.name("offer_types")
        listOfIntegersAdapter.toJson(writer, value.offerTypes)
        writer.name("shippings")
        listOfIntegersAdapter.toJson(writer, value.shippingOptions)
        writer.name("payment_methods")
        listOfIntegersAdapter.toJson(writer, value.paymentMethods)
        writer.name("languages")
        listOfIntegersAdapter.toJson(writer, value.languages)
        writer.name("zip_code")
        integerAdapter.toJson(writer, value.zipCode)
        writer.name("range")
        integerAdapter.toJson(writer, value.range)
        writer.name("listing_type")
        integerAdapter.toJson(writer, value.listingType)
        writer.name("sorting_type")
        integerAdapter.toJson(writer, value.sortingType)
        writer.name("category_nr")
        nullableStringAdapter.toJson(writer, value.categoryId)
        writer.name("seller_nick_name")
        nullableStringAdapter.toJson(writer, value.sellerNickname)
        writer.name("availabilities")
        listOfIntegersAdapter.toJson(writer, value.availabilities)
        writer.name("member_classes")
        listOfIntegersAdapter.toJson(writer, value.sellerTypes)
        writer.name("range_filters")
        rangeFiltersAdapter.toJson(writer, value.rangeFilters)
        writer.name("attribute_groups")
        attributesAdapter.toJson(writer, value.attributes)
        writer.name("search_one_of")
        nullableStringAdapter.toJson(writer, value.searchOneOf)
        writer.name("search_full_match")
        nullableStringAdapter.toJson(writer, value.searchFullMatch)
        writer.name("search_exclude")
        nullableStringAdapter.toJson(writer, value.searchExclude)
        writer.name("offset")
        integerAdapter.toJson(writer, value.offset)
        writer.name("limit")
        integerAdapter.toJson(writer, value.limit)
        writer.name("use_attribute_facets")
        booleanAdapter.toJson(writer, value.enableAttributes)
        writer.name("input_article_ids")
        listOfStringAdapter.toJson(writer, value.articleIds)
        writer.endObject()
    }

    /**
     * These initializers run during construction, after options and before any fromJson or toJson
     * call, so their place below the methods does not matter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "searchSentence")

    private val listOfIntegersAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "itemConditions")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "zipCode")

    /**
     * Requests the same String type as stringAdapter; searchSentence is kept non-null by the
     * explicit checks in fromJson, not by a different adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    private val rangeFiltersAdapter: JsonAdapter<Map<String, RangeAttribute>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, RangeAttribute::class.java), emptySet(),
        "rangeFilters"
    )

    /**
     * Built from the nested type Map<String, List<String>>, so Moshi composes a map adapter over a
     * list adapter over its String adapter.
     */
    private val attributesAdapter: JsonAdapter<Map<String, List<String>>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
        emptySet(), "attributes"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enableAttributes")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "articleIds"
    )

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(SearchParams)": 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("SearchParams")
        append(')')
    }
}
