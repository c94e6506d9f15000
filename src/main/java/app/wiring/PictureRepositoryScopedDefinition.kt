/*
 * Builds a PictureRepositoryImpl for Koin from the upload API, file encoder, file store, a
 * coroutine scope, error wrapper, crash reporter and an upload-state flow, all resolved from the
 * Koin scope.
 */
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
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): PictureRepositoryImpl {
        // Kotlin erases the flow's type argument, so the lookup matches MutableStateFlow by class
        // alone and the cast to List<UploadState> is not checked at this point.
        return PictureRepositoryImpl(scope.get(PictureUploadApi::class) as PictureUploadApi, scope.get(FileEncoder::class) as FileEncoder, scope.get(PictureFileStore::class) as PictureFileStore, scope.get(kotlinx.coroutines.CoroutineScope::class) as kotlinx.coroutines.CoroutineScope, scope.get(ApiErrorWrapper::class) as ApiErrorWrapper, scope.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics, scope.get(kotlinx.coroutines.flow.MutableStateFlow::class) as kotlinx.coroutines.flow.MutableStateFlow<List<app.pictures2.UploadState>>)
    }
}
