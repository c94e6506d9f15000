/*
 * Composes the Scaffold body from the PaymentScreenState and the padding the Scaffold passes in. A
 * ContentState with OutlinedStyle shows only a centred progress indicator. Any other ContentState
 * shows ArticleCardLayout, plus a full-size confetti layer when showOverlay is set and buttonStyle
 * is null. An ErrorState shows a centred error view with a retry action, and any other state
 * throws. Each box is built in the same order: open keyed groups, create or reuse the node, write
 * the measure policy, composition locals and key hash, compose children, then close the groups
 * innermost first.
 */
package article.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import composeutil.KeyHashUpdates
import composeutil.NodeContent
import confetti.ConfettiView
import app.ui2.ErrorStateComposables
import exhaustive.WhenBranches
import feedback.Celebrations

class ContentLambda(
    private val state: PaymentScreenState
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        var changed_ = changed
        // The composer is asked only when the caller gave no bits for paddingValues: 4 if the
        // padding changed, 2 if it is equal.
        if ((changed_ and 0b1110) == 0) {
            changed_ = changed_ or if (composer.changed(paddingValues)) 4 else 2
        }
        // Example: changed = 16 with equal padding gives 18, and 18 and 0b1011011 is 18, so a
        // skipping composer skips. Changed padding gives 20, which masks to 16, so the body runs.
        if ((changed_ and 0b1011011) == 0b10010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state_ = state
            val centerAlignment = Alignment.Center
            if (state_ is PaymentScreenState.ContentState) {
                // Each branch opens its own keyed group, so switching between spinner, card and
                // error does not reuse another branch's slots.
                composer.startReplaceableGroup(1794915970)
                if (state_.buttonStyle is ButtonStyle.OutlinedStyle) {
                    // Full screen progress indicator
                    composer.startReplaceableGroup(1794954906)
                    val fillModifier = Modifier.fillMaxSize()
                    composer.startReplaceableGroup(733328855)
                    // Centre alignment places the indicator in the middle of the full-size box.
                    val measurePolicy = rememberBoxMeasurePolicy(centerAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val materializer = materializerOf(fillModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdates.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeContent.start(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    CircularProgressIndicator(null, 0L, 0f, 0L, 0, composer, 0, 31)
                    // Closes the content group, the node, then the -1323940314, 733328855 and
                    // 1794954906 groups.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1795164435)
                    // The padding bits pass through in slot 0, and 0x40 is added in the
                    // articleCardModel slot. successMessage becomes the banner's bidInfo, and
                    // state_.content becomes the column's trailing content.
                    ArticleCardComposables.ArticleCardLayout(paddingValues, state_.articleCardModel,
                        state_.content, state_.successMessage, composer, changed_ and 0b1110 or 0x40)
                    // Needs both showOverlay and a null buttonStyle; a FilledStyle state shows the
                    // card without confetti.
                    if (state_.showOverlay && state_.buttonStyle == null) {
                        // Overlay drawn on top of the article card
                        val fillModifier = Modifier.fillMaxSize()
                        composer.startReplaceableGroup(733328855)
                        // Uses TopStart alignment here, unlike the centred spinner and error
                        // boxes.
                        val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        val factory = ComposeUiNode.Constructor
                        val materializer = materializerOf(fillModifier)
                        if (composer.applier !is Applier<*>) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            KeyHashUpdates.apply(keyHash, composer, keyHash, setKeyHash)
                        }
                        // Here the materializer is invoked directly and the content group is
                        // opened explicitly, with the key that NodeContent.start receives in the
                        // other boxes.
                        materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        ConfettiView.show(fillModifier, Celebrations.parties(), composer, 70)
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    }
                    // Closes the 1795164435 group whether or not the overlay was drawn.
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            } else {
                // Only ContentState and ErrorState are handled; for anything else, the exception
                // returned by WhenBranches.noMatch is thrown.
                if (state_ !is PaymentScreenState.ErrorState) {
                    throw WhenBranches.noMatch(1027730324, composer)
                }
                composer.startReplaceableGroup(1795851767)
                val fillModifier = Modifier.fillMaxSize()
                composer.startReplaceableGroup(733328855)
                val measurePolicy = rememberBoxMeasurePolicy(centerAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = materializerOf(fillModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    KeyHashUpdates.apply(keyHash, composer, keyHash, setKeyHash)
                }
                NodeContent.start(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                // The state's errorModel and retry callback are handed unchanged to the error
                // view.
                ErrorStateComposables.ErrorStateView(state_.errorModel,
                    state_.retry, composer, 0)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
