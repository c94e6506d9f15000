/*
 * Fragment result listener that reads the string under one fixed key and passes it to the action,
 * or null when the key is absent.
 */
package ui.helpers

import android.os.Bundle

class CategoriesFilterListener(
    private val action: (String?) -> Unit,
) : (String, Bundle) -> Unit {

    private val bundleKey = "CATEGORIES_FILTER_KEY_BUNDLE_KEY"

    override fun invoke(requestKey: String, bundle: Bundle) {
        action.invoke(bundle.getString(bundleKey))
    }
}
