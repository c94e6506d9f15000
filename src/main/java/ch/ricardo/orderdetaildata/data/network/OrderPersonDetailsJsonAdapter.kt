/*
 * Converts between JSON objects and OrderPersonDetails. fromJson reads known keys through three
 * field adapters, skips unknown ones, and tracks in a bitmask which of the five defaulted keys
 * appeared. toJson writes all six keys in a fixed order. user_id is required, and a missing
 * optional key sends construction through a cached reflective constructor that applies the Kotlin
 * defaults.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Auto generated Moshi JSON adapter for the OrderPersonDetails data class.
 */
public class OrderPersonDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderPersonDetails>() {
    /**
     * The order here must match the when branches in fromJson, which switch on these indexes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user_id",
            "nickname",
            "first_name",
            "last_name",
            "email",
            "phones",
        )
    private val userIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "userId",
        )
    /**
     * Reused for nickname, first_name, last_name and email, which are all nullable strings.
     */
    private val nicknameAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "nickname",
        )
    /**
     * Reads and writes the phones array as List<Phone>.
     */
    private val phonesAdapter: JsonAdapter<List<Phone>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Phone::class.java,
            ),
            emptySet(),
            "phones",
        )

    /**
     * Caches the synthetic defaults constructor after its first reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderPersonDetails>? = null

    public override fun fromJson(reader: JsonReader): OrderPersonDetails {
        var userId: String? = null
        var nickname: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phones: List<Phone>? = null
        // Bits 1 to 5 track the defaulted parameters. Bit 0, for userId, is never cleared because
        // userId has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for user_id throws at once, while an absent user_id throws after the
                // loop.
                0 ->
                    userId =
                        userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userId",
                            "user_id",
                            reader,
                        )

                1 -> {
                    nickname = nicknameAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, which then replaces the
                    // default.
                    mask0 = mask0 and 0x0000002.inv()
                }

                2 -> {
                    firstName = nicknameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    lastName = nicknameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    email = nicknameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    // Unlike the string fields, an explicit null for phones is rejected because
                    // the property is non-null.
                    phones =
                        phonesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("phones", "phones", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0x2 through 0x20 from -1 gives 0xFFFFFFC1, which means every optional key
        // was read. phones is then non-null, because bit 0x20 is cleared only after a non-null
        // list was assigned.
        if (mask0 == 0xffffffc1.toInt()) {
            return OrderPersonDetails(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                nickname = nickname,
                firstName = firstName,
                lastName = lastName,
                email = email,
                phones = phones as List<Phone>,
            )
        } else {
            // For example, JSON with only user_id and phones leaves the mask at 0xFFFFFFDF, so
            // this path runs and the synthetic constructor fills nickname, the names and email
            // with their null defaults. A duplicate key overwrites the earlier value and leaves
            // its bit cleared.
            val localConstructor: Constructor<OrderPersonDetails>? = constructorRef
            val constructor = localConstructor ?: OrderPersonDetails::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return constructor.newInstance(
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                nickname,
                firstName,
                lastName,
                email,
                phones,
                mask0,
                null,
            )
        }
    }

    /**
     * Always writes all six names, leaving how null values appear to the field adapters and the
     * writer.
     */
    public override fun toJson(
        writer: JsonWriter,
        value: OrderPersonDetails?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        userIdAdapter.toJson(
            writer,
            value.userId,
        )
        writer.name("nickname")
        nicknameAdapter.toJson(
            writer,
            value.nickname,
        )
        writer.name("first_name")
        nicknameAdapter.toJson(
            writer,
            value.firstName,
        )
        writer.name("last_name")
        nicknameAdapter.toJson(
            writer,
            value.lastName,
        )
        writer.name("email")
        nicknameAdapter.toJson(
            writer,
            value.email,
        )
        writer.name("phones")
        phonesAdapter.toJson(
            writer,
            value.phones,
        )
        writer.endObject()
    }

    public override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("OrderPersonDetails").append(')')
        }
}
