/*
 * Converts a Campaign to and from a JSON object with the keys teasers and banners. Each list goes
 * through a list adapter that is obtained from the Moshi instance once, in the constructor.
 * Reading matches keys by index against options and collects values into nullable locals. It
 * builds the Campaign only after the object closes, so key order does not matter and unknown keys
 * are skipped. Writing emits both keys in a fixed order.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CampaignJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Campaign>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is teasers and 1 is banners.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "teasers",
            "banners",
        )

    private val teasersAdapter: JsonAdapter<List<MarketingTeaser>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MarketingTeaser::class.java), emptySet(), "teasers")
    private val bannersAdapter: JsonAdapter<List<MarketingBanner>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MarketingBanner::class.java), emptySet(), "banners")

    override fun fromJson(reader: JsonReader): Campaign {
        var teasers: List<MarketingTeaser>? = null
        var banners: List<MarketingBanner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once, while a repeated key just overwrites
                // the list read earlier.
                0 -> teasers = teasersAdapter.fromJson(reader)
                    ?: throw unexpectedNull("teasers", "teasers", reader)
                1 -> banners = bannersAdapter.fromJson(reader)
                    ?: throw unexpectedNull("banners", "banners", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object is read; for example,
        // {"teasers":[]} fails because banners is missing.
        return Campaign(
            teasers = teasers ?: throw missingProperty("teasers", "teasers", reader),
            banners = banners ?: throw missingProperty("banners", "banners", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Campaign?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("teasers")
        teasersAdapter.toJson(writer, value_.teasers)
        writer.name("banners")
        bannersAdapter.toJson(writer, value_.banners)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Campaign)"

}
