package app.di9

import app.filter.parse.OrderingParser

class OrderingParserFactory : Function2<ni0.a_2, ki0.a_2, OrderingParser> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): OrderingParser {
        // Builds a new OrderingParser on each call, ignoring scope and params.
        return OrderingParser()
    }
}
