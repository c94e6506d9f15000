/*
 * Adds an AWS Signature Version 4 style signature to each OkHttp request as the X-Authorization
 * header, along with the r-amz-date timestamp it signed. The canonical request joins the method,
 * the encoded path, the sorted query, the selected lowercased headers plus host and date, and the
 * SHA-256 of the body. The hash of that canonical request goes into the string to sign. The
 * signing key is an HMAC chain built from the secret key and the day stamp.
 */
package ch.ricardo.data.api.interceptors

import network.aws.NetworkConfig
import network.aws.alwaysSignedHeaders
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Signs every outgoing request the way the Ktor client's FmaRequestSigner does (network.aws.FmaAwsRequestSigner):
 * the request's method, path, query, signed headers and body hash, with the keys of the NetworkConfig from Koin.
 * It runs after HeadersInterceptor, so the headers that one adds are signed too.
 */
object SigningInterceptor : Interceptor, KoinComponent {

    /**
     * The config is resolved from Koin once, on the first intercepted request, with synchronized
     * initialization. Koin has to be started before any request goes out.
     */
    private val networkConfig by inject<NetworkConfig>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // One instant feeds both the full timestamp and the day stamp, so the two cannot fall on
        // different days around midnight UTC.
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val xamzDate = now.format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'"))
        val dateStamp = now.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        // Only lowercased names that are in alwaysSignedHeaders or start with r- are kept. Because
        // the map is keyed by the lowercase name, names that differ only in case keep one value.
        // host and r-amz-date are put afterwards and replace any entry of the same name.
        val headersList = request.headers.names()
            .associate { it.lowercase() to request.header(it)!! }
            .filterKeys { it in alwaysSignedHeaders || it.startsWith("r-") }
            .toMutableMap()
            .apply {
                put("host", request.url.host)
                put("r-amz-date", xamzDate)
            }
        // The body is copied into a buffer only so it can be hashed. A request without a body
        // hashes zero bytes.
        val body = Buffer().also { request.body?.writeTo(it) }
        val payloadHash = body.sha256().hex()
        val signedHeaders = headersList.keys.sorted().joinToString(";")
        val credentialScope = "$dateStamp/aws4_request"
        // Query names are sorted, and each name's values are joined with commas without
        // re-encoding. Header lines are sorted and end with a newline, so an empty line separates
        // them from the signed-header list.
        val canonicalRequest = listOf(
            request.method,
            request.url.encodedPath,
            request.url.queryParameterNames.sorted()
                .joinToString("&") { "$it=${request.url.queryParameterValues(it).joinToString(",")}" },
            headersList.entries.map { "${it.key}:${it.value}" }.sorted().joinToString("\n") + "\n",
            signedHeaders,
            payloadHash,
        ).joinToString("\n")
        val stringToSign = listOf(
            "AWS4-HMAC-SHA256",
            xamzDate,
            credentialScope,
            canonicalRequest.encodeUtf8().sha256().hex(),
        ).joinToString("\n")
        // The key is derived in two steps: an HMAC of the day stamp keyed by AWS4 plus the secret,
        // then an HMAC of aws4_request keyed by that result.
        val dateKey = dateStamp.encodeUtf8().hmacSha256("AWS4${networkConfig.signatureKeys.secretFMAKey}".encodeUtf8())
        val signatureKey = "aws4_request".encodeUtf8().hmacSha256(dateKey)
        val signature = stringToSign.encodeUtf8().hmacSha256(signatureKey).hex()
        // header() replaces any earlier r-amz-date, so the value sent equals the value that was
        // signed.
        return chain.proceed(
            request.newBuilder()
                .header("r-amz-date", xamzDate)
                .header(
                    "X-Authorization",
                    "AWS4-HMAC-SHA256 Credential=${networkConfig.signatureKeys.accessKey}/$credentialScope, " +
                        "SignedHeaders=$signedHeaders, Signature=$signature",
                )
                .build()
        )
    }
}
