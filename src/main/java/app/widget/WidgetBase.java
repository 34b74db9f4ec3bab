package app.widget;

/**
 * Base of the home-screen widget kinds; a widget kind is made from a context and its settings
 * string.
 */
public abstract class WidgetBase {
}
