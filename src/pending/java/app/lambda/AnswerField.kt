/*
 * Composes a full-width, bottom-arranged column with a header showing the model's title and
 * description, above a bottom container that holds the answer input. The answer text lives in a
 * remembered MutableState, created by ActionRunner kind 0 and keyed on the prefilled text.
 * AnswerFieldComposable edits that state and hands its value to onValueChange. The changed bitmask
 * decides whether the body can be skipped, and the restart scope re-runs the function through
 * AnswerFieldRenderer.
 */
package app.lambda

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.runtime.MutableState
import l2.l2_2
import androidx.compose.runtime.CompositionLocalMap
import l2.p3_2
import androidx.compose.runtime.ScopeUpdateScope
import r3.i0_2
import app.ui2.BottomContainer
import zd.HeaderSection
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.internal.composableLambda

fun AnswerField(modifier: Modifier, model: SaveMessageLayout.SaveMessageLayoutModel, onValueChange: Function1<String, Unit>, compose: Composer, changed: Int) {
    var currentModifier = modifier
    val composer = compose.h(-41021839)
    var dirty = changed or 6
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.I(model)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.y(onValueChange)) 256 else 128)
    }
    if ((dirty and 0x2db) == 146 && composer.i()) {
        composer.D()
    } else {
        // From here the header is padded from the bare Modifier, and this is also the value the
        // restart scope captures.
        currentModifier = Modifier
        val fill: FillElement = Modifier.fillMaxWidth()
        val arrangement = androidx.compose.foundation.layout.Arrangement.Bottom

        // Column layout node filling the available space.
        composer.v(-483455358)
        val measurePolicy: i0_2 = columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer)
        composer.v(-1323940314)
        val keyHash = composer.P
        val locals: CompositionLocalMap = composer.P()
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val content = r3.x_2.b(fill)
        // Building the node needs the composer's a to be an Applier; otherwise l2.i_2.a() runs and
        // a NullPointerException is thrown.
        if (composer.a !is Applier<*>) {
            l2.i_2.a()
            throw NullPointerException()
        }
        composer.B()
        if (composer.O) {
            composer.C(factory)
        } else {
            composer.o()
        }
        p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer)
        p3_2.b(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only for a fresh node, or when the stored value differs from
        // keyHash.
        if (composer.O || composer.w() != keyHash) {
            com.google.android.gms.internal.ads.b_2.c(keyHash, composer, keyHash, setKeyHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, content, l2_2(composer), composer, 2058660585)

        // Answer state, saved across recreation and initialised from the model's prefilled text.
        val keys = arrayOf<Any?>(model.textToPrefill)
        composer.v(-544078187)
        val modelChanged = (dirty and 0x70) == 32
        var initial = composer.w()
        // A changed model builds a new initializer; otherwise the stored one is reused.
        if (modelChanged || initial === Composer.Empty) {
            initial = ActionRunner(model, 0)
            composer.p(initial)
        }
        val init = initial as Function0<*>
        composer.T(false)
        val answerState = v2.e_2.a(keys, null, null, init, composer, 6) as MutableState<String>

        HeaderSection(
            currentModifier.padding(AppTheme.dimensions.spacings.spacing),
            model.title,
            model.description,
            composer,
            0
        )
        BottomContainer(0, composableLambda(composer, 1031363375, true, AnswerFieldComposable(answerState, onValueChange)), composer, 54)
        androidx.datastore.preferences.protobuf.e_2.d(composer, false, true, false, false)
    }
    // The renderer reruns with the same arguments, ORing 1 into the caller's changed flags.
    val scope: ScopeUpdateScope? = composer.X()
    if (scope != null) {
        scope.d = AnswerFieldRenderer(currentModifier, model, onValueChange, changed)
    }
}
