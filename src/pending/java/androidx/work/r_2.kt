/*
 * Bundles six callbacks in one Function1 and picks the behaviour by kind, with the else branch
 * serving every kind other than 0 to 4. Each branch reads captured, and usually input, as the type
 * that branch expects, so a wrong type throws ClassCastException when invoked.
 */
package androidx.work

import com.adyen.checkout.await.AwaitConfiguration
import com.adyen.checkout.components.core.CheckoutConfiguration
import downloads.DownloadProgressTracker
import transfer.DownloadProgress
import wc0.a2_2

class r_2(
    val captured: Any,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                (captured as r20.c_2).cancel(false)
                Unit
            }
            1 -> {
                b2.p0_2(captured as b2.n1_2)
            }
            2 -> {
                (input as gb0.d0_2).k().h(a2_2.INVARIANT, (captured as db0.l_2).u())
            }
            3 -> {
                (input as CheckoutConfiguration).a(captured as AwaitConfiguration)
                Unit
            }
            4 -> {
                val list = input as List<Any?>
                val map = LinkedHashMap<String, Any?>()
                // An odd-sized list throws IllegalStateException. Otherwise alternate items become
                // keys and values: for example, ["a", 1, "b", 2] gives {a=1, b=2}. A repeated key
                // keeps its last value, and LinkedHashMap keeps insertion order.
                if (list.size % 2 != 0) error("non-zero remainder")
                for (i in list.indices step 2) {
                    map[list[i] as String] = list.get(i + 1)
                }
                (captured as Function1<Map<String, Any?> , Any?>).invoke(
                    map
                )
            }
            else -> {
                val bytes = (input as Number).toLong()

                val tracker = captured as DownloadProgressTracker
                // Integer percentage of tracker.total, truncated: 250 bytes of 1000 gives 25.
                val percent = (100 * bytes / tracker.total).toInt()
                val progress = DownloadProgress(bytes, percent)

                tracker.progress.k(null, progress)
                Unit
            }
    }}
