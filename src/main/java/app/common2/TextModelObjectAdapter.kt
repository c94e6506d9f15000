/*
 * Moshi adapter that reads any JSON value as TextModel.Empty and writes an empty object.
 */
package app.common2

import ch.ricardo.shared.ui.model.TextModel

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class TextModelObjectAdapter:  JsonAdapter<Any>() {

    override fun fromJson(reader : JsonReader) : TextModel.Empty {
        reader.skipValue()
        return TextModel.Empty
    }

    override fun toJson(writer : JsonWriter, value: Any?) {
        // Any value other than TextModel.Empty or null fails this cast with ClassCastException
        // before anything is written.
        value as TextModel.Empty?
        writer.beginObject()
        writer.endObject()
    }
}
