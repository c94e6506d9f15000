package app.article

import kotlin.jvm.internal.Lambda

/** Content type selector that yields no content type. */
class NullFunction : Lambda<Any?>, Function1<Any?, Any?> {
  constructor(arity: Int) : super(arity)

  /**
   * Null for every item puts all rows under one shared content type.
   */
  override fun invoke(p1: Any?): Any? = null

  companion object {
    val INSTANCE: NullFunction = NullFunction(1)
  }
}
