/*
 * Composes one picker row for an AttributeSnapshot. It is a Surface whose body is a padded column:
 * first a row with the resolved label on the left and a copy action on the right, then a row
 * showing the resolved value through TextLambda. The clipboard, the Android context and the
 * resolved value feed both the Surface click (ImageClick) and the copy text click (CopyClick).
 * Each of the three layouts follows the same sequence of composer calls. The closing run of H and
 * q calls near the end mirrors those openings, so a layout level can only be added or removed at
 * both ends together.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import android.content.Context
import androidx.compose.material.Text
import androidx.compose.material.Surface
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import androidx.compose.material.Shapes
import androidx.compose.material.LocalShapes
import ch.ricardo.shared.ui.model.TextResolver
import app.theme.AppTheme
import l2.p3_2
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.internal.composableLambda

fun renderPickerItem(model: AttributeSnapshot, composer: Composer, changed: Int) {
    val current = composer.h(1859452474)
    val dirty = if ((changed and 0xe) == 0) (if (current.I(model)) 4 else 2) or changed else changed
    // With dirty 2, (2 and 0xb) == 2, so if i() also returns true, D() is called and nothing below
    // is built. With dirty 4 the else branch always runs.
    if ((dirty and 0xb) == 2 && current.i()) {
        current.D()
    } else {
        val labelRes = model.labelRes
        val clipboard = current.c(LocalClipboardManager) as androidx.compose.ui.platform.ClipboardManager
        val context = current.c(LocalContext) as Context
        // model.text is resolved once here. The same string goes to both click handlers and to the
        // displayed value, so the three stay in agreement.
        val value = TextResolver.resolve(model.text, current)

        val modifier = b3.r_2.d(Modifier.fillMaxWidth(1.0f), 0, null, false, 30)
        val onClick = ImageClick(clipboard, context, value)

        // body is the Surface content. Its second argument carries flags that get the same 0xb
        // test as the outer function.
        val body = t2.d_2.b(current, 1424931488) { o2: Any?, o3: Any? ->
            val inner = o2 as Composer
            if (((o3 as Number).toInt() and 0xb) == 2 && inner.i()) {
                inner.D()
            } else {
                val companion = Modifier
                val localColors = LocalColors
                val columnModifier = androidx.compose.foundation.c_2.b(companion, AppTheme.cardBackgroundColor(inner.c(localColors) as Colors, inner), RectangleShape).padding(AppTheme.dimensions.paddings.cardPadding)

                // Column: label row followed by the value row
                inner.v(-483455358)
                val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, inner)
                inner.v(-1323940314)
                val columnHash = inner.E()
                val columnLocals = inner.n()
                val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                val columnContent = r3.x_2.b(columnModifier)
                // The same check comes before each of the three layouts: l2.i_2.a() is called
                // whenever j() does not return an Applier.
                if (inner.j() !is Applier) {
                    l2.i_2.a()
                }
                inner.B()
                // f() chooses between C with the node constructor and o(). Every layout here makes
                // the same choice.
                if (inner.f()) {
                    inner.C(nodeConstructor)
                } else {
                    inner.o()
                }
                val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                p3_2.b(columnPolicy, setMeasurePolicy, inner)
                val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                p3_2.b(columnLocals, setLocals, inner)
                val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                // a40.a_2.f is called only when f() is true or the value from w() differs from
                // columnHash, so an unchanged hash causes no call.
                if (inner.f() || inner.w() != columnHash) {
                    a40.a_2.f(columnHash, inner, columnHash, setHash)
                }
                // The 2058660585 key is passed along here. The value row later passes the same key
                // straight to v.
                a40.b_2.a(0, columnContent, l2.l2_2<Any?>(inner), inner, 2058660585)

                // Row: label and the copy action
                val rowModifier = androidx.compose.foundation.layout.i_2.c(
                    companion.padding(bottom = AppTheme.dimensions.paddings.headerBottomPadding),
                    1.0f
                )
                // With two children, SpaceBetween puts the label at the start of the row and the
                // copy action at the far end.
                val spaceBetween = androidx.compose.foundation.layout.Arrangement.SpaceBetween
                inner.v(693286680)
                val top = androidx.compose.ui.Alignment.Top
                val rowPolicy = rowMeasurePolicy(spaceBetween, top, inner)
                inner.v(-1323940314)
                val rowHash = inner.E()
                val rowLocals = inner.n()
                val rowContent = r3.x_2.b(rowModifier)
                if (inner.j() !is Applier) {
                    l2.i_2.a()
                }
                inner.B()
                if (inner.f()) {
                    inner.C(nodeConstructor)
                } else {
                    inner.o()
                }
                p3_2.b(rowPolicy, setMeasurePolicy, inner)
                p3_2.b(rowLocals, setLocals, inner)
                if (inner.f() || inner.w() != rowHash) {
                    a40.a_2.f(rowHash, inner, rowHash, setHash)
                }
                a40.b_2.a(0, rowContent, l2.l2_2<Any?>(inner), inner, 2058660585)
                // labelRes is resolved inside the row content, with the inner composer rather than
                // the outer one.
                val label = y3.e_2.a(labelRes, inner)
                val localTypography = LocalTypography
                val labelStyle = (inner.c(localTypography) as Typography).caption
                Text(label, null, AppTheme.labelTextColor(inner.c(localColors) as Colors, inner), 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, labelStyle, inner, 0, 0, 65530)
                // The copy text gets its own CopyClick, built from the same clipboard, context and
                // value as the Surface's ImageClick.
                val copyModifier = companion.clickable(onClick = CopyClick(clipboard, context, value))
                val copyLabel = y3.e_2.a(com.qxl.Client.R.string.Common_Copy, inner)
                val copyStyle = (inner.c(localTypography) as Typography).button
                // Drawn in the theme's secondary color with the button style, while the label uses
                // the caption style and AppTheme.labelTextColor.
                Text(copyLabel, copyModifier, (inner.c(localColors) as Colors).secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, copyStyle, inner, 0, 0, 65528)
                // These four calls close the label row. Any change to that row's structure has to
                // keep them in step with its openings.
                inner.H()
                inner.q()
                inner.H()
                inner.H()

                // Row: selectable value text
                inner.v(693286680)
                val valueRowPolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, top, inner)
                inner.v(-1323940314)
                val valueRowHash = inner.E()
                val valueRowLocals = inner.n()
                val valueRowContent = r3.x_2.b(companion)
                if (inner.j() !is Applier) {
                    l2.i_2.a()
                }
                inner.B()
                if (inner.f()) {
                    inner.C(nodeConstructor)
                } else {
                    inner.o()
                }
                p3_2.b(valueRowPolicy, setMeasurePolicy, inner)
                p3_2.b(valueRowLocals, setLocals, inner)
                if (inner.f() || inner.w() != valueRowHash) {
                    a40.a_2.f(valueRowHash, inner, valueRowHash, setHash)
                }
                // Unlike the other two layouts, this row invokes its content directly and then
                // opens key 2058660585 with v itself.
                valueRowContent.invoke(l2.l2_2<Any?>(inner), inner, 0)
                inner.v(2058660585)
                // The value text goes through a composableLambda with key -984833196 that wraps
                // TextLambda, so its style and color are chosen there, not here.
                b2.s0_2.b(null, composableLambda(inner, -984833196, true, TextLambda(value)), inner, 48)
                inner.H()
                inner.q()
                inner.H()
                inner.H()
                // The last four calls close the column opened at the top of body.
                inner.H()
                inner.q()
                inner.H()
                inner.H()
            }
            Unit
        }

        current.v(778538979)
        val shape = (current.c(LocalShapes) as Shapes).medium
        val background = (current.c(LocalColors) as Colors).surface
        // contentColor is derived from the surface background rather than read as a separate theme
        // color.
        val contentColor = c2.o1_2.b(background, current)
        val elevation = 1.0f
        current.v(-492369756)
        val picked = current.w()
        // The state object is created only while the slot holds the sentinel Composer.Empty. Later
        // passes reuse the stored one.
        val state = if (picked === Composer.Empty) a40.c_2.e(current) else picked
        current.T(false)
        // The state argument is cast to MutableInteractionSource, so whatever a40.c_2.e returns
        // must be one.
        Surface(onClick, modifier, true, shape, background, contentColor, null, elevation, state as androidx.compose.foundation.interaction.MutableInteractionSource, body, current, 805306416, 0)
        current.T(false)
    }
    // Runs after either branch. When X() returns a scope, its d field gets a RecomposeLambda
    // holding the same model and changed values.
    val scope = current.X()
    if (scope != null) {
        scope.d = RecomposeLambda(model, changed, 0)
    }
}
