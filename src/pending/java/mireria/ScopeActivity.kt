/*
 * Gives an activity a lazily built Koin scope: the result of getKoin().b for the activity's scope
 * id is used when not null, otherwise createScope makes one, and onCreate touches the scope so it
 * exists from creation onward.
 */
package mireria

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import org.koin.core.component.getScopeId
import org.koin.android.ext.android.getKoin

abstract class ScopeActivity(contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId), org.koin.android.scope.AndroidScopeComponent {

    override val scope: org.koin.core.scope.Scope by lazy {
        if (this is org.koin.android.scope.AndroidScopeComponent) {
            this.getKoin().b(this.getScopeId()) ?: createScope(this, this)
        } else {
            error("Activity should implement MireRiaComponent")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates the scope as soon as the activity is created
        checkNotNull(scope)
    }
}
