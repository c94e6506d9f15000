package mfa.api

import ch.ricardo.authentication.mfa.data.network.FMATicketResponse
import ch.ricardo.authentication.mfa.data.network.MFARequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The second-factor API of MFAServiceImpl, written from its call (the interface is absent from the tree): the ticket
 * that a device enrols with. The DI builds it from the "mfa-retrofit" client.
 */
interface MfaApiService {

    @POST("mfa/associate")
    suspend fun createTicket(
        @Header("Authorization") authorization: String,
        @Body mfaRequest: MFARequest,
    ): Response<FMATicketResponse>
}
