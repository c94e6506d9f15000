/*
 * Fragment result listener that reads a Parcelable under the configured key and runs the action
 * only when that value is present.
 */
package ui.helpers

import android.os.Bundle
import android.os.Parcelable

class ParcelableResultListener<T : Parcelable>(
    private val bundleKey: String,
    private val action: (T) -> Unit,
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        bundle.getParcelable<T>(bundleKey)?.run(action)
    }
}
