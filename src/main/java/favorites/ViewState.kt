/*
 * Either Idle, carrying no value, or Success, carrying a value of type T.
 */
package favorites

sealed class ViewState<out T> {
    object Idle : ViewState<Nothing>()
    class Success<out T>(val value: T) : ViewState<T>()
}
