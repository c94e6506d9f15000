package app.similar

import org.koin.core.parameter.parametersOf

// Builds the injection parameters from the article id and the three extra values.
private class ArticleKeyFactory(
    private val articleId: String,
    private val stableKey2: String?,
    private val stableKey3: String?,
    private val stableKey4: String?,
) : () -> Any {

    /**
     * Argument order must match the order the definition reads them. Nulls are passed through.
     */
    override fun invoke(): Any =
        parametersOf(articleId, stableKey2, stableKey3, stableKey4)
}
