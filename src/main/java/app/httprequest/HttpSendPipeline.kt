/*
 * A pipeline over a request builder whose phases run in order: Before, State, Transform, Render,
 * Send; interceptors attach to these companion phases.
 */
package app.httprequest

import io.ktor.util.pipeline.Pipeline
import io.ktor.util.pipeline.PipelinePhase

class HttpSendPipeline(
    override val developmentMode: Boolean
) : Pipeline<Any, HttpRequestBuilder>(Before, State, Transform, Render, Send) {

    companion object {
        val Before = PipelinePhase("Before")
        val State = PipelinePhase("State")
        val Transform: PipelinePhase = PipelinePhase("Transform")
        val Render = PipelinePhase("Render")
        val Send: PipelinePhase = PipelinePhase("Send")
    }
}
