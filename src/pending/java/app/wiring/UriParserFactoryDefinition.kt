package app.wiring

import calsario.UriParserImpl

/**
 * No dependencies; a new UriParserImpl per invocation.
 */
internal class UriParserFactoryDefinition : Function2<ni0.a_2,ki0.a_2,UriParserImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): UriParserImpl {
        return UriParserImpl()
    }
}
