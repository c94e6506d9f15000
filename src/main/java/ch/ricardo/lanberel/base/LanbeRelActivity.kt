package ch.ricardo.lanberel.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.qxl.Client.R
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.common2.LanguageManager
import ch.ricardo.shared.data.models.GeneratedSelling
import lanberel.LanbeRelViewModel
import app.theme.ProvideTheme
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LanbeRelActivity : org.koin.androidx.scope.ScopeActivity(0) {

    /**
     * formScope is taken from scope under the "lanbeRelScope" qualifier, so it must be released
     * before scope itself in onDestroy.
     */
    private val formScope: CoroutineScope =
        scope.get(org.koin.core.qualifier.named("lanbeRelScope"))

    /**
     * attachBaseContext runs before onCreate, so this is first resolved there. It must not depend
     * on anything set up in onCreate.
     */
    val contextWrapper: LanguageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LanguageManager>()
    }

    /**
     * The view model is resolved only on the first read of viewModel, with the AI-generated listing the sell tab
     * passes as the "listingGenerated" extra (null without it).
     */
    internal val viewModel: LanbeRelViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<GeneratedSelling>("listingGenerated"))
    }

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

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            ProvideTheme(false) {
                LanbeRelProviders(this@LanbeRelActivity)
            }
        }
    }

    /**
     * Order matters: formScope, then scope it came from, then the framework teardown.
     */
    override fun onDestroy() {
        formScope.cancel()
        scope.close()
        super.onDestroy()
    }

}
