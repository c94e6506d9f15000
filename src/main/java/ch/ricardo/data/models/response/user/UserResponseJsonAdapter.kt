/*
 * Converts UserResponse to and from JSON with Moshi's streaming API, holding one delegate adapter
 * per value type. fromJson reads keys in any order into nullable locals and skips unknown ones.
 * Only after the object closes does it check that the seven required properties arrived, and then
 * it calls the constructor. A required key fails in one of two ways: an explicit null throws at
 * once, and an absent key throws at the end. The five optional properties accept both absence and
 * null, and toJson writes all twelve names in a fixed order.
 */
package ch.ricardo.data.models.response.user

import ch.ricardo.data.models.BillingStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * Index order must match the when branches in fromJson; the trailing comma is allowed by
     * Kotlin and adds no entry.
     */
    private val options = JsonReader.Options.of(
        "activation_code", // 0
        "addresses", // 1
        "user_id", // 2
        "first_name", // 3
        "last_name", // 4
        "nickname", // 5
        "email", // 6
        "country", // 7
        "number_of_bought_articles", // 8
        "profile_picture_url", // 9
        "billing_status", // 10
        "is_ato_flagged", // 11
    )

    /**
     * Shared by the six required string properties; a null result from it triggers unexpectedNull
     * in each of their branches.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "activationCode")

    /**
     * The parameterized type List<Address> makes Moshi build the list, using an Address adapter
     * for each element.
     */
    private val addressListAdapter: JsonAdapter<List<Address>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Address::class.java),
        emptySet(),
        "addresses"
    )

    /**
     * Same String type as stringAdapter, but used where a null result is kept: for country and
     * profilePictureUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "country")

    /**
     * The boxed Integer type lets a JSON null come back as null instead of needing a primitive
     * int.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "articlesBought")
    private val billingStatusAdapter: JsonAdapter<BillingStatus?> = moshi.adapter(BillingStatus::class.java, emptySet(), "billingStatus")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFlagged")

    /**
     * No bit mask is needed here because UserResponse declares no defaults: a local still null at
     * the end means missing for a required property and simply null for an optional one.
     */
    override fun fromJson(reader: JsonReader): UserResponse {
        var activationCode: String? = null
        var addresses: List<Address>? = null
        var userId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var nickname: String? = null
        var email: String? = null
        var country: String? = null
        var articlesBought: Int? = null
        var profilePictureUrl: String? = null
        var billingStatus: BillingStatus? = null
        var isFlagged: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activationCode", "activation_code", reader)
                1 -> addresses = addressListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addresses", "addresses", reader)
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                3 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                4 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                5 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                6 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                // An absent key and a JSON null both leave country null, so callers cannot tell
                // the two apart.
                7 -> country = nullableStringAdapter.fromJson(reader)
                8 -> articlesBought = integerAdapter.fromJson(reader)
                9 -> profilePictureUrl = nullableStringAdapter.fromJson(reader)
                10 -> billingStatus = billingStatusAdapter.fromJson(reader)
                11 -> isFlagged = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body without email but with every other required key passes the loop and
        // throws missingProperty for email here; with "email": null it would have thrown
        // unexpectedNull inside the loop instead.
        return UserResponse(
            activationCode = activationCode ?: throw Util.missingProperty("activationCode", "activation_code", reader),
            addresses = addresses ?: throw Util.missingProperty("addresses", "addresses", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            country = country,
            articlesBought = articlesBought,
            profilePictureUrl = profilePictureUrl,
            billingStatus = billingStatus,
            isFlagged = isFlagged,
        )
    }

    /**
     * Null input throws, so use nullSafe() to allow it; optional properties are handed to their
     * adapters even when null.
     */
    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activation_code")
        stringAdapter.toJson(writer, value.activationCode)
        writer.name("addresses")
        addressListAdapter.toJson(writer, value.addresses)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("number_of_bought_articles")
        integerAdapter.toJson(writer, value.articlesBought)
        writer.name("profile_picture_url")
        nullableStringAdapter.toJson(writer, value.profilePictureUrl)
        writer.name("billing_status")
        billingStatusAdapter.toJson(writer, value.billingStatus)
        writer.name("is_ato_flagged")
        booleanAdapter.toJson(writer, value.isFlagged)
        writer.endObject()
    }

    /**
     * The 39 only sizes the builder; the text produced is GeneratedJsonAdapter(UserResponse).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserResponse").append(')')
    }
}
