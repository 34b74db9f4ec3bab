/*
 * Adapts a key function that takes an index and an item into one that takes only an index. For
 * example, index 3 calls the key function with 3 and items.get(3); an index outside the list
 * throws from List.get.
 */
package app.bikerental;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class IndexedItemMapper extends Lambda implements Function1 {
    public final Function2 keyFunction;
    public final List items;

    public IndexedItemMapper(Function2 function2, List list) {
        super(1);
        this.keyFunction = function2;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        return this.keyFunction.invoke(Integer.valueOf(intValue), this.items.get(intValue));
    }
}
