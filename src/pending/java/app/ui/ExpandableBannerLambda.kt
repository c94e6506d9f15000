/*
 * Builds the banner card's content: a full-width padded column holding a header row, a section
 * that animates in and out with expanded, and a divider. The header row holds the title, a
 * weighted row of two logo icons, and an expand toggle. Each of the three layout nodes goes
 * through the same setup sequence with its own key and locals. Each is later followed by a group
 * of H(), q(), H(), H() calls, and these groups come in reverse nesting order: logo row, then
 * header row, then column.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import com.qxl.Client.R
import l2.p3_2
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * expanded decides both the state passed to ExpandToggle and whether the animated section is
 * visible, and onToggle becomes the toggle's click action. description, creditCardLogos and
 * onDetailsClick are only passed on to ExpandedBannerContentLambda.
 */
class ExpandableBannerLambda(
    val expanded: Boolean,
    val onToggle: () -> Unit,
    val description: String,
    val creditCardLogos: List<Int>,
    val onDetailsClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // When changed and 0b1011 equals 0b0010 and composer.i() is true, only composer.D() runs
        // and nothing is emitted. For example, changed = 2 or 6 can skip, while 3 (0b0011) or 8
        // (0b1000) always rebuild.
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            val companion = Modifier
            // padding with a single value applies cn.n_2.c(composer).a.e on all four sides, inside
            // the full width.
            val columnModifier = companion.fillMaxWidth(1.0f).padding(cn.n_2.c(composer).a.e)

            // Outer column
            composer.v(-483455358)
            val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer)
            composer.v(-1323940314)
            val columnKey = composer.E()
            val columnLocals = composer.n()
            val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            val columnContent = r3.x_2.b(columnModifier)
            // A node is only emitted when the applier from composer.j() is an Applier; any other
            // applier ends in l2.i_2.a() and a NullPointerException.
            if (composer.j() !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            composer.B()
            if (composer.f()) {
                composer.C(nodeConstructor)
            } else {
                composer.o()
            }
            val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            p3_2.b(columnPolicy, setMeasurePolicy, composer)
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            p3_2.b(columnLocals, setLocals, composer)
            val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only when f() is true or w() returns something other than
            // columnKey; the header and logo rows repeat this check with their own keys.
            if (composer.f() || composer.w() != columnKey) {
                a40.a_2.f(columnKey, composer, columnKey, setCompositeKey)
            }
            a40.b_2.a(0, columnContent, l2.l2_2(composer), composer, 2058660585)

            // Header row: title, logos and expand toggle
            val headerModifier = companion.fillMaxWidth(1.0f)
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            composer.v(693286680)
            val rowArrangement = androidx.compose.foundation.layout.Arrangement.Start
            val headerPolicy = rowMeasurePolicy(rowArrangement, centerVertically, composer)
            composer.v(-1323940314)
            val headerKey = composer.E()
            val headerLocals = composer.n()
            val headerContent = r3.x_2.b(headerModifier)
            if (composer.j() !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            composer.B()
            if (composer.f()) {
                composer.C(nodeConstructor)
            } else {
                composer.o()
            }
            p3_2.b(headerPolicy, setMeasurePolicy, composer)
            p3_2.b(headerLocals, setLocals, composer)
            if (composer.f() || composer.w() != headerKey) {
                a40.a_2.f(headerKey, composer, headerKey, setCompositeKey)
            }
            a40.b_2.a(0, headerContent, l2.l2_2(composer), composer, 2058660585)
            val title = y3.e_2.a(R.string.TorvoTor_PDP_Banner_Title, composer)
            val style = (composer.c(LocalTypography) as Typography).body2
            Text(title, null, 0L, 0L, null, null, null, 0L, null, m4.h_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65022)
            if (!(1.0f > 0.0)) {
                val message = a40.c_2.a("invalid weight ", 1.0f, "; must be greater than zero").toString()
                throw IllegalArgumentException(message)
            }
            val weight = kotlin.ranges.d_2.c(1.0f, Float.MAX_VALUE)
            // Weight 1.0 with fill true is the logo row's modifier, so the logos take the header
            // width left after the title and before the toggle.
            val element = LayoutWeightElement(weight, true)

            // Logo row, filling the remaining width
            composer.v(693286680)
            val logoPolicy = rowMeasurePolicy(rowArrangement, centerVertically, composer)
            composer.v(-1323940314)
            val logoKey = composer.E()
            val logoLocals = composer.n()
            val logoContent = r3.x_2.b(element)
            if (composer.j() !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            composer.B()
            if (composer.f()) {
                composer.C(nodeConstructor)
            } else {
                composer.o()
            }
            p3_2.b(logoPolicy, setMeasurePolicy, composer)
            p3_2.b(logoLocals, setLocals, composer)
            if (composer.f() || composer.w() != logoKey) {
                a40.a_2.f(logoKey, composer, logoKey, setCompositeKey)
            }
            a40.b_2.a(0, logoContent, l2.l2_2(composer), composer, 2058660585)
            // Only the first icon gets start padding, from .a.a. Both icons use the same string
            // resource as content description and an unspecified tint, so the drawables keep their
            // own colors.
            val logoModifier = companion.padding(start = cn.n_2.c(composer).a.a)
            val logo = y3.b_2.a(R.drawable.ic_torvotor_logo_24, composer)
            val logoDescription = y3.e_2.a(R.string.TorvoTor, composer)
            val tint = androidx.compose.ui.graphics.Color.Unspecified
            Icon(logo, logoDescription, logoModifier, tint, composer, 3080, 0)
            Icon(y3.b_2.a(R.drawable.ic_torvotor_name, composer), y3.e_2.a(R.string.TorvoTor, composer), null, tint, composer, 3080, 4)
            composer.H()
            composer.q()
            composer.H()
            composer.H()

            // The toggle modifier starts from i_2.i with .c.n, the same value PaymentLogo passes
            // to i_2.d, and vn.x1_2.b adds the action. A new ForwardingLambda(0, toggle) is built
            // and passed to p() only when composer.I(toggle) is true or w() returns
            // Composer.Empty. Unlike the learn-more click in PaymentMethodsSection, no bits of
            // changed are checked here.
            val toggleBaseModifier = androidx.compose.foundation.layout.i_2.i(companion, cn.n_2.c(composer).c.n)
            composer.v(-2029615982)
            val toggle = onToggle
            val toggleChanged = composer.I(toggle)
            var rememberedToggle = composer.w()
            if (toggleChanged || rememberedToggle == Composer.Empty) {
                rememberedToggle = ForwardingLambda(0, toggle)
                composer.p(rememberedToggle)
            }
            @Suppress("UNCHECKED_CAST")
            val toggleAction = rememberedToggle as () -> Unit
            composer.H()
            val toggleModifier = vn.x1_2.b(toggleBaseModifier, toggleAction)
            val isExpanded = expanded
            ExpandToggle(toggleModifier, isExpanded, composer, 0)
            composer.H()
            composer.q()
            composer.H()
            composer.H()

            val topAlignment = androidx.compose.ui.Alignment.TopCenter
            // Enter combines i1.k1_2.c anchored at TopCenter with fadeIn, and exit combines
            // i1.k1_2.j with TargetSizeLambda(0) and fadeOut. The animation follows isExpanded
            // under the label "Expand banner animation", and its content lambda gets the
            // description, logos and details callback.
            val enter = i1.k1_2.c(topAlignment, cf.f0_2(2), 5).b(fadeIn())
            val exit = i1.k1_2.j(topAlignment, TargetSizeLambda(0), 5).b(fadeOut())
            androidx.compose.animation.a_2.e(
                isExpanded,
                null,
                enter,
                exit,
                "Expand banner animation",
                composableLambda(composer, -525837876, true, ExpandedBannerContentLambda(description, creditCardLogos, onDetailsClick)),
                composer,
                1797126,
                2
            )
            // The divider sits in the column after the animated section, so it is emitted whether
            // or not the banner is expanded.
            Divider(composer)
            composer.H()
            composer.q()
            composer.H()
            composer.H()
        }
    }
}
