/*
 * Wraps a Gson instance to turn objects into JSON strings and parse them back. The parsing methods
 * return null instead of throwing when the input cannot be read.
 */
package ch.brivetro.digital.misc

import com.google.gson.reflect.TypeToken
import java.io.StringReader
import java.lang.reflect.Type
import com.google.gson.Gson as JsonMapper

class ObjectToStringConverter(val gson: JsonMapper) {
    fun <T> toString(`object`: T): String {
        return gson.toJson(`object`)
    }

    fun <T> toString(`object`: T, clazz: Class<T>): String {
        return gson.toJson(`object`, clazz)
    }

    fun <T> toString(`object`: T, clazz: Type): String {
        return gson.toJson(`object`, clazz)
    }

    /**
     * Any exception from Gson is printed and swallowed, so null means either failed parsing or
     * input that Gson itself maps to null.
     */
    fun <T> formString(string: String?, clazz: Class<T>): T? {
        var casted: T? = null
        try {
            casted = gson.fromJson(string, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return casted
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> formString(string: String?, clazz: Type): T? {
        var casted: T? = null
        try {
            val token = TypeToken.get(clazz)
            // Null input skips Gson entirely and returns null; otherwise the string is read
            // through a TypeToken so generic types can be parsed.
            if (string != null) {
                casted = gson.fromJson(StringReader(string), token) as T?
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return casted
    }

}
