/*
 * Converts PostListingResponse to and from JSON. fromJson reads the article and the optional
 * torvotor_enabled flag into locals and builds the object either directly or through a cached
 * reflective defaults constructor. toJson writes both keys back with the same two delegate
 * adapters.
 */
package ch.ricardo.lanberel.base.data

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Parses PostListingResponse. Bit 1 of the mask records whether torvotor_enabled was present,
 * because that parameter has a default.
 */
internal class PostListingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PostListingResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("article", "torvotor_enabled")

    private val articleAdapter: JsonAdapter<Article> = moshi.adapter(
        Article::class.java,
        emptySet(),
        "article"
    )

    /**
     * Nullable Boolean adapter, so an explicit JSON null for torvotor_enabled is kept as null and
     * still counts as present.
     */
    private val torvotorAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "moneyguarded"
    )

    @Volatile
    private var cachedConstructor: Constructor<PostListingResponse>? = null

    /**
     * A repeated key overwrites the earlier value and unknown keys are skipped; a missing or null
     * article throws whichever branch is taken.
     */
    override fun fromJson(reader: JsonReader): PostListingResponse {
        var article: Article? = null
        var moneyguarded: Boolean? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> article =
                    articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article", "article", reader)
                1 -> {
                    moneyguarded = torvotorAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // The mask is -1 with bit 1 cleared, 0xfffffffd, only if torvotor_enabled was read.
        // Otherwise the defaults constructor fills in the value.
        return if (mask == 0xfffffffd.toInt())
            PostListingResponse(
                article = article ?: throw Util.missingProperty("article", "article", reader),
                moneyguarded = moneyguarded
            )
        else {
            // Example: an object holding only article leaves mask at -1, so this path runs and the
            // constructor supplies moneyguarded's default, null. The lookup happens once and is
            // cached in the @Volatile field.
            val localConstructor = cachedConstructor ?: PostListingResponse::class.java.getDeclaredConstructor(
                Article::class.java,
                Boolean::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }

            localConstructor.newInstance(
                article ?: throw Util.missingProperty("article", "article", reader),
                moneyguarded,
                mask,
                null
            )
        }
    }

    /**
     * A null value_ throws; torvotor_enabled is written even when null, subject to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PostListingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article")
        articleAdapter.toJson(writer, value_.article)
        writer.name("torvotor_enabled")
        torvotorAdapter.toJson(writer, value_.moneyguarded)
        writer.endObject()
    }

    /**
     * 41 is the length of GeneratedJsonAdapter(PostListingResponse): 21 + 19 + 1.
     */
    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(").append("PostListingResponse").append(')') }
    }
}
