package article.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.checkout.ArticleCard
import app.checkout.ArticleCardModel
import common.StateAction
import app.theme.AppTheme

object ArticleCardComposables {

    /**
     * Root payment screen: a Scaffold with the top bar, bottom buttons and content, plus a back
     * handler. It is restarted with the same state through ArticleScreenLambda.
     */
    @JvmStatic
    fun ArticleScreen(state: PaymentScreenState, composer: Composer, changed: Int) {
        val composer_ = composer.startRestartGroup(340148811)
        // Only the state bits (0b1110) are checked. When the caller left them unset,
        // composer.changed chooses 4 (changed) or 2 (same).
        val dirty = if ((changed and 0b1110) == 0) (if (composer_.changed(state)) 4 else 2) or changed else changed
        if ((dirty and 0b1011) == 2 && composer_.skipping) {
            composer_.skipToGroupEnd()
        } else {
            composer_.startDefaults()
            // When bit 0 forces recomposition and the defaults are still valid, the defaults group
            // is skipped.
            if ((changed and 1) != 0 && !composer_.defaultsInvalid) {
                composer_.skipToGroupEnd()
            }
            composer_.endDefaults()
            Scaffold(null, null, composableLambda(composer_, 752654694, true, DialogLambda(state, 0)),
                composableLambda(composer_, -1561150523, true, ArticleBodyLambda(state)),
                null, null, 0, false, null, false, null,
                0.0f, 0L, 0L, 0L, 0L, 0L,
                composableLambda(composer_, -1737550643, true, ContentLambda(state)),
                composer_, 3456, 12582912, 131059)
            BackHandler(false, StateAction(state, 1), composer_, 0, 1)
        }
        // endRestartGroup returns null when no restart scope is needed. Otherwise the scope reruns
        // ArticleScreen with the original changed flags.
        composer_.endRestartGroup()?.updateScope(ArticleScreenLambda(state, changed))
    }

    /**
     * Column holding the success banner, the article card and the caller's content, inset by
     * paddingValues and large spacing.
     */
    @JvmStatic
    fun ArticleCardLayout(paddingValues: PaddingValues, articleCardModel: ArticleCardModel,
        content: Function2<Composer, Int, Unit>, bidInfo: SuccessMessageModel?, composer: Composer, changed: Int) {
        val composer_ = composer.startRestartGroup(-2071465001)
        // Each parameter owns three bits: paddingValues 0b1110, articleCardModel 0x70, content
        // 0x380, bidInfo 0x1c00. A slot the caller left at zero is filled here with a changed or
        // same value. For example, an unchanged articleCardModel adds 16.
        var dirty = if ((changed and 0b1110) == 0) (if (composer_.changed(paddingValues)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer_.changed(articleCardModel)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            // content is compared by instance rather than by equality.
            dirty = dirty or if (composer_.changedInstance(content)) 256 else 128
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or if (composer_.changed(bidInfo)) 2048 else 1024
        }
        // 1170 is 2 + 16 + 128 + 1024, meaning all four parameters are reported unchanged with no
        // force bit. Only then is the group skipped.
        if ((dirty and 0x16db) == 1170 && composer_.skipping) {
            composer_.skipToGroupEnd()
        } else {
            // paddingValues is applied first, so the large spacing is added inside the Scaffold
            // insets.
            val modifier = Modifier.padding(paddingValues).fillMaxSize()
                .padding(AppTheme.dimensions.spacings.large)
            composer_.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer_)
            composer_.startReplaceableGroup(-1323940314)
            val keyHash = composer_.compoundKeyHash
            val localMap = composer_.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = materializerOf(modifier)
            if (composer_.applier !is Applier<*>) {
                invalidApplier()
            }
            composer_.startReusableNode()
            if (composer_.inserting) {
                composer_.createNode(factory)
            } else {
                composer_.useNode()
            }
            Updater<ComposeUiNode>(composer_).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer_).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer_.inserting || composer_.rememberedValue() != keyHash) {
                com.google.android.gms.internal.ads.b_2.c(keyHash, composer_, keyHash, setKeyHash)
            }
            com.google.android.gms.internal.ads.c_2.c(0, materializer, SkippableUpdater<ComposeUiNode>(composer_), composer_, 2058660585)
            // The banner fades in and out as bidInfo switches between null and non-null.
            AnimatedVisibility(bidInfo != null, null, fadeIn(), fadeOut(), null,
                composableLambda(composer_, 824392613, true, VisibilityLambda(bidInfo)), composer_, 1600518, 18)
            val cardModifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.large)
            ArticleCard(cardModifier, articleCardModel, composer_, 0x40 or (dirty and 0x70))
            // Shifting right by 6 moves content's 0x380 bits into the 0b1110 slot. For example,
            // 256 becomes 4.
            content.invoke(composer_, (dirty shr 6) and 0b1110)
            composer_.endReplaceableGroup()
            composer_.endNode()
            composer_.endReplaceableGroup()
            composer_.endReplaceableGroup()
        }
        // The restart scope keeps the caller's changed value, not dirty.
        composer_.endRestartGroup()?.updateScope(ArticleCardLambda(paddingValues, articleCardModel, content, bidInfo, changed))
    }
}
