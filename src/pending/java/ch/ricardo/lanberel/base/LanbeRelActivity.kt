package ch.ricardo.lanberel.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.qxl.Client.R
import e.i_2
import formui.ActivityValueProvider
import kotlinx.coroutines.CoroutineScope
import app.coroutines.i0_2
import androidx.compose.runtime.Composer
import app.common2.LanguageManager
import lanberel.LanbeRelViewModel
import parameters.ActivityParameters
import app.theme.ThemeComposables
import v5.d1_2
import org.koin.android.ext.android.getKoinScope

class LanbeRelActivity : org.koin.androidx.scope.ScopeActivity(0) {

    /**
     * formScope is taken from scope under the "lanbeRelScope" qualifier, so it must be released
     * before scope itself in onDestroy.
     */
    private val formScope: CoroutineScope =
        scope.b(null, org.koin.core.qualifier.named("lanbeRelScope"), CoroutineScope::class)

    /**
     * attachBaseContext runs before onCreate, so this is first resolved there. It must not depend
     * on anything set up in onCreate.
     */
    val contextWrapper: LanguageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().b(null, null, LanguageManager::class)
    }

    val activityDerivedValue: Lazy<Any?> = lazy(ActivityValueProvider(this, 0))

    private val viewModelLazy: Lazy<LanbeRelViewModel>

    /**
     * parameters is built once here, while the view model is resolved only on the first read of
     * viewModel.
     */
    init {
        val parameters = ActivityParameters(this, 3)
        // Resolves the view model from Koin against this activity's view model store
        viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
            val store = viewModelStore
            val creationExtras = defaultViewModelCreationExtras
            val koinScope = getKoinScope()
            uh0.a_2.a(
                LanbeRelViewModel::class,
                store,
                null,
                creationExtras,
                null,
                koinScope,
                parameters,
            )
        }
    }

    internal val viewModel: LanbeRelViewModel
        get() = viewModelLazy.value

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(contextWrapper.wrapContext(newBase))
    }

    /**
     * The lint suppression covers the portrait lock below.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only phones are locked to portrait. Tablets keep the system orientation.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        d1_2.a(window, false)

        val content =
            object : Function2<Composer, Int, Unit> {
                override fun invoke(
                    composer: Composer,
                    changed: Int,
                ) {
                    if ((changed and 0xb) != 2 || !composer.i()) {
                        ThemeComposables.AppTheme(
                            false,
                            t2.d_2.b(composer, 660598819, LanbeRelProviders(this@LanbeRelActivity)),
                            composer,
                            48,
                        )
                    } else {
                        composer.D()
                    }
                }
            }
        i_2.a(this, t2.b_2(444535794, content, true))
    }

    /**
     * Order matters: formScope, then scope it came from, then the framework teardown.
     */
    override fun onDestroy() {
        i0_2.c(formScope, null)
        scope.a()
        super.onDestroy()
    }

}
