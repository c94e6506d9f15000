/*
 * Maps the outer JSON object with the keys hash and campaign to a MarketingCampaignResponse and
 * back. The nested campaign object is handed to the Campaign adapter obtained from Moshi, so
 * parsing recurses into teasers and banners, and any failure there propagates out of this
 * fromJson. Both keys are required and must be non-null. Unknown keys are ignored, and the keys
 * may appear in any order.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MarketingCampaignResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketingCampaignResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "hash",
            "campaign",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hash")
    private val campaignAdapter: JsonAdapter<Campaign> =
        moshi.adapter(Campaign::class.java, emptySet(), "campaign")

    override fun fromJson(reader: JsonReader): MarketingCampaignResponse {
        var hash: String? = null
        var campaign: Campaign? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Duplicate keys overwrite: with {"hash":"a","hash":"b"}, the response keeps b.
                0 -> hash = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("hash", "hash", reader)
                1 -> campaign = campaignAdapter.fromJson(reader)
                    ?: throw unexpectedNull("campaign", "campaign", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with hash but no campaign key gets this far and then throws missingProperty
        // for campaign.
        return MarketingCampaignResponse(
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            campaign = campaign ?: throw missingProperty("campaign", "campaign", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MarketingCampaignResponse?
    ) {
        // Writing null is refused; wrap the adapter with nullSafe() for nullable output.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("campaign")
        campaignAdapter.toJson(writer, value_.campaign)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MarketingCampaignResponse)"

}
