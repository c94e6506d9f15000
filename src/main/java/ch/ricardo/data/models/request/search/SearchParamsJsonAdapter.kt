/*
 * Reads and writes SearchParams as a JSON object keyed by the snake_case names from the model.
 * fromJson walks the object once, matches each key against a fixed option table by index, stores
 * the decoded value in a local variable, and builds the data class only after the object is
 * closed. Unknown keys are skipped. toJson writes all twenty keys in a fixed order. Five Moshi
 * adapters, created once in the constructor, are shared by properties of the same type.
 */
package ch.ricardo.data.models.request.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchParams>() {
  /**
   * A key's position in this list is the index that selectName returns, so it must stay aligned
   * with the when branches in fromJson. For example, "zip_code" is 6 and "limit" is 19; reordering
   * one side without the other would store values in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("search_sentence",
      "item_conditions", "offer_types", "shippings", "payment_methods", "languages", "zip_code",
      "range", "listing_type", "sorting_type", "category_nr", "seller_nick_name", "availabilities",
      "member_classes", "range_filters", "search_one_of", "search_full_match", "search_exclude",
      "offset", "limit")

  /**
   * A null from this adapter is turned into an unexpectedNull error in fromJson, because
   * searchSentence is non-nullable in the model.
   */
  private val searchSentenceAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "searchSentence")

  /**
   * Uses the boxed Integer type so the element type matches List<Int>; it is shared by all seven
   * list properties, languages included.
   */
  private val listOfIntegerAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "itemConditions")

  /**
   * Boxed Integer adapter shared by the six optional integer properties: zip_code, range,
   * listing_type, sorting_type, offset and limit.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zipCode")

  /**
   * Shared by the five optional string properties: category_nr, seller_nick_name, search_one_of,
   * search_full_match and search_exclude.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  /**
   * Decodes range_filters as an object whose string keys map to RangeAttribute values. For
   * example, {"x":{"min":"1","max":null}} becomes a one-entry map.
   */
  private val rangeFiltersAdapter: JsonAdapter<Map<String, RangeAttribute>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      RangeAttribute::class.java), emptySet(), "rangeFilters")

  override fun toString(): String = "GeneratedJsonAdapter(SearchParams)"

  override fun fromJson(reader: JsonReader): SearchParams {
    // Every local starts as null, so a key absent from the JSON leaves its property null. For
    // searchSentence, a null after the loop means the key never appeared.
    var searchSentence: String? = null
    var itemConditions: List<Int>? = null
    var offerTypes: List<Int>? = null
    var shippingOptions: List<Int>? = null
    var paymentMethods: List<Int>? = null
    var languages: List<Int>? = null
    var zipCode: Int? = null
    var range: Int? = null
    var listingType: Int? = null
    var sortingType: Int? = null
    var categoryId: String? = null
    var sellerNickname: String? = null
    var availabilities: List<Int>? = null
    var sellerTypes: List<Int>? = null
    var rangeFilters: Map<String, RangeAttribute>? = null
    var searchOneOf: String? = null
    var searchFullMatch: String? = null
    var searchExclude: String? = null
    var offset: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for a key not in the table; such a key is then
      // skipped together with its whole value.
      when (reader.selectName(options)) {
        // An explicit JSON null for the required sentence fails immediately, and the error names
        // both the Kotlin property and the JSON key.
        0 -> searchSentence = searchSentenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchSentence", "search_sentence", reader)
        1 -> itemConditions = listOfIntegerAdapter.fromJson(reader)
        2 -> offerTypes = listOfIntegerAdapter.fromJson(reader)
        3 -> shippingOptions = listOfIntegerAdapter.fromJson(reader)
        4 -> paymentMethods = listOfIntegerAdapter.fromJson(reader)
        5 -> languages = listOfIntegerAdapter.fromJson(reader)
        6 -> zipCode = integerAdapter.fromJson(reader)
        7 -> range = integerAdapter.fromJson(reader)
        8 -> listingType = integerAdapter.fromJson(reader)
        9 -> sortingType = integerAdapter.fromJson(reader)
        10 -> categoryId = stringAdapter.fromJson(reader)
        11 -> sellerNickname = stringAdapter.fromJson(reader)
        12 -> availabilities = listOfIntegerAdapter.fromJson(reader)
        13 -> sellerTypes = listOfIntegerAdapter.fromJson(reader)
        14 -> rangeFilters = rangeFiltersAdapter.fromJson(reader)
        15 -> searchOneOf = stringAdapter.fromJson(reader)
        16 -> searchFullMatch = stringAdapter.fromJson(reader)
        17 -> searchExclude = stringAdapter.fromJson(reader)
        18 -> offset = integerAdapter.fromJson(reader)
        19 -> limit = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader is positioned after this object before the result
    // is built.
    reader.endObject()
    // A missing search_sentence key fails here with missingProperty. All other properties pass
    // through as read, and a duplicated key keeps the last value.
    return SearchParams(
        searchSentence = searchSentence ?: throw Util.missingProperty("searchSentence",
            "search_sentence", reader),
        itemConditions = itemConditions,
        offerTypes = offerTypes,
        shippingOptions = shippingOptions,
        paymentMethods = paymentMethods,
        languages = languages,
        zipCode = zipCode,
        range = range,
        listingType = listingType,
        sortingType = sortingType,
        categoryId = categoryId,
        sellerNickname = sellerNickname,
        availabilities = availabilities,
        sellerTypes = sellerTypes,
        rangeFilters = rangeFilters,
        searchOneOf = searchOneOf,
        searchFullMatch = searchFullMatch,
        searchExclude = searchExclude,
        offset = offset,
        limit = limit
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the model declares its properties. Because
    // searchSentence is non-nullable, search_sentence always receives a string.
    writer.beginObject()
    writer.name("search_sentence")
    searchSentenceAdapter.toJson(writer, value_.searchSentence)
    writer.name("item_conditions")
    listOfIntegerAdapter.toJson(writer, value_.itemConditions)
    writer.name("offer_types")
    listOfIntegerAdapter.toJson(writer, value_.offerTypes)
    writer.name("shippings")
    listOfIntegerAdapter.toJson(writer, value_.shippingOptions)
    writer.name("payment_methods")
    listOfIntegerAdapter.toJson(writer, value_.paymentMethods)
    writer.name("languages")
    listOfIntegerAdapter.toJson(writer, value_.languages)
    writer.name("zip_code")
    integerAdapter.toJson(writer, value_.zipCode)
    writer.name("range")
    integerAdapter.toJson(writer, value_.range)
    writer.name("listing_type")
    integerAdapter.toJson(writer, value_.listingType)
    writer.name("sorting_type")
    integerAdapter.toJson(writer, value_.sortingType)
    writer.name("category_nr")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("seller_nick_name")
    stringAdapter.toJson(writer, value_.sellerNickname)
    writer.name("availabilities")
    listOfIntegerAdapter.toJson(writer, value_.availabilities)
    writer.name("member_classes")
    listOfIntegerAdapter.toJson(writer, value_.sellerTypes)
    writer.name("range_filters")
    // A null map is handed to the adapter like the other optional values. Whether the key then
    // appears in the output depends on the writer's serializeNulls setting.
    rangeFiltersAdapter.toJson(writer, value_.rangeFilters)
    writer.name("search_one_of")
    stringAdapter.toJson(writer, value_.searchOneOf)
    writer.name("search_full_match")
    stringAdapter.toJson(writer, value_.searchFullMatch)
    writer.name("search_exclude")
    stringAdapter.toJson(writer, value_.searchExclude)
    writer.name("offset")
    integerAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    integerAdapter.toJson(writer, value_.limit)
    // Each name written above is paired with exactly one value before the object is closed.
    writer.endObject()
  }
}
