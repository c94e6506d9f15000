/*
 * Replaces Moshi's handling of plain List types with an adapter that tolerates bad elements. When
 * an element fails to parse, it is logged to Crashlytics and dropped, and the rest of the list is
 * kept. The factory builds an element adapter from the list's type argument and hands it to
 * SafeListAdapter, which does the per-element parsing.
 */
package ch.ricardo.data.api.util.adapters

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class SafeListAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only un-annotated List types are handled; annotated lists and other collection types
        // return null so other adapters can claim them.
        if (annotations.isEmpty() && Types.getRawType(type) == List::class.java) {
            val elementType = Types.collectionElementType(type, List::class.java)
            val elementAdapter = moshi.adapter<Any>(elementType)
            return SafeListAdapter(elementAdapter)
        }
        return null
    }

    class SafeListAdapter<T>(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<List<T>>() {

        private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

        // Each element is parsed from a peeked copy, so an invalid item can be skipped
        override fun fromJson(reader: JsonReader): List<T> = ArrayList<T>().apply {
            reader.beginArray()
            while (reader.hasNext()) {
                try {
                    reader.peekJson()
                        .let { token ->
                            elementAdapter.fromJson(token)?.let { list ->
                                add(list)
                            }
                        }

                    // Parsing the peeked copy leaves the real reader still on the element, so it
                    // must be skipped here or the loop would read the same element forever.
                    reader.skipValue()
                } catch (throwable: JsonDataException) {
                    crashlytics.log("Skipped invalid json item : ${reader.path}")
                    crashlytics.recordException(throwable)
                    // The catch clause advances the reader past the failed element, just as the
                    // success path does.
                    reader.skipValue()
                }
            }
            reader.endArray()
        }

        override fun toJson(writer: JsonWriter, value: List<T>?) {
            // A null list is written as an empty array.
            val list = value ?: emptyList()
            writer.beginArray()
            list.forEach {
                elementAdapter.toJson(writer, it)
            }
            writer.endArray()
        }
    }
}
