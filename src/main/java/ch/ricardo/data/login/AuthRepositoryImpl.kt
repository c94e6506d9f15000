/*
 * Turns the API's login and token-refresh responses into the values the auth layer uses. Each
 * request runs inside ApiErrorWrapper.wrapApiError, so that wrapper's error handling applies to
 * both calls.
 */
package ch.ricardo.data.login

import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.AuthData
import ch.ricardo.data.models.request.auth.RefreshTokenRequest
import ch.ricardo.data.models.request.login.LoginRequest
import api.ApiService
import auth.AuthRepository

internal class AuthRepositoryImpl(private val apiService: ApiService) : AuthRepository {
    override suspend fun login(login: String, password: String): AuthData {
        val result = ApiErrorWrapper.wrapApiError {
            apiService.login(
                LoginRequest(
                    login,
                    password
                )
            )
        }
        // Only these four fields of the login response are carried into AuthData.
        return AuthData(
            accessToken = result.accessToken,
            identityToken = result.identityToken,
            refreshToken = result.refreshToken,
            customerId = result.customerId
        )
    }

    override suspend fun refreshAuthToken(token: String): String {
        val result = ApiErrorWrapper.wrapApiError {
            apiService.refreshToken(RefreshTokenRequest(token))
        }
        // Only the access token of the refresh response is returned to the caller.
        return result.accessToken
    }
}
