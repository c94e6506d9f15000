package boost.data

import app.net.interceptor.AuthRequired
import ch.ricardo.lanberel.steps.boost.data.BoostDataModel
import ch.ricardo.lanberel.steps.boost.data.GetBoostsRequest
import ti0.y_2
import wi0.a_2
import wi0.o_2

interface BoostApi {
    /**
     * The AuthRequired marker comes from the network interceptor package and flags this call for
     * authentication.
     */
    @o_2("selling/boosts-granular")
    @AuthRequired
    suspend fun fetchBoosts(@a_2 request: GetBoostsRequest): y_2<BoostDataModel>
}
