/*
 * A pipeline over a request builder whose phases run in the declared order: Before, State,
 * Monitoring, Engine, then Receive.
 */
package app.httprequest

import io.ktor.util.pipeline.Pipeline
import io.ktor.util.pipeline.PipelinePhase

class HttpReceivePipeline(
    override val developmentMode: Boolean
) : Pipeline<Any, HttpRequestBuilder>(Before, State, Monitoring, Engine, Receive) {

    companion object {
        val Before = PipelinePhase("Before")
        val State = PipelinePhase("State")
        val Monitoring: PipelinePhase = PipelinePhase("Monitoring")
        val Engine = PipelinePhase("Engine")
        val Receive: PipelinePhase = PipelinePhase("Receive")
    }
}
