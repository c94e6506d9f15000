/*
 * NetworkDataSource taking an error mapper and a JSON client, which is not stored as a property.
 */
package remotedatasource

import errors2.ErrorMapper
import serviceprovider.JsonServiceProvider

internal class ErrorHandlingNetworkDataSource(
    networkClient: JsonServiceProvider<*>,
    private val errorHandler: ErrorMapper,
) : NetworkDataSource
