package widget

/**
 * The home-screen widget kinds; the ordinal is what PlayConfig.widgetTypes stores (1..4 for the
 * four providers, NONE before a provider has said its type).
 */
enum class WidgetType {
    NONE,
    TYPE1,
    TYPE2,
    TYPE3,
    TYPE4
}
