/*
 * Base activity that wraps every context it hands out with LocaleHelper, so resources follow the
 * stored language. onCreate locks phones to portrait and sets the subclass layout. changeLanguage
 * clears web storage, the CacheState values and the CacheCleaner, saves and applies the new
 * locale, then recreates the activity.
 */
package ch.ricardo.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebStorage
import androidx.appcompat.app.AppCompatDelegate
import cache.CacheCleaner
import cachestate.CacheState
import ch.ricardo.util.locale.LocaleHelper
import com.qxl.Client.R
import delegate.DelegateActivity
import delegate.DelegateWrapper
import di.GlobalKoin
import kotlin.LazyThreadSafetyMode
import java.util.Locale

abstract class BaseActivity : DelegateActivity() {
    abstract fun getLayoutId(): Int

    /**
     * CacheCleaner is resolved from GlobalKoin only when changeLanguage first runs.
     */
    private val lazyDependency: Lazy<CacheCleaner> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlobalKoin.getKoin(this).get(CacheCleaner::class, null, null) }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here means every resource lookup of this activity, including during
        // setContentView, uses the wrapped context.
        val context = LocaleHelper.wrapContext(newBase)
        super.attachBaseContext(context)
    }

    /**
     * To force localized behavior when creating a context from a ContextWrapper
     */
    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        val context = super.createConfigurationContext(overrideConfiguration)
        val localizedContext = LocaleHelper.wrapContext(context)
        return localizedContext
    }

    override fun getApplicationContext(): Context {
        // Callers of applicationContext also get a locale-wrapped context instead of the raw
        // application one.
        return LocaleHelper.wrapContext(super.getApplicationContext())
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only devices whose is_tablet resource is false are locked to portrait; tablets keep free
        // rotation.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(getLayoutId())
    }

    override fun getDelegate(): AppCompatDelegate {
        return DelegateWrapper(super.getDelegate())
    }

    fun changeLanguage(locale: Locale) {
        WebStorage.getInstance().deleteAllData()
        CacheState.primaryValue = null
        CacheState.secondaryValue = null

        LocaleHelper.getLocaleStorage().saveLanguage(locale.language)
        // The process-wide default locale is changed as well, so locale-dependent formatting
        // follows the new language.
        Locale.setDefault(locale)
        LocaleHelper.updateContextLocale(this, locale)
        lazyDependency.value.clear()
        // recreate comes last, so the new instance is built only after caches are cleared and the
        // language is saved and applied.
        recreate()
    }
}
