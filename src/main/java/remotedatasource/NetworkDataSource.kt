package remotedatasource

/**
 * The questions-and-answers service's network source, as the product detail interactor receives it; its callers
 * call no member of it.
 */
interface NetworkDataSource
