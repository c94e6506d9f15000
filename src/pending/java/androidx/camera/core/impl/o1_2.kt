/*
 * Adapts one object, held in b, to three callback interfaces: failures go to RemoteConfigManager,
 * resolver results branch on a, and edited text goes to a card form.
 */
package androidx.camera.core.impl

import android.os.SystemClock
import android.text.Editable
import card.CardFormHolder
import card.CardPasswordEvent
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.config.RemoteConfigManager
import executor.ExecutorHolder
import futures.CallbackFuture
import java.util.concurrent.atomic.AtomicReference
import app.selvifen.data.InputLayoutUtils

class o1_2(@JvmField val b: Any?, @JvmField val a: Int) :
    CallbackFuture.Resolver, OnFailureListener, AdyenTextInputEditText.a_2 {

    override fun onFailure(failure: Exception) {
        RemoteConfigManager.a(b as RemoteConfigManager, failure)
    }

    /**
     * With a equal to 0, the event is handed to q1_2 on the direct executor and a label with the
     * current uptime is returned; any other value of a stores the event in the AtomicReference.
     */
    override fun onResult(event: CallbackFuture.DataEvent): Any? {
        return when (a) {
            0 -> {
                val task = b as s1_2
                ExecutorHolder.directExecutor().execute(q1_2(0, task, event))
                task.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            else -> {
                (b as AtomicReference<Any?>).set(event)
                "Data closed"
            }
        }
    }

    /**
     * Each edit sends the new password text to the card delegate, then clears the error on its
     * input layout.
     */
    override fun b(editable: Editable) {
        val target: CardFormHolder = (b as CardFormHolder)
        target.cardDelegate.updateInputData(CardPasswordEvent(editable))
        val textInputLayout: TextInputLayout = target.binding.textInputLayoutKcpCardPassword
        InputLayoutUtils.hideError(textInputLayout)
    }
}
