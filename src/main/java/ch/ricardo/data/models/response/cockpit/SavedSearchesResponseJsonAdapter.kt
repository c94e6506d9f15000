/*
 * Converts SavedSearchesResponse to and from JSON, delegating each field to a Moshi adapter
 * fetched once when this adapter is built; one String adapter serves id, user_id and title.
 * fromJson reads keys in any order into nullable locals, rejecting explicit nulls as they arrive
 * and absent keys only after the object closes, so all six properties must be present. toJson
 * writes the same six keys in a fixed order and refuses a null value.
 */
package ch.ricardo.data.models.response.cockpit

import ch.ricardo.shared.data.models.request.search.SearchParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SavedSearchesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SavedSearchesResponse>() {
    /**
     * Each name's index here is the branch number selectName yields in fromJson; -1 means the key
     * is unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "params",
        "title", "search", "email_notification")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "searchId")

    private val searchParamsAdapter: JsonAdapter<SearchParams> =
        moshi.adapter<SearchParams>(SearchParams::class.java, emptySet(), "searchParams")

    private val searchArticlesAdapter: JsonAdapter<SearchArticles> =
        moshi.adapter<SearchArticles>(SearchArticles::class.java, emptySet(), "searchArticles")

    /**
     * Looked up with the primitive boolean type, matching the non-null isEmailOn property.
     */
    private val isEmailOnAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isEmailOn")

    /**
     * Capacity 43 = 21 for "GeneratedJsonAdapter(" + 21 for "SavedSearchesResponse" + 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SavedSearchesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SavedSearchesResponse {
        var searchId: String? = null
        var userId: String? = null
        var searchParams: SearchParams? = null
        var title: String? = null
        var searchArticles: SearchArticles? = null
        var isEmailOn: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, since each branch just reassigns its
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "id",
                        reader)
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
                        reader)
                }
                2 -> {
                    searchParams = searchParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchParams",
                        "params", reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                }
                4 -> {
                    searchArticles = searchArticlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchArticles",
                        "search", reader)
                }
                5 -> {
                    isEmailOn = isEmailOnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmailOn",
                        "email_notification", reader)
                }
                -1 -> {
                    // skipName consumes the unmatched key and skipValue its whole value, even a
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so {"id":"a"} fails on userId even though
        // four other keys are also absent.
        return SavedSearchesResponse(
            searchId = searchId ?: throw Util.missingProperty("searchId", "id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            searchParams = searchParams ?: throw Util.missingProperty("searchParams", "params", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            searchArticles = searchArticles ?: throw Util.missingProperty("searchArticles", "search",
                reader),
            isEmailOn = isEmailOn ?: throw Util.missingProperty("isEmailOn", "email_notification", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SavedSearchesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written just before its value, in the same order as the constructor
        // parameters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.searchId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("params")
        searchParamsAdapter.toJson(writer, value.searchParams)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("search")
        searchArticlesAdapter.toJson(writer, value.searchArticles)
        writer.name("email_notification")
        isEmailOnAdapter.toJson(writer, value.isEmailOn)
        writer.endObject()
    }
}
