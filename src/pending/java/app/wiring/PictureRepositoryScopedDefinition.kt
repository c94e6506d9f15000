package app.wiring

import app.apierror.ApiErrorWrapper
import app.file.FileEncoder
import app.pictures.PictureRepositoryImpl
import app.pictures.PictureUploadApi
import app.pictures2.PictureFileStore
import kotlin.jvm.internal.Reflection

/**
 * Seven lookups; three use the short-named types kotlinx.coroutines.CoroutineScope, com.google.firebase.crashlytics.FirebaseCrashlytics and kotlinx.coroutines.flow.MutableStateFlow.
 */
internal class PictureRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,PictureRepositoryImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): PictureRepositoryImpl {
        // The fourth, sixth and seventh arguments are those short-named types, passed as resolved.
        // Every position must match PictureRepositoryImpl's parameter order.
        return PictureRepositoryImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(PictureUploadApi::class.java)) as PictureUploadApi, p1.b(null,null,Reflection.getOrCreateKotlinClass(FileEncoder::class.java)) as FileEncoder, p1.b(null,null,Reflection.getOrCreateKotlinClass(PictureFileStore::class.java)) as PictureFileStore, p1.b(null,null,Reflection.getOrCreateKotlinClass(kotlinx.coroutines.CoroutineScope::class.java)) as kotlinx.coroutines.CoroutineScope, p1.b(null,null,Reflection.getOrCreateKotlinClass(ApiErrorWrapper::class.java)) as ApiErrorWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(com.google.firebase.crashlytics.FirebaseCrashlytics::class.java)) as com.google.firebase.crashlytics.FirebaseCrashlytics, p1.b(null,null,Reflection.getOrCreateKotlinClass(kotlinx.coroutines.flow.MutableStateFlow::class.java)) as kotlinx.coroutines.flow.MutableStateFlow)
    }
}
