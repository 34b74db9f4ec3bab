/*
 * Holds the five fixed item lambdas the favorite watcher list places: loading, offline, two header
 * texts and a footer. Each is created once during static initialisation by wrapping the matching
 * content singleton in composableLambdaInstance, with its own fixed key and false as the tracking
 * flag. Every use of a field then gets that same instance rather than a new allocation.
 */
package app.welrozo;

/**
 * Composable lambdas used by the favorite watcher list.
 */
public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * Each field has the lazy item shape: a LazyItemScope receiver, the Composer and the int
     * change bits, returning Unit. The double cast only adapts the raw Function3 to that generic
     * type.
     */
    public static kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> loadingItem = (kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985542543, false, LoadingItemContent.INSTANCE);
    public static kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> offlineItem = (kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985541732, false, OfflineItemContent.INSTANCE);
    public static kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> headerItemOne = (kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985541201, false, HeaderTextOneContent.INSTANCE);
    public static kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> headerItemTwo = (kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985540791, false, HeaderTextTwoContent.INSTANCE);
    public static kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> footerItem = (kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985550807, false, FooterContent.INSTANCE);

}
