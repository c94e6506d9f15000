/*
 * Converts JalveTorResponse to and from JSON with Moshi's streaming reader and writer, using field
 * adapters fetched once at construction; one String adapter serves search_id, nickname and
 * profile_picture_url. fromJson gathers fields into locals, records in mask whether "on_wishlist"
 * appeared, and then calls either the plain constructor or a reflected defaults constructor cached
 * in constructorRef.
 */
package ch.ricardo.data.models.response.cockpit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JalveTorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JalveTorResponse>() {
    /**
     * selectName returns a matched key's index in this list, so reordering it requires renumbering
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search_id", "nickname", "listings", "on_wishlist",
        "profile_picture_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "searchId")
    private val sellerArticlesAdapter: JsonAdapter<SellerArticles> =
        moshi.adapter(SellerArticles::class.java, emptySet(), "sellerArticles")
    private val onWishlistAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "onWishlist")
    /**
     * Filled by the first fromJson that needs defaults; concurrent first calls may each run the
     * lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<JalveTorResponse>? = null

    override fun fromJson(reader: JsonReader): JalveTorResponse {
        var searchId: String? = null
        var nickname: String? = null
        var sellerArticles: SellerArticles? = null
        var onWishlist: Boolean? = null
        var profilePictureUrl: String? = null
        // A set bit tells the defaults constructor to use that parameter's default; bit 3 (value
        // 8) belongs to onWishlist, the fourth parameter.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their whole value; a repeated known key simply
                    // overwrites the earlier local.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> searchId = stringAdapter.fromJson(reader)
                1 -> {
                    nickname = stringAdapter.fromJson(reader)
                }
                2 -> {
                    // A JSON null for "listings" fails here, while an absent key fails only after
                    // the whole object has been read.
                    sellerArticles = sellerArticlesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sellerArticles", "listings", reader)
                }
                3 -> {
                    onWishlist = onWishlistAdapter.fromJson(reader)
                    // Clearing bit 3 turns -1 into -9, so whatever the adapter read, including
                    // null, is kept instead of the default true.
                    mask = mask and -9
                }
                4 -> profilePictureUrl = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // When "on_wishlist" was read no default is needed; otherwise the defaults constructor fills it in.
        if (mask == -9) {
            return JalveTorResponse(
                    searchId = searchId,
                    nickname = nickname,
                    sellerArticles = sellerArticles
                            ?: throw Util.missingProperty("sellerArticles", "listings", reader),
                    onWishlist = onWishlist,
                    profilePictureUrl = profilePictureUrl)
        } else {
            @Suppress("UNCHECKED_CAST") var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = JalveTorResponse::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, SellerArticles::class.java,
                        Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments follow the parameter order, then the mask, then null for the marker; with
            // on_wishlist absent the mask stays -1 and onWishlist comes out true.
            return localConstructor!!.newInstance(
                searchId,
                nickname,
                sellerArticles ?: throw Util.missingProperty("sellerArticles", "listings", reader),
                onWishlist,
                profilePictureUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: JalveTorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search_id")
        stringAdapter.toJson(writer, value.searchId)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("listings")
        sellerArticlesAdapter.toJson(writer, value.sellerArticles)
        writer.name("on_wishlist")
        onWishlistAdapter.toJson(writer, value.onWishlist)
        writer.name("profile_picture_url")
        stringAdapter.toJson(writer, value.profilePictureUrl)
        writer.endObject()
    }

    /**
     * 42 = 21 for the prefix + 20 for "JalveTorResponse" + 1 for ')'.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("JalveTorResponse").append(')')
    }
}
