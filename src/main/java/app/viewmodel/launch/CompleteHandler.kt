package app.viewmodel.launch

/** The default onComplete of a launch: nothing to do. */
object CompleteHandler : () -> Unit {
    override fun invoke() {
    }
}
