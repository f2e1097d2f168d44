package app.viewmodel

/**
 * Base of the library view models.
 */
open class BaseViewModel2 : BaseViewModel()
