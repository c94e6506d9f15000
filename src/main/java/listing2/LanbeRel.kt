package listing2

import app.common2.ApiErrorBody

/**
 * Error body for Result2.Error. DefaultListingStore returns NoLanbeRel when there is no
 * published listing.
 */
interface LanbeRel : ApiErrorBody {
	data object NoLanbeRel : LanbeRel
}
