/*
 * Composes one pager page: a layout node measured like a top-start Box that holds the
 * CheckoutSection for the step at the page index, with an animated overlay above it. invoke drives
 * the Composer directly, opening groups, creating or reusing the node, setting its measure policy,
 * locals and key hash, then emitting children. The overlay uses the theme's overlay colour at half
 * alpha with an empty shimmerClickable action and is shown while isVisible is true.
 */
package app.checkout.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import checkout.step.CheckoutStep
import app.camera.ai.SwitchableContent
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui2.shimmerClickable
import ch.ricardo.checkout.CheckoutArgs

class CompletionPagerContent(
    val items: List<CheckoutStep>,
    val checkoutArgs: CheckoutArgs,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val onTertiaryClick: () -> Unit,
    val isVisible: Boolean,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        pagerScope: PagerScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        val companion = Modifier.Companion
        // Half-transparent overlay laid over the page while isVisible is set
        val overlayModifier = companion
            .shimmerClickable {}
            .background((composer.consume(LocalAppColors) as AppColors).overlay.copy(alpha = 0.5f), RectangleShape)

        // Box holding the page and its overlay
        composer.startReplaceableGroup(733328855)
        // Top-start alignment without propagating minimum constraints, the policy a Box with
        // default arguments uses.
        val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val materializer = modifierMaterializerOf(companion)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A node is created on first composition and reused on recomposition.
        if (composer.inserting) composer.createNode(factory) else composer.useNode()
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written to the node only when inserting or when it differs from the
        // remembered value, which is then updated.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        // Applies the plain Modifier to the node; overlayModifier is passed into the overlay
        // content instead.
        materializer.invoke(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // items[index] throws when the pager shows more pages than items holds.
        val step = items[index]
        CheckoutSection(
            article = step,
            checkoutArgs = checkoutArgs,
            onOpenDetails = onPrimaryClick,
            onRemove = onSecondaryClick,
            onTorvoTor = onTertiaryClick,
            composer = composer,
            changed = 0
        )
        // overlayModifier goes into SwitchableContent, wrapped as the composable content that
        // AnimatedVisibility shows or hides by isVisible.
        val overlay = composableLambda(composer, 568806395, true, SwitchableContent(overlayModifier, 1))
        AnimatedVisibility(isVisible, null, null, null, null, overlay, composer, 196608, 30)
        // The inner group, the node and the two outer groups must close in the reverse of their
        // opening order.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }

}
