/*
 * Builds three composables: a payment methods section, a Card whose content is an
 * ExpandableBannerLambda, and a single padded logo icon that the section's row uses. The payment
 * methods section has a title, a row of logos and a clickable learn-more text. Each function takes
 * its Composer and changed flags directly. At its end, each stores a lambda holding its own
 * arguments in the d field of the non-null scope the composer returns.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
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
import org.jetbrains.annotations.NotNull
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.internal.composableLambda

/** Composables of the TorvoTor banner. */
object BannerComposables {

    /**
     * The title, in body2 with vertical padding, sits above a row holding one fixed drawable, then
     * one PaymentLogo per id in arrayOfPaymentLogoDrawableIds, then the learn-more text. Only the
     * bits changed and 0xe reach the title Text.
     */
    @JvmStatic
    fun PaymentMethodsSection(
        title: String,
        arrayOfPaymentLogoDrawableIds: List<Int>,
        onLearnMoreClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // The column and the nested row each run the same node sequence through restartComposer:
        // measure policy, locals from P(), content from r3.x_2.b, an Applier check on
        // restartComposer.a, then C(nodeConstructor) or o() depending on O.
        val restartComposer = composer.h(-429550293)
        restartComposer.v(-483455358)
        val companion = Modifier
        val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
        val startAlignment = androidx.compose.ui.Alignment.Start
        val noFlags = 0
        val columnPolicy = columnMeasurePolicy(verticalArrangement, startAlignment, restartComposer)
        restartComposer.v(-1323940314)
        val columnKey = restartComposer.P
        val columnLocals = restartComposer.P()
        val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val columnContent = r3.x_2.b(companion)
        val applier = restartComposer.a
        if (applier !is Applier) {
            l2.i_2.a()
            throw NullPointerException()
        }
        restartComposer.B()
        if (restartComposer.O) {
            restartComposer.C(nodeConstructor)
        } else {
            restartComposer.o()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        p3_2.b(columnPolicy, setMeasurePolicy, restartComposer)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        p3_2.b(columnLocals, setLocals, restartComposer)
        val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied only when O is true or w() returns something other than
        // columnKey; the row repeats this check with rowKey.
        if (restartComposer.O || restartComposer.w() != columnKey) {
            com.google.android.gms.internal.ads.b_2.c(columnKey, restartComposer, columnKey, setCompositeKey)
        }
        com.google.android.gms.internal.mlkit_vision_text_common.c_2.c(restartComposer, columnContent, restartComposer, noFlags, 2058660585)
        Text(
            title,
            companion.padding(vertical = cn.n_2.c(restartComposer).a.c),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            (restartComposer.c(LocalTypography) as Typography).body2,
            restartComposer,
            changed and 0xe,
            0,
            65532
        )

        // Row of payment logos followed by the "learn more" link
        val rowModifier = companion.padding(top = cn.n_2.c(restartComposer).a.c)
        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
        restartComposer.v(693286680)
        val rowPolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, restartComposer)
        restartComposer.v(-1323940314)
        val rowKey = restartComposer.P
        val rowLocals = restartComposer.P()
        val rowContent = r3.x_2.b(rowModifier)
        if (applier !is Applier) {
            l2.i_2.a()
            throw NullPointerException()
        }
        restartComposer.B()
        if (restartComposer.O) {
            restartComposer.C(nodeConstructor)
        } else {
            restartComposer.o()
        }
        p3_2.b(rowPolicy, setMeasurePolicy, restartComposer)
        p3_2.b(rowLocals, setLocals, restartComposer)
        if (restartComposer.O || restartComposer.w() != rowKey) {
            com.google.android.gms.internal.ads.b_2.c(rowKey, restartComposer, rowKey, setCompositeKey)
        }
        com.google.android.gms.internal.mlkit_vision_text_common.c_2.c(restartComposer, rowContent, restartComposer, noFlags, 2058660585)
        // The fixed drawable always comes first, so the row holds one more logo than the list:
        // three ids give four icons, and an empty list gives just one.
        PaymentLogo(y3.b_2.a(R.drawable.ic_payment_twint, restartComposer), restartComposer, 8)
        restartComposer.v(-1648977584)
        for (logo in arrayOfPaymentLogoDrawableIds) {
            PaymentLogo(y3.b_2.a(logo, restartComposer), restartComposer, 8)
        }
        restartComposer.T(false)
        if (!(1.0f > 0.0)) {
            val message = a40.c_2.a("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // With fill set to true, this weight element makes the learn-more text take the row width
        // left after the logos, and that whole width becomes its clickable area.
        val element = LayoutWeightElement(kotlin.ranges.d_2.c(1.0f, Float.MAX_VALUE), true)
        restartComposer.v(-1648971213)
        // Worked cases for the bits changed and 0x380: 0x100 gives true at once. 0x000 or 0x200
        // defer to restartComposer.I(onLearnMoreClick). 0x080 or 0x180 give false without asking.
        val clickChanged = ((changed and 0x380) xor 0x180) > 256 && restartComposer.I(onLearnMoreClick) ||
            (changed and 0x180) == 256
        // A new ec.d_2(1, onLearnMoreClick) is built and passed to p() only when clickChanged is
        // true or w() returns Composer.Empty; otherwise the object from w() becomes the click
        // action.
        var rememberedClick = restartComposer.w()
        if (clickChanged || rememberedClick == Composer.Empty) {
            rememberedClick = ec.d_2(1, onLearnMoreClick)
            restartComposer.p(rememberedClick)
        }
        @Suppress("UNCHECKED_CAST")
        val learnMoreClick = rememberedClick as () -> Unit
        restartComposer.T(false)
        val learnMoreModifier = element.clickable(onClick = learnMoreClick)
        val learnMore = y3.e_2.a(R.string.Common_LearnMore, restartComposer)
        val learnMoreStyle = cn.n_2.v((restartComposer.c(LocalTypography) as Typography).button, false, restartComposer, 1)
        Text(
            learnMore,
            learnMoreModifier,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            m4.h_2(6),
            0L,
            0,
            false,
            0,
            0,
            null,
            learnMoreStyle,
            restartComposer,
            0,
            0,
            65020
        )
        androidx.datastore.preferences.protobuf.e_2.d(restartComposer, false, true, false, false)
        // A null result stores nothing; otherwise a PaymentMethodsSectionLambda keeps title, the
        // logo ids, the callback and changed in scope.d.
        val scope = ch.brivetro.digital.managers.a_2.b(restartComposer, false, true, false, false)
        if (scope != null) {
            scope.d = PaymentMethodsSectionLambda(title, arrayOfPaymentLogoDrawableIds, onLearnMoreClick, changed)
        }
    }

    /**
     * The Card uses shape cn.i_2.a, elevation .c.c0 from cn.n_2.c(restartComposer), and a color
     * from cn.n_2.e over LocalColors. enabled becomes the expanded state of
     * ExpandableBannerLambda, onClickLogos becomes its toggle action and onClickDescription its
     * details callback. The Card receives changed and 0xe ORed with 0x180030.
     */
    @JvmStatic
    fun CreditCardLogosBanner(
        modifier: Modifier,
        enabled: Boolean,
        @NotNull creditCardLogos: List<Int>,
        @NotNull description: String,
        onClickLogos: () -> Unit,
        onClickDescription: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val restartComposer = composer.h(-1195825827)
        val companion = Modifier
        val shape = cn.i_2.a
        val elevation = cn.n_2.c(restartComposer).c.c0
        Card(
            modifier,
            shape,
            cn.n_2.e(restartComposer.c(LocalColors) as Colors, restartComposer),
            elevation,
            composableLambda(restartComposer, -1241513254, true, ExpandableBannerLambda(enabled, onClickLogos, description, creditCardLogos, onClickDescription)),
            restartComposer,
            (changed and 0xe) or 0x180030,
            24,
        )
        // Read after Card returns; a non-null scope gets a CreditCardLogosBannerLambda holding all
        // six data arguments plus changed.
        val scope = restartComposer.X()
        if (scope != null) {
            scope.d = CreditCardLogosBannerLambda(modifier, enabled, creditCardLogos, description, onClickLogos, onClickDescription, changed)
        }
    }

    /**
     * Draws painter with no content description and an unspecified tint, so the drawable keeps its
     * own colors. The modifier adds end padding from cn.n_2.c(restartComposer).a.b and is passed,
     * together with .c.n, to i_2.d.
     */
    @JvmStatic
    fun PaymentLogo(painter: h3.c_2, composer: Composer, changed: Int) {
        val restartComposer = composer.h(-1271662672)
        Icon(
            painter,
            null,
            androidx.compose.foundation.layout.i_2.d(
                Modifier.padding(end = cn.n_2.c(restartComposer).a.b),
                cn.n_2.c(restartComposer).c.n
            ),
            androidx.compose.ui.graphics.Color.Unspecified,
            restartComposer,
            3128,
            0
        )
        val scope = restartComposer.X()
        if (scope != null) {
            scope.d = PaymentLogoLambda(painter, changed, 0)
        }
    }
}
