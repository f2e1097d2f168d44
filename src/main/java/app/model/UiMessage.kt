package app.model

/**
 * What a view model asks its screen to show: a loading indicator, or to take it away.
 */
sealed class UiMessage {
    object Loading : UiMessage()
    object Dismiss : UiMessage()
}
