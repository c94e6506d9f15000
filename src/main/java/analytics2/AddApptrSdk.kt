/*
 * Declares the ad SDK operations: setup, a callback-based banner request keyed by language and
 * optional targeting, and adapter creation.
 */
package analytics2

import android.app.Application
import android.view.ViewGroup
import sdk.SdkAdapter

interface AddApptrSdk {

    fun requestBanner(language: String, targeting: String?, onSuccess: (ViewGroup) -> Unit, onError: (String) -> Unit)

    fun init(application: Application)

    fun createAdapter(): SdkAdapter
}
