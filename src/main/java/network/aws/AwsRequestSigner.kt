/*
 * Signs an outgoing Ktor request in the AWS4-HMAC-SHA256 style. It formats the given instant in
 * UTC, selects and lower-cases the headers to sign, and hashes the body. It then builds a
 * canonical request and a string to sign, and chains three HMACs from the secret key to get the
 * signature. The result is a new builder taken from the input, with host, r-amz-date and
 * X-Authorization appended.
 */
package network.aws

import co.touchlab.kermit.Logger
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.http.encodedPath
import io.ktor.util.toLowerCasePreservingASCIIRules
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import okio.use
import java.io.IOException

class FmaAwsRequestSigner(
    private val networkConfig: NetworkConfig,
) : RequestSigner {
    override suspend fun getSignedRequest(
        request: HttpRequestBuilder,
        timestamp: Instant,
    ): HttpRequestBuilder {
        val dateTime = timestamp.toLocalDateTime(TimeZone.UTC)

        // Produces yyyyMMdd'T'HHmmss'Z'; padTwo turns month 3 and day 9 into 03 and 09.
        val xamzDate = "${dateTime.year}${dateTime.monthNumber.padTwo()}${dateTime.dayOfMonth.padTwo()}" +
            "T${dateTime.hour.padTwo()}${dateTime.minute.padTwo()}${dateTime.second.padTwo()}Z"
        val date = timestamp.toLocalDateTime(TimeZone.UTC)
        val dateStamp = "${date.year}${date.monthNumber.padTwo()}${date.dayOfMonth.padTwo()}"
        // Keeps only the first value of each header, lower-cases names, and keeps names in
        // alwaysSignedHeaders or starting with r-; e.g. User-Agent, Accept and R-Trace leave
        // user-agent and r-trace.
        val headersList = request.headers.entries()
            .associate { entry -> entry.key.toLowerCasePreservingASCIIRules() to entry.value.first() }
            .filterKeys { it in alwaysSignedHeaders || it.startsWith("r-") }
            .toMutableMap()
            .apply {
                // Put after filtering so host and r-amz-date are always signed and replace any
                // incoming values.
                put("host", request.url.host)
                put("r-amz-date", xamzDate)
            }
        val payloadHash = stringifyBody(request).encodeUtf8().sha256().hex()
        // Uses the same keys as the canonical headers, so both list the names in one sorted order,
        // e.g. host;r-amz-date;r-trace;user-agent.
        val signedHeaders = headersList.keys.map { it.lowercase() }.sorted().joinToString(";")
        val credentialScope = "$dateStamp/aws4_request"

        // Query parameters are sorted by name and repeated values are joined with commas; the
        // header block gets a trailing newline before the signed-header list.
        val stringToSign = run {
            // Create Canonical Request
            val canonicalRequest = listOf(
                // HTTP request method
                request.method.value,
                // Canonical URI parameter
                request.url.encodedPath,
                // Canonical query string
                request.url.parameters.entries()
                    .sortedBy { it.key }
                    .joinToString("&") { "${it.key}=${it.value.joinToString(",")}" },
                // Canonical headers
                headersList.entries.map { "${it.key.lowercase()}:${it.value}" }.sorted().joinToString("\n") + "\n",
                signedHeaders,
                payloadHash,
            ).joinToString("\n")

            // Prepare string to sign
            listOf(
                "AWS4-HMAC-SHA256",
                xamzDate,
                credentialScope,
                canonicalRequest.encodeUtf8().sha256().hex(),
            ).joinToString("\n")
        }

        // Computes dateKey = HMAC(AWS4+secret, dateStamp) and signatureKey = HMAC(dateKey,
        // aws4_request), then the hex HMAC of stringToSign; okio's hmacSha256 takes the key as its
        // argument.
        val signature = run {
            // Each step uses the previous result as the HMAC key
            val dateKey = dateStamp.encodeUtf8()
                .hmacSha256("AWS4${networkConfig.signatureKeys.secretFMAKey}".encodeUtf8())
            val signatureKey = "aws4_request".encodeUtf8().hmacSha256(dateKey)
            stringToSign.encodeUtf8().hmacSha256(signatureKey).hex()
        }

        // X-Authorization carries the access key, credential scope, signed header names and
        // signature.
        return request {
            takeFrom(request)
            headers {
                append("host", request.url.host)
                append("r-amz-date", xamzDate)
                append(
                    "X-Authorization",
                    "AWS4-HMAC-SHA256 Credential=${networkConfig.signatureKeys.accessKey}/$credentialScope, " +
                        "SignedHeaders=$signedHeaders, Signature=$signature",
                )
            }
        }
    }

    private fun Int.padTwo(): String = if (this < 10) "0$this" else toString()

    /**
     * An IOException is logged and yields an empty string, as does a body type not matched below,
     * so the payload hash then covers empty input.
     */
    private suspend fun stringifyBody(request: HttpRequestBuilder): String = Buffer().use { buffer ->
        try {
            when (val body = request.body) {
                is OutgoingContent.ByteArrayContent -> buffer.write(body.bytes().toByteString())
                is OutgoingContent.ReadChannelContent -> body.readFrom().readUTF8Line(Int.MAX_VALUE)?.let {
                    buffer.write(it.encodeUtf8())
                }

                is TextContent -> buffer.write(body.text.encodeUtf8())
            }
            buffer.readUtf8()
        } catch (e: IOException) {
            Logger.e(e) { "Invalid request body" }
            ""
        }
    }
}
