/*
 * Implements the bookmark operations by delegating each call to the repository and returning its
 * result unchanged. Saving a search, a seller or an article also reports an AppsFlyer event, but
 * only when the repository signals success. Deletes, updates and reads send no events.
 */
package ch.ricardo.util.managers

import app.core.data.bookmarks.repository.BookmarkRepository
import app.core.domain.managers.AppsFlyerManager
import app.core.domain.managers.BookmarkManager

import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.data.search.SearchFilters

import java.math.BigDecimal

class BookmarkManagerImpl(
  private val bookmarkRepository: BookmarkRepository,
  private val appsFlyerManager: AppsFlyerManager,
) : BookmarkManager {

  override suspend fun deleteSearch(searchId: String) = bookmarkRepository.deleteSearch(searchId)

  override suspend fun getSavedSearch(
    name: String,
  ): SavedSearchesResponse = bookmarkRepository.getSavedSearch(name)

  override suspend fun getSavedSearches(): List<SavedSearchesResponse> = bookmarkRepository.getSavedSearches()

  override suspend fun getJalveTor(): List<JalveTorResponse> = bookmarkRepository.getJalveTor()

  override suspend fun getSavedArticles(): List<Article> = bookmarkRepository.getSavedArticles()

  override suspend fun saveSearch(
    name: String,
    searchFilters: SearchFilters,
  ): SaveSearchResponse {
    val response = bookmarkRepository.saveSearch(
      name,
      searchFilters,
    )
    // An empty searchId is treated as a failed save, so no event is sent.
    if (response.searchId.isNotEmpty()) {
      appsFlyerManager.trackSearchSaved(name)
    }
    return response
  }

  override suspend fun deleteArticle(
    bookmarkId: String,
  ): Boolean = bookmarkRepository.deleteArticle(
    bookmarkId,
  )

  /**
   * Unlike saveSearch, updating sends no tracking event, whatever the response.
   */
  override suspend fun updateSearch(
    bookmarkId: String,
    name: String,
    searchFilters: SearchFilters,
  ): SaveSearchResponse = bookmarkRepository.updateSearch(
    bookmarkId,
    name,
    searchFilters,
  )

  override suspend fun deleteSeller(sellerId: String) = bookmarkRepository.deleteSeller(sellerId)

  override suspend fun saveSeller(name: String): SaveSellerResponse {
    val response = bookmarkRepository.saveSeller(name)
    // An empty sellerId is treated as a failed save, so no event is sent.
    if (response.sellerId.isNotEmpty()) {
      appsFlyerManager.trackSellerSaved(name)
    }
    return response
  }

  override suspend fun saveArticle(
    bookmarkId: String,
    articleId: String,
    price: BigDecimal,
    maxPrice: BigDecimal,
  ): Boolean {
    // Only bookmarkId reaches the repository. articleId, price and maxPrice are used solely for
    // the tracking event, and only after a true result.
    val result = bookmarkRepository.saveArticle(bookmarkId)
    if (result) {
      appsFlyerManager.trackArticleSaved(bookmarkId, articleId, price, maxPrice)
    }
    return result
  }
}
