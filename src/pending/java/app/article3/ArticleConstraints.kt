/*
 * Links two footer anchors to the parent, then sets a value chosen by article.canBookmark.
 */
package app.article3

class ArticleFooterConstraints(val article: ArticleState) : (v4.e_2) -> Unit {
    override fun invoke(scope: v4.e_2) {
        val parent = scope.c
        v4.t_2.a_2.a(scope.e, parent.c)
        v4.z_2.a_2.a(scope.f, parent.d)
        scope.a(if (article.canBookmark) v4.a0_2.b else v4.a0_2.d)
    }
}
