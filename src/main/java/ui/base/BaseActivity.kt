/*
 * Base activity that inflates a subclass-supplied view binding in onCreate, keeps phones in
 * portrait, and passes every context it hands out (base, configuration and application) through
 * LocaleManager.wrapContext. setAppLocale builds on this by storing the new language, setting the
 * JVM default locale, clearing web state and cached strings, and then recreating the activity so
 * that a fresh instance is attached.
 */
package ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebStorage
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import app.common2.StringResources
import app.lanberel.WebViewHolder
import com.qxl.Client.R
import locale2.LocaleManager
import org.koin.android.ext.android.inject
import java.util.Locale

abstract class BaseActivity<Binding : ViewBinding> : AppCompatActivity() {

    private val stringResources: StringResources by inject()

    lateinit var binding: Binding

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The is_tablet flag comes from resources, so resource qualifiers can give it different
        // values; orientation is fixed only when it is false.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (!isTablet) {
            // Phone - portrait orientation
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // binding is lateinit, so it must be assigned here before any subclass code reads it, or
        // that access throws.
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Final so that subclasses cannot bypass the locale wrapping of the base context.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrapContext(newBase))
    }

    final override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        val context = super.createConfigurationContext(overrideConfiguration)
        return LocaleManager.wrapContext(context)
    }

    final override fun getApplicationContext(): Context {
        return LocaleManager.wrapContext(super.getApplicationContext())
    }

    final override fun getDelegate(): AppCompatDelegate {
        return super.getDelegate()
    }

    fun setAppLocale(newLocale: Locale) {
        // Drop web storage and the shared WebView
        WebStorage.getInstance().deleteAllData()
        WebViewHolder.webView = null
        WebViewHolder.currentUrl = null

        LocaleManager.localePreferences.setCurrentLanguage(newLocale.language)

        Locale.setDefault(newLocale)

        LocaleManager.createLocalizedContext(this, newLocale)

        // Reload strings and recreate the activity in the new locale
        stringResources.reset()
        // Runs last, after the stored language and default locale change, so the recreated
        // instance starts with them in place.
        recreate()
    }

    abstract fun createBinding(inflater: LayoutInflater): Binding
}
