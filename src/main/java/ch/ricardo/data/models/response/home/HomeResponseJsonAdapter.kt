/*
 * Converts HomeResponse to and from the home JSON object, whose seven keys map to differently
 * named properties. fromJson reads keys in any order, hands each value to the adapter for its type
 * and keeps the result in a local. No section is required, so a missing key leaves that property
 * null and no missing-property check is made. toJson writes all seven keys in the order the
 * Options list gives. Every delegate adapter is resolved once in init from the Moshi instance
 * passed to the constructor.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.categories.data.response.RecommendedCategories
import ch.ricardo.categories.data.response.RootCategories
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * An adapter for objects of type [HomeResponse].
 */
class HomeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeResponse>() {
    /**
     * Index i returned by selectName is the i-th name in the Options.of call in init, and the when
     * branches in fromJson depend on that numbering.
     */
    private val reader: JsonReader.Options
    private val nullableNearbyArticlesAdapter: JsonAdapter<NearbyArticles?>
    private val nullableListOfRecommendedArticlesResponseAdapter: JsonAdapter<List<RecommendedArticlesResponse>?>
    /**
     * One adapter serves both ending_soon and starting_from_1_chf because both decode to
     * SpecialListing.
     */
    private val nullableSpecialListingAdapter: JsonAdapter<SpecialListing?>
    private val nullableRecommendedCategoriesAdapter: JsonAdapter<RecommendedCategories?>
    private val nullableRootCategoriesAdapter: JsonAdapter<RootCategories?>
    private val nullableInfoMessageAdapter: JsonAdapter<InfoMessage?>
    override fun fromJson(reader: JsonReader): HomeResponse {
        var nearbyArticles: NearbyArticles? = null
        var recommendedArticles: List<RecommendedArticlesResponse>? = null
        var endingSoonArticles: SpecialListing? = null
        var startingFromOneChfArticles: SpecialListing? = null
        var recommendedCategories: RecommendedCategories? = null
        var rootCategories: RootCategories? = null
        var infoMessage: InfoMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key absent from the options yields -1, and a duplicate key overwrites the earlier
            // value.
            when (reader.selectName(this.reader)) {
                0 -> nearbyArticles = nullableNearbyArticlesAdapter.fromJson(reader)
                1 -> recommendedArticles =
                        nullableListOfRecommendedArticlesResponseAdapter.fromJson(reader)
                2 -> endingSoonArticles = nullableSpecialListingAdapter.fromJson(reader)
                3 -> startingFromOneChfArticles =
                        nullableSpecialListingAdapter.fromJson(reader)
                4 -> recommendedCategories =
                        nullableRecommendedCategoriesAdapter.fromJson(reader)
                5 -> rootCategories = nullableRootCategoriesAdapter.fromJson(reader)
                6 -> infoMessage = nullableInfoMessageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value consumes the whole pair, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is passed through as read, so an empty object {} gives a HomeResponse
        // with all seven fields null.
        return HomeResponse(
                nearbyArticles = nearbyArticles,
                recommendedArticles = recommendedArticles,
                endingSoonArticles = endingSoonArticles,
                startingFromOneChfArticles = startingFromOneChfArticles,
                recommendedCategories = recommendedCategories,
                rootCategories = rootCategories,
                infoMessage = infoMessage
                )
    }

    override fun toJson(writer: JsonWriter, value_: HomeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key strings written here must match those in init, or the output would not read back
        // through fromJson.
        writer.beginObject()
        writer.name("nearby")
        nullableNearbyArticlesAdapter.toJson(writer, value_.nearbyArticles)
        writer.name("recommended")
        nullableListOfRecommendedArticlesResponseAdapter.toJson(writer,
                value_.recommendedArticles)
        writer.name("ending_soon")
        nullableSpecialListingAdapter.toJson(writer, value_.endingSoonArticles)
        writer.name("starting_from_1_chf")
        nullableSpecialListingAdapter.toJson(writer,
                value_.startingFromOneChfArticles)
        writer.name("recommended_categories")
        nullableRecommendedCategoriesAdapter.toJson(writer,
                value_.recommendedCategories)
        writer.name("root_categories")
        nullableRootCategoriesAdapter.toJson(writer, value_.rootCategories)
        writer.name("communication")
        nullableInfoMessageAdapter.toJson(writer, value_.infoMessage)
        writer.endObject()
    }

    /**
     * Capacity 34 is 21 characters of prefix, 12 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("HomeResponse").append(')')
        }

    init {
        reader = JsonReader.Options.of("nearby", "recommended", "ending_soon", "starting_from_1_chf", "recommended_categories", "root_categories", "communication")
        nullableNearbyArticlesAdapter = moshi.adapter(NearbyArticles::class.java, emptySet(),
            "nearbyArticles")
        // The list type is built as a parameterized type, so Moshi looks up an adapter for
        // List<RecommendedArticlesResponse> rather than for a raw List.
        nullableListOfRecommendedArticlesResponseAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                RecommendedArticlesResponse::class.java), emptySet(),
            "recommendedArticles")
        // The last argument only names a property for Moshi's error reporting. This adapter is
        // labelled endingSoonArticles, although it also serves startingFromOneChfArticles.
        nullableSpecialListingAdapter = moshi.adapter(SpecialListing::class.java, emptySet(),
            "endingSoonArticles")
        nullableRecommendedCategoriesAdapter =
            moshi.adapter(RecommendedCategories::class.java, emptySet(),
            "recommendedCategories")
        nullableRootCategoriesAdapter = moshi.adapter(RootCategories::class.java,
            emptySet(), "rootCategories")
        nullableInfoMessageAdapter = moshi.adapter(InfoMessage::class.java,
            emptySet(), "infoMessage")
    }
}
