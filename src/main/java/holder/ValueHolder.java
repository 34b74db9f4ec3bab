package holder;

/**
 * Contains a value together with a flag.
 *
 * @param <T> The type of the wrapped value
 */
public class ValueHolder<T> {
 /** The value */
 public final T value;
 /** Selection state */
 public boolean selected;

 /** Constructs instance with wrapped value */
 public ValueHolder(T value) {
   // The value is fixed at construction; only the selected flag can change afterwards.
   this.value = value;
 }
}
