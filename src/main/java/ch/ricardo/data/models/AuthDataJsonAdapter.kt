/*
 * Converts AuthData to and from a JSON object with keys access_token, identity_token,
 * refresh_token and customer_id. Writing emits all four keys in that order. Reading walks the
 * object once, matches each key by its index in options, skips unknown keys, and records in a bit
 * mask whether customer_id was seen. Once the object is closed, the three tokens are required, and
 * the mask picks either the plain constructor or a reflectively found default-argument constructor
 * that supplies customerId's default.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthData>() {

    /**
     * The key order here fixes the indices selectName returns, which the numbered branches in
     * fromJson depend on, so reordering means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token",
        "identity_token",
        "refresh_token",
        "customer_id",
    )

    /**
     * One string adapter serves all three token fields in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessToken",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "customerId",
    )

    @Volatile
    private var constructorRef: Constructor<AuthData>? = null

    override fun toJson(writer: JsonWriter, value_: AuthData?) {
        // A null AuthData is rejected instead of being written as JSON null; wrapping the adapter
        // with nullSafe() handles null before this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("identity_token")
        stringAdapter.toJson(writer, value_.identityToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("customer_id")
        longAdapter.toJson(writer, value_.customerId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AuthData {
        var accessToken: String? = null
        var identityToken: String? = null
        var refreshToken: String? = null
        var customerId: Long? = 0L
        // All bits start set, meaning every parameter with a default should use it; only bit 3,
        // for customerId as the fourth constructor parameter, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an unknown key is skipped along with
            // its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        // An explicit JSON null for a required token fails at once, separate from
                        // the missing-key error raised after the object ends.
                        throw Util.unexpectedNull(
                            "accessToken",
                            "access_token",
                            reader,
                        )
                    }
                }

                1 -> {
                    identityToken = stringAdapter.fromJson(reader)
                    if (identityToken == null) {
                        throw Util.unexpectedNull(
                            "identityToken",
                            "identity_token",
                            reader,
                        )
                    }
                }

                2 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull(
                            "refreshToken",
                            "refresh_token",
                            reader,
                        )
                    }
                }

                3 -> {
                    customerId = longAdapter.fromJson(reader)
                    if (customerId == null) {
                        throw Util.unexpectedNull("customerId", "customer_id", reader)
                    }
                    // Clear bit 3: customer_id was present, so its default is not needed
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Equal to 0xfffffff7 only when customer_id was read, so every argument is known and the
        // ordinary constructor runs. Example:
        // {"access_token":"a","identity_token":"b","refresh_token":"c","customer_id":42} gives
        // customerId 42 here; without customer_id the mask stays -1 and the else branch runs.
        return if (mask0 == 0xfffffff7.toInt()) {
            AuthData(
                accessToken = accessToken ?: throw Util.missingProperty(
                    "accessToken",
                    "access_token",
                    reader,
                ),
                identityToken = identityToken ?: throw Util.missingProperty(
                    "identityToken",
                    "identity_token",
                    reader,
                ),
                refreshToken = refreshToken ?: throw Util.missingProperty(
                    "refreshToken",
                    "refresh_token",
                    reader,
                ),
                customerId = customerId!!,
            )
        } else {
            // Kotlin's default-argument constructor takes the four values, then the int mask and a
            // marker; bit 3 set makes it ignore the passed 0L and use the declared default.
            val localConstructor: Constructor<AuthData> = this.constructorRef ?: AuthData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                accessToken ?: throw Util.missingProperty(
                    "accessToken",
                    "access_token",
                    reader,
                ),
                identityToken ?: throw Util.missingProperty(
                    "identityToken",
                    "identity_token",
                    reader,
                ),
                refreshToken ?: throw Util.missingProperty(
                    "refreshToken",
                    "refresh_token",
                    reader,
                ),
                customerId,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthData)"
    }
}
