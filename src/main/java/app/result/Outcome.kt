/*
 * Defines a closed result type that is either no value (the None singleton) or text.
 */
package app.result

sealed class Outcome {
    object None : Outcome()
    class Text(val text: String) : Outcome()
}
