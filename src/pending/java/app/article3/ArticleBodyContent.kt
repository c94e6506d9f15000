package app.article3

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import nodes.NodeContent
import nodes.NodeUpdates
import app.theme.AppTheme
import app.selvifen.data.noRippleClickable

/**
 * Lays out the article body: wishlist icon, title, footer row and a column with image details and
 * status text. Captured flags decide which remembered lambdas are rebuilt.
 */
class ArticleBodyContent(
    val constraints: v4.m_2,
    val onBack: () -> Unit,
    val changedFlags: Int,
    val article: ArticleState,
    val showBadge: Boolean,
    val onOfferClick: () -> Unit,
    val now: Long
) : Lambda<Unit>(2), (l2.l_2, Int) -> Unit {
    override fun invoke(composer: l2.l_2, changed: Int) {
        // Rebuilding is skipped only when the bits under 0b1011 equal 0b0010 and composer.i()
        // returns true.
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            // Reset the constraint layout scope before its references are created again
            constraints.a.clear()
            constraints.c = 0

            composer.v(55625937)
            // Lazily create the scope's references holder
            if (constraints.b == null) {
                constraints.b = constraints.b_2()
            }
            val titleRef = constraints.b()
            val wishlistRef = constraints.b()
            val footerRef = constraints.b()
            val contentRef = constraints.b()

            val wishlistConstrained = v4.m_2.a(
                Modifier.padding(top = AppTheme.dimensions.spacings.small),
                wishlistRef,
                WishlistIconConstraints(article)
            )
            composer.v(1110188363)
            val flags = changedFlags
            // Worked example: flags 0x20000 gives true and flags 0x10000 gives false. Only the
            // first rebuilds WishlistClick.
            val onClickChanged = (0x70000 and flags) == 131072
            var wishlistClick = composer.w()
            val empty = l2.l_2.a_2.a
            // The stored lambda is reused unless the flag test passes or w() returned the empty
            // marker, meaning nothing is stored yet.
            if (onClickChanged || wishlistClick === empty) {
                wishlistClick = WishlistClick(onOfferClick)
                composer.p(wishlistClick)
            }
            val onWishlistClick = wishlistClick as () -> Unit
            composer.H()
            val wishlistModifier = wishlistConstrained.noRippleClickable(onWishlistClick)
            ArticleItemDetailStatusBar(article.onWishlist, wishlistModifier, composer, 0, 0)

            val titlePadding = Modifier.padding(top = AppTheme.dimensions.spacings.small)
            composer.v(1110196356)
            val wishlistRefChanged = composer.I(wishlistRef)
            var titleConstraints = composer.w()
            // TitleConstraints is rebuilt only when composer.I reports that wishlistRef differs,
            // or when nothing is stored yet.
            if (wishlistRefChanged || titleConstraints === empty) {
                titleConstraints = TitleConstraints(wishlistRef)
                composer.p(titleConstraints)
            }
            val titleConstrain = titleConstraints as (v4.e_2) -> Unit
            composer.H()
            val titleModifier = v4.m_2.a(titlePadding, titleRef, titleConstrain)
            // Example: flags bit 0x1000 becomes 0x200, which survives the 0x380 mask passed to the
            // title.
            val shiftedFlags = flags shr 3
            ArticleItemDetailTitle(article.title, titleModifier, showBadge, composer, shiftedFlags and 0x380)

            val footerModifier = v4.m_2.a(Modifier, footerRef, FooterRowConstraints(titleRef, article))
            // Moves flags bits 0x2 to 0xE up into 0x10 to 0x70. For example, flags 0x6 gives 0x30.
            val articleFlags = (flags shl 3) and 0x70
            SuggestionResultsArticleFooter(footerModifier, article, composer, 0x40 or articleFlags)

            val contentPadding = Modifier.padding(top = AppTheme.dimensions.spacings.small)
            composer.v(1110227461)
            val footerRefChanged = composer.I(footerRef)
            var contentConstraints = composer.w()
            // Same reuse rule as the title constraints, keyed on footerRef instead of wishlistRef.
            if (footerRefChanged || contentConstraints === empty) {
                contentConstraints = ContentConstraints(footerRef)
                composer.p(contentConstraints)
            }
            val contentConstrain = contentConstraints as (v4.e_2) -> Unit
            composer.H()
            val contentModifier = v4.m_2.a(contentPadding, contentRef, contentConstrain)

            // Column holding the image details and the status text
            composer.v(-483455358)
            val measurePolicy = r1.q_2.a(r1.d_2.c, y2.c_2.a_2.l, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.n()
            val nodeFactory = t3.e_2.a_2.b_5
            val content = r3.x_2.b(contentModifier)
            // When j() is not an l2.e_2, l2.i_2.a() runs and then the exception ends composition
            // of this body.
            if (composer.j() !is l2.e_2) {
                l2.i_2.a()
                throw NullPointerException()
            }
            composer.B()
            if (composer.f()) {
                composer.C(nodeFactory)
            } else {
                composer.o()
            }
            l2.p3_2.b(measurePolicy, t3.e_2.a_2.e, composer)
            l2.p3_2.b(localMap, t3.e_2.a_2.d_4, composer)
            val setCompositeKeyHash = t3.e_2.a_2.f
            // The hash is written on the f() path, or when the stored value differs from
            // compositeKeyHash.
            if (composer.f() || composer.w() != compositeKeyHash) {
                NodeUpdates.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            NodeContent.materialize(0, content, l2.l2_2<t3.e_2>(composer), composer, 2058660585)
            // Example: flags 0x406 gives 0x6 | 8 | 0x10 = 0x1E.
            ArticleImageDetail(article, showBadge, composer, (flags and 0xe) or 8 or ((flags shr 6) and 0x70))
            SuggestionResultsArticleStatus(now, this.article, false, composer, (shiftedFlags and 0xe) or 0x1c0 or articleFlags)
            composer.H()
            composer.q()
            composer.H()
            composer.H()
            composer.H()
        }
    }
}
