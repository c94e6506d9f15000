package network.translation

import app.translation.ProductTranslation
import evverix.EvveRix

/**
 * Remote translation service contract
 * Fetches product translations from the backend API.
 */
interface TranslationService {

    /**
     * Fetch translation for a specific article
     * @param articleId Article identifier to fetch translation for
     * @return Result with success containing ProductTranslation or error
     */
    suspend fun translateArticle(articleId: String): EvveRix<ProductTranslation>

}
