package article.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import composeutil.KeyHashUpdates
import composeutil.NodeContent
import app.ui2.ButtonKt
import groupends.ColumnGroups
import app.theme.AppTheme

/**
 * Bottom bar content that draws the primary and secondary call-to-action buttons. Only
 * ContentState draws anything. Any other state leaves the slot empty.
 */
class ArticleBodyLambda(
    private val state: PaymentScreenState
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0b1011) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state_ = state
            if (state_ is PaymentScreenState.ContentState) {
                val modifier = Modifier
                    .padding(vertical = AppTheme.dimensions.spacings.medium)
                    .padding(horizontal = AppTheme.dimensions.spacings.large)
                // Column holding the primary and secondary buttons
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = materializerOf(modifier)
                // invalidApplier throws, so node creation stops when the applier does not have the
                // expected type.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // A node is created only while inserting. On recomposition the existing node is
                // reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insert or when it differs from the remembered
                // value.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    KeyHashUpdates.apply(keyHash, composer, keyHash, setKeyHash)
                }
                NodeContent.start(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                val primaryModifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)
                val primaryText = stringResource(state_.primaryCta.title, composer, 0)
                val buttonStyle = state_.buttonStyle
                // Both buttons receive the same buttonStyle == null flag, so they change together.
                // Only the primary button also checks for FilledStyle.
                ButtonKt.drawClickableButton(primaryModifier, primaryText, 0L, null,
                    buttonStyle == null, buttonStyle is ButtonStyle.FilledStyle, state_.primaryCta.action, composer, 0, 12)
                val modifier2 = androidx.compose.foundation.layout.i_2.c(Modifier, 1f)
                val secondaryCta = state_.secondaryCta
                ButtonKt.drawOutlinedButton(modifier2, stringResource(secondaryCta.title, composer, 0),
                    0L, null, buttonStyle == null, false, secondaryCta.action, composer, 6, 44)
                // Closes the groups and node opened above. Every start must have a matching end,
                // or composition fails.
                ColumnGroups.endColumn(composer)
            }
        }
    }
}
