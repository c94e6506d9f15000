package app.net.interceptor

/**
 * Marks a Retrofit call that must carry the signed-in user's token; AuthInterceptor adds it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthRequired
