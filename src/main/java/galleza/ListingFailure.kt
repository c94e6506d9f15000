/*
 * Errors reported when a product type suggestion or selection can't proceed.
 */
package galleza

import app.common2.ApiErrorBody

public sealed interface ListingFailure : ApiErrorBody {
  public data object MissingTitle : ListingFailure
  public data object NoLanbeRel : ListingFailure
}
