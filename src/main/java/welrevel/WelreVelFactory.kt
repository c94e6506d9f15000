package welrevel

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class WelreVelFactory : WorkerFactory(), KoinComponent {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Workers are registered in the root scope under their class name
        val scope = getKoin().scopeRegistry.rootScope
        // The lambda delays building parameters until Koin resolves the worker, passing
        // WorkerParameters to its definition.
        val paramsProvider = { parametersOf(workerParameters) }
        val qualifier = named(workerClassName)

        // Nothing registered under that name gives null, so WorkManager's default factory can try.
        return scope.getOrNull<ListenableWorker>(
            qualifier = qualifier,
            parameters = paramsProvider,
            clazz = ListenableWorker::class
        )
    }
}
