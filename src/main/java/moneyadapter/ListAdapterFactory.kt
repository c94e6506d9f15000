/*
 * Decodes plain List types from JSON element by element. An element that fails with a
 * JsonDataException is dropped and reported to the crash reporter, so one bad element does not
 * fail the whole list. The factory declines annotated or non-List types; otherwise it resolves the
 * element adapter from the same Moshi instance and wraps it.
 */
package moneyadapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.NO_ANNOTATIONS
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import java.lang.reflect.Type

/**
 * This adapter aims to ignore unknown values.
 */
class ListAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Returning null lets Moshi try the next factory, so annotated lists keep whatever
        // handling they have elsewhere.
        if (annotations.isNotEmpty() || Types.getRawType(type) != List::class.java) return null

        val elementType = Types.collectionElementType(type, List::class.java)
        val elementAdapter = moshi.adapter<Any>(elementType, NO_ANNOTATIONS)
        return ListJsonAdapter(elementAdapter)
    }

    class ListJsonAdapter<T>(
        private val elementAdapter: JsonAdapter<T>
    ) : JsonAdapter<List<T>>() {

        /**
         * Lazy, so the reporter instance is only fetched when an element first fails.
         */
        private val logger: CrashReporter by lazy { CrashReporter.getInstance() }

        override fun fromJson(reader: JsonReader): List<T> {
            val result = mutableListOf<T>()
            reader.beginArray()
            while (reader.hasNext()) {
                try {
                    // Parse from a peeked copy so the item can still be skipped on the main reader
                    val jsonValue: JsonReader = reader.peekJson()
                    val member = elementAdapter.fromJson(jsonValue)
                    // An element that the element adapter decodes to null is left out rather than
                    // added.
                    member?.let { result.add(it) }
                    reader.skipValue()
                } catch (ex: JsonDataException) {
                    logger.log("Skipped invalid json item : ${reader.path}")
                    logger.recordException(ex)
                    // Parsing happened on the peeked copy, so the main reader is still at the
                    // element's start and skipping moves it past the element. Exceptions other
                    // than JsonDataException are not caught and abort the whole list.
                    reader.skipValue()
                }
            }
            reader.endArray()
            return result
        }

        override fun toJson(writer: JsonWriter, value: List<T>?) {
            // A null list is written as an empty array rather than JSON null.
            val list: List<T> = value ?: emptyList()
            writer.beginArray()
            for (i in 0 until list.size) {
                elementAdapter.toJson(writer, list[i])
            }
            writer.endArray()
        }
    }
}
