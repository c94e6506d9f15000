package app.orderdetail.enrichment

import app.common2.ApiErrorBody

/**
 * Error type returned when expected enrichment data is not found
 */
data object ErrorFetchingEnrichment : ApiErrorBody
