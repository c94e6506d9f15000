/*
 * Adapts one untyped target to two callbacks: a text change casts it to l_2 and forwards an o_2
 * built from a date, and a task success invokes it as a function.
 */
package detection

import android.text.Editable
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.gms.tasks.OnSuccessListener
import ws.l_2
import ws.o_2

internal class ExpiryDateChangeListener(private val target: Any) : AdyenTextInputEditText.a_2, OnSuccessListener<Any?> {
    override fun b(editable: Editable) {
        with(target as l_2) {
            val date = a.k.date
            e.y(o_2(date, 0))

            mu.o_2.b(a.u)
        }
    }

    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }

}
