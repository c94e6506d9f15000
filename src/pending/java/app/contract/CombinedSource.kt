/*
 * Merges five interfaces into one type, so that a single object can be passed wherever all of them
 * are needed.
 */
package app.contract

import app.cache.Cache
import app.lookup.Lookup
import app.order.db.DatabaseQueries
import app.provider.Provider
import o8.j_2

interface CombinedSource : j_2, Provider, Lookup, DatabaseQueries, Cache
