/*
 * Looks up the audiences for a group and client reference, serving them from AudienceCache when
 * present and otherwise fetching them with an HTTP GET. getAudiences checks the configured
 * endpoint, builds the request URL and asks the cache, and only a cache miss leads to doRequest.
 * The OkHttp response then goes to handleOnResponse, which parses the body with Gson inside
 * asyncManager.runAsync. That method reports the result or the parse error through
 * AudienceCallback on the main thread and stores successful results in the cache.
 */
package ch.brivetro.digital.audience

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.managers.AsyncManager
import ch.brivetro.digital.network.OkHttpProvider
import ch.brivetro.digital.utils.LogUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class AudienceProvider(private val context: Context) {
    private val gson = Gson()
    private val asyncManager = AsyncManager.getInstance()
    private val audienceCache = AudienceCache(context)

    fun getAudiences(audienceGroup: String, callback: AudienceCallback) {
        // A missing endpoint setting ends the call with an IllegalStateException passed to
        // onError, and nothing is fetched or cached.
        val audienceEndpoint = BeagleNative.getEndpointUrl(AUDIENCE)
            ?: return callback.onError(IllegalStateException("\"audience\" endpoint from SDK settings are null"))

        // Parsing only checks that the endpoint is valid: the parsed Uri is not used, and the URL
        // below is built from the raw string.
        val uri = kotlin.runCatching { Uri.parse(audienceEndpoint) }

        uri.exceptionOrNull()?.let { error ->
            callback.onError(error)
            LogUtils.log(TAG, "Error parse audience endpoint", error)
            return
        }

        // A null client reference becomes an empty segment, so an endpoint "base" with group "g1"
        // gives "base/g1/".
        val clientRef = BeagleNative.getClientRef() ?: ""
        val endpointUrl = "$audienceEndpoint/$audienceGroup/$clientRef"

        // Serve cached audiences when present, otherwise fetch them from the endpoint
        audienceCache.readFromCache(audienceGroup, clientRef, object : AudienceCache.ReadFromCacheListener {
            override fun onRead(audiences: Audiences?) {
                if (audiences == null) {
                    doRequest(endpointUrl, audienceGroup, clientRef, callback)
                } else {
                    callback.onSuccess(audiences)
                }
            }
        })
    }

    /**
     * Sends a GET through the shared OkHttp client, enqueued through Firebase Performance
     * monitoring, and transport failures go straight to onError from OkHttp's callback.
     */
    private fun doRequest(endpointUrl: String, audienceGroup: String, clientRef: String, callback: AudienceCallback) {
        val client = OkHttpProvider.getInstance().okHttpClient
        val request = Request.Builder()
        request.url(endpointUrl).get()
        val call = client.newCall(request.build())
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                handleOnResponse(response, audienceGroup, clientRef, callback)
            }
        })
    }

    fun handleOnResponse(response: Response, audienceGroup: String, clientRef: String, callback: AudienceCallback) {
        // use closes the response when the block ends, so the body is fully parsed here before the
        // main-thread post runs.
        asyncManager.runAsync { response.use {
            if (response.isSuccessful) {
                val parsedResult = kotlin.runCatching {
                    val jsonReader = response.body?.charStream()
                    val resp: Audiences? = gson.fromJson(jsonReader, TypeToken.get(Audiences::class.java))
                    resp
                }

                parsedResult.exceptionOrNull()?.let { error ->
                    LogUtils.log(TAG, "Error parse audiences", error)
                }

                // Deliver the parse result on the main thread
                Handler(Looper.getMainLooper()).post {
                    // The cache is written only after onSuccess and only for a parsed result, so
                    // later lookups can be served without a request.
                    parsedResult.getOrNull()?.let { resp ->
                        callback.onSuccess(resp)
                        audienceCache.saveToCache(audienceGroup, clientRef, resp)
                    }

                    parsedResult.exceptionOrNull()?.let { error ->
                        callback.onError(error)
                    }
                }
            } else {
                // A non-2xx status reports an error that carries the code; this call is made
                // inside the runAsync block rather than posted to the main thread.
                callback.onError(Exception("http error code = ${response.code}"))
            }
        } }
    }

    companion object {
        private const val AUDIENCE = "audience"
        private const val TAG = "AudienceProvider"
    }

    fun clearCache() {
        audienceCache.clearCache()
    }

    interface AudienceCallback {
        fun onSuccess(audiences: Audiences)
        fun onError(error: Throwable)
    }
}
