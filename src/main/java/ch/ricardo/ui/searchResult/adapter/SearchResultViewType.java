/*
 * Names the distinct row kinds a search result adapter can tell apart.
 */
package ch.ricardo.ui.searchResult.adapter;

public enum SearchResultViewType {

  HEADER,
  NO_RESULT,
  HEADER_SPELLCHECK,
  HEADER_REDUCE_SENTENCE,
  HEADER_REDUCE_CATEGORY,
  FOOTER,
  BANNER_AD,
  ARTICLE,
  PROGRESS
}
