package network.logging

import org.koin.core.parameter.ParametersHolder

/**
 * Builds the log line listing the given parameters.
 */
class ParametersMessage(private val parameters: ParametersHolder) : () -> String {

    /**
     * Built on each call, so it reflects the current toString of parameters.
     */
    public override fun invoke(): String {
        return "| >> parameters $parameters "
    }
}
