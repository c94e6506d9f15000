package network.logging

import ki0.a_2

/**
 * Builds the log line listing the given parameters.
 */
class ParametersMessage(private val parameters: a_2) : () -> String {

    /**
     * Built on each call, so it reflects the current toString of parameters.
     */
    public override fun invoke(): String {
        return "| >> parameters $parameters "
    }
}
