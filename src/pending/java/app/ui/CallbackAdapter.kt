/*
 * Routes five unrelated callbacks to target, casting target to the type each one needs. Picked
 * Uris go to a UriPicker.GetContentLauncher, a finished task is processed against an m50.e_2,
 * failures go to rw.a_2, and edited text goes to ws.l_2. A session event is turned into UTF-8
 * bytes, and apply ignores target. Calling a method whose cast does not fit target throws
 * ClassCastException; only onFailure accepts a null target.
 */
package app.ui

import android.net.Uri
import android.text.Editable
import android.util.Log
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONException
import kotlin.text.Charsets

class CallbackAdapter(
    val target: Any?,
) : androidx.activity.result.ActivityResultCallback<Any?>,
    Continuation<Any?, Any?>,
    m00.g_2<Any?, Any?>,
    AdyenTextInputEditText.a_2,
    OnFailureListener
{
    // result must be a List<Uri>; it is handed unchanged to onUriReceived.
    override fun a(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val uris = result as List<Uri>
        val launcher = target as UriPicker.GetContentLauncher
        launcher.onUriReceived(uris)
    }

    // Returns false for a failed task without touching remoteConfig. On success it replaces
    // activatedCache.c with a completed null task and deletes the file storage.b, each under that
    // object's lock. It then uses a non-null result to update remoteConfig.a with its experiments
    // and to send the rollouts state to every subscriber. JSONException, j30.a_2 and m50.g_2 are
    // only logged, and the method still returns true, as it also does for a null result.
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = target as m50.e_2
        val activated: Boolean
        if (task.isSuccessful) {
            val activatedCache = remoteConfig.c
            synchronized(activatedCache) {
                activatedCache.c = Tasks.forResult(null)
            }
            val storage = activatedCache.b
            synchronized(storage) {
                storage.a.deleteFile(storage.b)
            }
            val result = task.result as com.google.firebase.remoteconfig.internal.b_2?
            if (result != null) {
                val experiments: JSONArray = result.d
                val abtManager = remoteConfig.a
                if (abtManager != null) {
                    try {
                        abtManager.b(m50.e_2.h(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: j30.a_2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val rolloutsPublisher = remoteConfig.k
                try {
                    val rolloutsState = rolloutsPublisher.b.a(result)
                    for (subscriber in rolloutsPublisher.d) {
                        rolloutsPublisher.c.execute(com.taltator.addapptr.internal.config.a_2(2, subscriber, rolloutsState))
                    }
                } catch (e: m50.g_2) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }

    override fun onFailure(ex: Exception) {
        (target as rw.a_2?)?.a(ex)
    }

    override fun b(s: Editable) {
        ws.l_2.b(target as ws.l_2, s)
    }

    // src must be an r50.w_2; the encoded text is logged at debug level before being returned as
    // UTF-8 bytes.
    override fun apply(src: Any?): Any? {
        val value = src as r50.w_2
        val encoded = r50.x_2.b.a(value)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }
}
