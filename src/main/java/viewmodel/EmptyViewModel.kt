package viewmodel

import app.viewmodel.BaseViewModel

/** The view model of a screen that keeps no state of its own. */
class EmptyViewModel : BaseViewModel()
