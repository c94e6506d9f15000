package app.di9

import analytics.events.ClickAnalyticsSink
import service.ServiceAdapter

class ServiceAdapterFactory : Function2<ni0.a_2, ki0.a_2, ServiceAdapter> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): ServiceAdapter {
        // The lookup result is cast to ClickAnalyticsSink, so a value of another type throws
        // ClassCastException here.
        return ServiceAdapter(clickTracker = scope.b(null, null, ClickAnalyticsSink::class) as ClickAnalyticsSink)
    }
}
