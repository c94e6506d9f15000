package analytics2

import android.app.Application
import app.article.ui.ResultDrawableLambda
import app.articles.LanbeRelLambda
import sdk.SdkAdapter

interface AddApptrSdk {

    /**
     * targeting may be null to request a banner without category targeting.
     */
    fun requestBanner(language: String, targeting: String?, onSuccess: ResultDrawableLambda, onError: LanbeRelLambda)

    fun init(application: Application)

    fun createAdapter(): SdkAdapter
}
