/* JSON for the backend stand-in (see Backend.kt): Moshi over plain maps and lists. */
package stubs.backend

import com.squareup.moshi.Moshi

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun parse(text: String): Any? = adapter.fromJson(text)

    fun write(value: Any?): String = adapter.toJson(value)
}
