/*
 * Composes a row of two filter chips, open and ended, whose selection lives in the adapter's
 * source state. The row node is built by hand: the groups are opened, and the node is created on
 * first insertion and reused after that. Its measure policy, composition locals, key hash and
 * modifier are then applied, and the groups are closed in reverse order. A chip tap writes its
 * ArticleState into the remembered state, so the new value lands in the adapter's own state
 * object.
 */
package savedarticles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import com.qxl.Client.R
import designsystem.FilterChip
import app.theme.AppTheme
import androidx.compose.foundation.layout.rowMeasurePolicy


class SavedArticlesFilterContent(
    val viewModel: SavedArticlesAdapter,
) : (Composer, Int) -> Unit {

    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        if ((`$changed` and 0xb) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // Chip spacing comes from the theme's chip gap dimension.
            val horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.chipGap)
            // Row holding the two filter chips
            `$composer`.startReplaceableGroup(693286680)
            val modifier = Modifier
            // Children are laid out horizontally with the spaced arrangement and aligned to the
            // top.
            val measurePolicy = rowMeasurePolicy(horizontalArrangement, androidx.compose.ui.Alignment.Top, `$composer`)
            `$composer`.startReplaceableGroup(-1323940314)
            val compositeKeyHash = `$composer`.compositeKeyHash
            val localMap = `$composer`.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            if (`$composer`.applier !is Applier<*>) {
                invalidApplier()
            }
            `$composer`.startReusableNode()
            // While inserting, a fresh node is made from the ComposeUiNode constructor. On later
            // passes the existing node is reused.
            if (`$composer`.inserting) {
                `$composer`.createNode(factory)
            } else {
                `$composer`.useNode()
            }
            l2.p3_2.b(measurePolicy, ComposeUiNode.SetMeasurePolicy, `$composer`)
            l2.p3_2.b(localMap, ComposeUiNode.SetResolvedCompositionLocals, `$composer`)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is remembered first and then applied to the node, but only when the
            // node is new or the hash differs from the value remembered last time.
            if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                `$composer`.updateRememberedValue(compositeKeyHash)
                `$composer`.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The plain Modifier is applied to the node through the materializer.
            materializer.invoke(SkippableUpdater<ComposeUiNode>(`$composer`), `$composer`, 0)
            `$composer`.startReplaceableGroup(2058660585)

            // The filter state is the adapter's own state, remembered as is
            `$composer`.startReplaceableGroup(155395121)
            // On first composition the slot is empty, so the adapter's source is stored. Later
            // passes get that same object back, so the chips keep using it even if the adapter's
            // source property is reassigned.
            var remembered = `$composer`.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = viewModel.source
                `$composer`.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val filterState = remembered as MutableState<ArticleState>
            `$composer`.endReplaceableGroup()

            // The chip is selected while the state equals OPEN. Its callback ignores the passed
            // flag and always sets OPEN, so tapping a selected chip leaves it selected.
            FilterChip(
                null,
                textModelOf(R.string.SavedArticles_FilterOpen),
                filterState.value == ArticleState.OPEN,
                false,
                false,
                null,
                null,
                fun(it: Boolean,) {
                    filterState.value = ArticleState.OPEN
                },
                null,
                `$composer`,
                64,
                377,
            )
            // Mirrors the open chip for ENDED. Both chips compare the one state value, so at most
            // one is selected.
            FilterChip(
                null,
                textModelOf(R.string.SavedArticles_FilterEnded),
                filterState.value == ArticleState.ENDED,
                false,
                false,
                null,
                null,
                fun(it: Boolean,) {
                    filterState.value = ArticleState.ENDED
                },
                null,
                `$composer`,
                64,
                377,
            )

            // Closes the inner group, the node and the two outer groups. Each start call above
            // needs its matching end in reverse order.
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
        }
    }
}
