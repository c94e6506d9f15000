package network.aws

import io.ktor.client.request.HttpRequestBuilder
import kotlinx.datetime.Instant

/**
 * Signs a Ktor request for the backend (FmaAwsRequestSigner); interceptors.FmaRequestSigner copies the signature
 * headers of the returned request onto the outgoing one.
 */
interface RequestSigner {
    suspend fun getSignedRequest(request: HttpRequestBuilder, timestamp: Instant): HttpRequestBuilder
}
