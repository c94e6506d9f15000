package app.ui

import android.content.Context
import c2.bb_2
import c2.h9_2
import c2.mb_2
import c2.nb_2
import c2.y7_2
import c2.z7_2
import ch.ricardo.shared.ui.model.TextResolver
import app.theme.AppTheme
import l2.p3_2

/**
 * Renders a clickable card. Its header row holds the label and a copy action, and a selectable
 * value row sits below.
 */
fun renderPickerItem(model: AttributeSnapshot, composer: l2.l_2, changed: Int) {
    val current = composer.h(1859452474)
    // Bits are added only when the 0xe bits of changed are clear. For example, changed = 0 becomes
    // 4 if current.I(model) is true, else 2.
    val dirty = if ((changed and 0xe) == 0) (if (current.I(model)) 4 else 2) or changed else changed
    // Only dirty values carrying 0x2 and not 0x8 within mask 0xb can take the skip path. A dirty
    // value of 4 always renders.
    if ((dirty and 0xb) == 2 && current.i()) {
        current.D()
    } else {
        val labelRes = model.labelRes
        val clipboard = current.c(u3.a1_2.d_4) as u3.y0_2
        val context = current.c(u3.j0_2.b_5) as Context
        // Resolved once. The card click, the copy action and the value text all use this same
        // string, so they cannot disagree.
        val value = TextResolver.resolve(model.text, current)

        val modifier = b3.r_2.d(androidx.compose.foundation.layout.i_2.c(androidx.compose.ui.f_2.a_2.b, 1.0f), 0, null, false, 30)
        val onClick = ImageClick(clipboard, context, value)

        // The body checks its own changed value o3 with the same 0xb == 2 rule, independently of
        // the outer check.
        val body = t2.d_2.b(current, 1424931488) { o2: Any?, o3: Any? ->
            val inner = o2 as l2.l_2
            if (((o3 as Number).toInt() and 0xb) == 2 && inner.i()) {
                inner.D()
            } else {
                val companion = androidx.compose.ui.f_2.a_2.b
                val localColors = c2.o1_2.a_5
                val columnModifier = androidx.compose.foundation.layout.g_2.f(
                    androidx.compose.foundation.c_2.b(companion, AppTheme.cardBackgroundColor(inner.c(localColors) as c2.n1_2, inner), e3.j1_2.a),
                    AppTheme.dimensions.paddings.cardPadding
                )

                // Column: label row followed by the value row
                inner.v(-483455358)
                // The column, header row and value row each repeat one fixed sequence: policy, the
                // inner.B call, the node branch, then policy, locals and hash. The opening and
                // closing calls must stay in matching order and count.
                val columnPolicy = r1.q_2.a(r1.d_2.c, y2.c_2.a_2.l, inner)
                inner.v(-1323940314)
                val columnHash = inner.E()
                val columnLocals = inner.n()
                val nodeConstructor = t3.e_2.a_2.b_5
                val columnContent = r3.x_2.b(columnModifier)
                if (inner.j() !is l2.e_2) {
                    l2.i_2.a()
                }
                inner.B()
                if (inner.f()) {
                    inner.C(nodeConstructor)
                } else {
                    inner.o()
                }
                val setMeasurePolicy = t3.e_2.a_2.e
                p3_2.b(columnPolicy, setMeasurePolicy, inner)
                val setLocals = t3.e_2.a_2.d_4
                p3_2.b(columnLocals, setLocals, inner)
                val setHash = t3.e_2.a_2.f
                if (inner.f() || inner.w() != columnHash) {
                    a40.a_2.f(columnHash, inner, columnHash, setHash)
                }
                // The header row and column pass key 2058660585 here. The value row instead
                // invokes its content directly and then opens the same key with inner.v.
                a40.b_2.a(0, columnContent, l2.l2_2<Any?>(inner), inner, 2058660585)

                // Row: label and the copy action
                val rowModifier = androidx.compose.foundation.layout.i_2.c(
                    androidx.compose.foundation.layout.g_2.j(companion, 0.0f, 0.0f, 0.0f, AppTheme.dimensions.paddings.headerBottomPadding, 7),
                    1.0f
                )
                val spaceBetween = r1.d_2.g
                inner.v(693286680)
                val top = y2.c_2.a_2.i
                // spaceBetween pushes the label and the copy action to opposite ends of the row.
                val rowPolicy = r1.d2_2.a(spaceBetween, top, inner)
                inner.v(-1323940314)
                val rowHash = inner.E()
                val rowLocals = inner.n()
                val rowContent = r3.x_2.b(rowModifier)
                if (inner.j() !is l2.e_2) {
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
                val label = y3.e_2.a(labelRes, inner)
                val localTypography = nb_2.b
                val labelStyle = (inner.c(localTypography) as mb_2).l
                bb_2.b(label, null, AppTheme.labelTextColor(inner.c(localColors) as c2.n1_2, inner), 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, labelStyle, inner, 0, 0, 65530)
                // The copy action has its own handler, built from the same clipboard, context and
                // value as the card's ImageClick.
                val copyModifier = androidx.compose.foundation.e_2.c(companion, false, null, CopyClick(clipboard, context, value), 7)
                val copyLabel = y3.e_2.a(com.qxl.Client.R.string.Common_Copy, inner)
                val copyStyle = (inner.c(localTypography) as mb_2).k
                bb_2.b(copyLabel, copyModifier, (inner.c(localColors) as c2.n1_2).f(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, copyStyle, inner, 0, 0, 65528)
                // These four calls close the header row opened above, before the value row begins.
                inner.H()
                inner.q()
                inner.H()
                inner.H()

                // Row: selectable value text
                inner.v(693286680)
                val valueRowPolicy = r1.d2_2.a(r1.d_2.a, top, inner)
                inner.v(-1323940314)
                val valueRowHash = inner.E()
                val valueRowLocals = inner.n()
                val valueRowContent = r3.x_2.b(companion)
                if (inner.j() !is l2.e_2) {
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
                valueRowContent.invoke(l2.l2_2<Any?>(inner), inner, 0)
                inner.v(2058660585)
                // The value text is wrapped so it can be selected, separately from the card click.
                b2.s0_2.b(null, t2.d_2.b(inner, -984833196, TextLambda(value)), inner, 48)
                inner.H()
                inner.q()
                inner.H()
                inner.H()
                // These last four calls close the column opened at the top of the body. The four
                // just before them close the value row.
                inner.H()
                inner.q()
                inner.H()
                inner.H()
            }
            Unit
        }

        current.v(778538979)
        val shape = (current.c(z7_2.a_5) as y7_2).b
        val background = (current.c(c2.o1_2.a_5) as c2.n1_2).h()
        val contentColor = c2.o1_2.b(background, current)
        val elevation = 1.0f
        current.v(-492369756)
        val picked = current.w()
        // The state object is created only while the slot holds the sentinel l2.l_2.a_2.a. Later
        // passes reuse the stored one.
        val state = if (picked === l2.l_2.a_2.a) a40.c_2.e(current) else picked
        current.T(false)
        h9_2.b(onClick, modifier, true, shape, background, contentColor, null, elevation, state as q1.l_2, body, current, 805306416, 0)
        current.T(false)
    }
    // Runs after both the skip and render paths. The registered lambda receives the caller's
    // original changed, not dirty.
    val scope = current.X()
    if (scope != null) {
        scope.d = RecomposeLambda(model, changed, 0)
    }
}
