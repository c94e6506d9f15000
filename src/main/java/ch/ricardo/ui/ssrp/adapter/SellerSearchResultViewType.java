/*
 * Names the row kinds a seller search result adapter can tell apart.
 */
package ch.ricardo.ui.ssrp.adapter;

public enum SellerSearchResultViewType {

  HEADER,
  NO_RESULT,
  ARTICLE,
  BANNER_AD,
  PROGRESS
}
