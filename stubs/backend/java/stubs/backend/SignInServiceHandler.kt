/*
 * Backend stand-in (see Backend.kt): the hosted sign-in service that the app's sign-in SDK talks to (its calls and
 * its browser page reach these routes below /m/signin, see stubs/sdk SignInService). A plain stand-in: the page's
 * user name (nickname or e-mail) and password of a seeded user give a one-time code; the code (with its PKCE
 * verifier) gives the store's bearer token and an RS256-signed ID token of the user; the keys to check that
 * signature; the logout page sends the browser back. Not the real identity service.
 */
package stubs.backend

import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.UUID

fun Backend.installSignInService() {
    // The sign-in page's form: a seeded user's name and password give a code for the app's redirect address.
    route("GET", "/signin/authorize") { call ->
        val redirect = call.query("redirect_uri") ?: return@route Reply.error(400, "invalid_request", "redirect_uri is required")
        val login = call.query("username")
        val user = store.all("users").firstOrNull {
            (it["nickname"] == login || it["email"] == login) && it["password"] == call.query("password")
        } ?: return@route Reply.error(401, "invalid_grant", "Wrong email or password.")
        val code = UUID.randomUUID().toString()
        store.add("signin_codes", mutableMapOf(
            "code" to code, "user_id" to user["id"], "client_id" to call.query("client_id"), "nonce" to call.query("nonce"),
            "challenge" to call.query("code_challenge"), "scope" to call.query("scope"),
            // The ID token's issuer: the tenant that the app's redirect address names.
            "issuer" to "https://" + redirect.substringAfter("://").substringBefore('/') + "/",
        ))
        val state = call.query("state")?.let { "&state=" + java.net.URLEncoder.encode(it, "UTF-8") }.orEmpty()
        Reply(302, "", headers = mapOf("Location" to "$redirect?code=$code$state"))
    }

    route("POST", "/signin/oauth/token") { call ->
        val body = call.json()
        val grant = store.all("signin_codes").firstOrNull { it["code"] == body["code"] }
            ?: return@route Reply.json(mapOf("error" to "invalid_grant", "error_description" to "Invalid authorization code"), 403)
        store.all("signin_codes").remove(grant)
        val verifier = body["code_verifier"]?.toString().orEmpty()
        if (base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) != grant["challenge"]) {
            return@route Reply.json(mapOf("error" to "invalid_grant", "error_description" to "Failed PKCE verification"), 403)
        }
        val user = store.find("users", grant["user_id"])!!
        val now = System.currentTimeMillis() / 1000
        val idToken = signedToken(mapOf(
            "iss" to grant["issuer"], "sub" to "auth0|" + Store.text(user["id"]), "aud" to grant["client_id"],
            "iat" to now, "exp" to now + 86400, "nonce" to grant["nonce"], "email" to user["email"], "name" to user["nickname"],
            "nickname" to user["nickname"],
        ).filterValues { it != null })
        Reply.json(mapOf(
            "access_token" to store.issueToken(user["id"]), "id_token" to idToken, "refresh_token" to UUID.randomUUID().toString(),
            "token_type" to "Bearer", "expires_in" to 86400, "scope" to grant["scope"],
        ))
    }

    route("GET", "/signin/.well-known/jwks.json") { _ ->
        val key = signingKeys.public as RSAPublicKey
        Reply.json(mapOf("keys" to listOf(mapOf(
            "kty" to "RSA", "use" to "sig", "alg" to "RS256", "kid" to KEY_ID,
            "n" to base64Url(key.modulus.toByteArray().dropWhile { it == 0.toByte() }.toByteArray()),
            "e" to base64Url(key.publicExponent.toByteArray()),
        ))))
    }

    // The logout page: the browser goes back to the app's address.
    route("GET", "/signin/v2/logout") { call ->
        val back = call.query("returnTo") ?: return@route Reply.error(400, "invalid_request", "returnTo is required")
        Reply(302, "", headers = mapOf("Location" to back))
    }
}

private const val KEY_ID = "stand-in"

private val signingKeys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }

private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

private fun signedToken(claims: Map<String, Any?>): String {
    val content = base64Url(Json.write(mapOf("alg" to "RS256", "typ" to "JWT", "kid" to KEY_ID)).toByteArray()) + "." +
        base64Url(Json.write(claims).toByteArray())
    val signature = Signature.getInstance("SHA256withRSA").apply { initSign(signingKeys.private); update(content.toByteArray()) }.sign()
    return content + "." + base64Url(signature)
}
