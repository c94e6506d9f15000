/*
 * Forwards every non-null broadcast Intent to the handleDeeplink callback; the Context is not
 * used.
 */
package deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DeeplinkReceiver(private val handleDeeplink: (Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.also { handleDeeplink(it) }
    }
}
