/*
 * Handles one argument in one of three ways chosen by kind, and reads its three stored values
 * differently for each kind. Kind 0 comes from the step-navigation constructor and turns a step
 * event into a back, next or exit call. Kind 1 builds and returns a view wired to a camera
 * controller with a tracking-number analyzer. Every other kind passes three strings to a prepared
 * SQL statement. Each branch casts the stored values, so a value that does not match the kind
 * throws.
 */
package description.form

import android.content.Context
import android.widget.LinearLayout
import androidx.camera.core.impl.f2_2
import androidx.camera.core.impl.g1_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.banner.ScanResultHandler
import app.article.ui.OnBackAction
import ch.ricardo.tracking.TrackingNumberAnalyzer
import app.listing4.StepEvent
import app.listing4.StepNavigator
import androidx.lifecycle.lifecycleScope

// Shared handler class; what the captured values hold depends on `kind`.
class DescriptionScreenDispatcher : (Any?) -> Any? {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(onBack: OnBackAction, navigator: StepNavigator, onClose: Function0<*>) {
        kind = 0
        first = onBack
        // The navigator goes into third and onClose into second, and kind 0 reads them back from
        // those same slots.
        third = navigator
        second = onClose
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = p1 as StepEvent
                val onBack = first as Function0<*>
                val navigator = third as StepNavigator
                when (event) {
                    StepEvent.Back -> onBack.invoke()
                    // For Next, null is passed to the navigator's onNext.
                    StepEvent.Next -> navigator.onNext.invoke(null)
                    StepEvent.Exit -> (second as Function0<*>).invoke()
                }
                return Unit
            }
            1 -> {
                val context = p1 as Context
                // Here first is the controller, second the lifecycle owner and third the callback
                // for found tracking information, which differs from kind 0's layout.
                val cameraController = first as b1.h_2
                val lifecycleOwner = second as LifecycleOwner
                val onTrackingInformationFound = third as Function1<*, *>
                val previewView = b1.v_2(context)
                // A value of -1 in both dimensions is MATCH_PARENT, so the view fills its parent.
                previewView.setLayoutParams(LinearLayout.LayoutParams(-1, -1))
                previewView.setBackgroundColor(-16777216)
                previewView.setImplementationMode(b1.v_2.d_2.COMPATIBLE)
                previewView.setScaleType(b1.v_2.g_2.FILL_START)
                // The found-information callback is wrapped in a kind-2 ScanResultHandler before
                // it reaches the analyzer.
                val resultHandler = ScanResultHandler(onTrackingInformationFound, 2)
                val targetSize = b1.e_2.b_2()
                h0.n_2.a()
                val currentSize = cameraController.h
                // The controller's size and config are rewritten only when the target size differs
                // from the current one.
                if (currentSize != targetSize) {
                    cameraController.h = targetSize
                    val config: f2_2 = cameraController.g.f as g1_2
                    cameraController.g(config.h(g1_2.F, 0), cameraController.g.E())
                    cameraController.f()
                }
                val mainExecutor = ContextCompat.getMainExecutor(context)
                val analyzer = TrackingNumberAnalyzer(resultHandler, lifecycleOwner.lifecycleScope)
                h0.n_2.a()
                // This compares by identity. The analyzer is a new object on each call, so the
                // executor and analyzer are reassigned every time this kind runs.
                if (cameraController.f !== analyzer || cameraController.e !== mainExecutor) {
                    cameraController.e = mainExecutor
                    cameraController.f = analyzer
                    cameraController.g.G(mainExecutor, analyzer)
                }
                h0.n_2.a()
                cameraController.y = lifecycleOwner
                cameraController.f()
                previewView.setController(cameraController)
                // This kind acts as a factory that takes a Context and returns the configured view
                // with the controller attached.
                return previewView
            }
            else -> {
                val statement = p1 as app.cash.sqldelight.db.SqlPreparedStatement
                val query = first as String
                // Passes first, second and third with indexes 0, 1 and 2, each cast to String.
                statement.e(0, query)
                statement.e(1, second as String)
                statement.e(2, third as String)
                return Unit
            }
        }
    }

    /**
     * Stores the values exactly as given, with no check that they fit the kind.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }
}
