/*
 * Holds standalone helpers: Compose-to-Android canvas and density bridges, coroutine start, delay
 * and interception helpers, resource and LiveData access, a main-thread guard, argument checks, an
 * app-open ad loader choice, script method dispatch and UTF-8 byte tests. The only shared state is
 * mainThreadChecksEnabled, which must be assigned before checkMainThread runs.
 */
package app.compose.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.os.Looper
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.ads4.AdConfiguration
import app.ads4.AdExecutors
import app.ads4.AdHolder
import app.ads4.AdHolderListener
import app.ads4.AdLoader
import app.ads4.AdRequestComponent
import app.ads4.BaseAd
import app.ads4.ExecutorAdLoader
import app.ads4.Flags
import app.ads4.LoaderFactory
import app.ads4.SessionIdentity
import com.google.android.gms.internal.ads.b5_2
import com.google.android.gms.internal.ads.g5_2
import com.google.android.gms.internal.ads.h5_2
import com.google.android.gms.internal.ads.v5_2
import config.ResourceLookup
import interpreter.RouteStopRowBinding
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.suspendCancellableCoroutine
import script.ScriptFunction
import script.ScriptObject
import script.ScriptValue
import script.StringValue
import threads.UiThreadException
import s.ScriptUtils

/**
 * Null until set up, and while it is null checkMainThread throws; true enables its thread test,
 * false disables it.
 */
var mainThreadChecksEnabled: Boolean? = null

/**
 * Drawing through the returned canvas writes into the pixels of the bitmap behind image.
 */
fun createCanvas(image: ImageBitmap): androidx.compose.ui.graphics.Canvas {
    val canvas = AndroidCanvas()
    canvas.internalCanvas = Canvas(image.asAndroidBitmap())
    return canvas
}

/**
 * Takes the display density and the configuration's font scale, e.g. 2.75 and 1.0.
 */
fun createDensity(context: Context): Density {
    val widthPixels = context.getResources().getDisplayMetrics().density
    val heightPixels = context.getResources().getConfiguration().fontScale
    return Density(widthPixels, heightPixels)
}

/**
 * A compiled suspend lambda (a BaseContinuationImpl) builds its own fresh instance via create; any
 * other function is wrapped in a state machine that calls it on the first resume and returns its
 * result on the second, with no interceptor applied.
 */
@Suppress("UNCHECKED_CAST")
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    if (this is BaseContinuationImpl) {
        create(receiver, completion)
    } else {
        val context = completion.context
        // Without a context the lighter restricted continuation is enough
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // getOrThrow rethrows a failure delivered before start; the lambda gets
                        // this wrapper as its continuation, so if it suspends, its result arrives
                        // at label 1.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        // Delivers the lambda's result or failure; any further resume throws.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }

/**
 * Non-positive times return at once; Long.MAX_VALUE suspends with nothing scheduled, so only
 * cancellation ends the wait.
 */
public suspend fun awaitDelay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getCoroutineDispatcher().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * Falls back to DefaultDelay when the interceptor is missing or doesn't implement Delay.
 */
internal fun CoroutineContext.getCoroutineDispatcher(): Delay =
    get(ContinuationInterceptor) as? Delay ?: DefaultDelay

/**
 * The block is cancelled once the LiveData has had no active observers for timeoutInMs, 5000 ms by
 * default.
 */
public fun <T> createLiveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = DEFAULT_TIMEOUT,
    block: suspend LiveDataScope<T>.() -> Unit
): LiveData<T> = liveData(context, timeoutInMs, block)

private const val DEFAULT_TIMEOUT = 5000L

@Composable
internal fun getLocalResources(): Resources {
    // Reading the configuration, though the value is unused, makes callers recompose on
    // configuration changes such as a new locale.
    LocalConfiguration.current
    return LocalContext.current.resources
}

@Composable
public fun getStringRes(id: Int): String = getLocalResources().getString(id)

@Composable
public fun getStringWithArgs(id: Int, vararg formatArgs: Any): String =
    getLocalResources().getString(id, *formatArgs)

/**
 * E.g. s = "Map" off the main looper, with checks on, throws "Map interactions should happen on
 * the UI thread."
 */
public fun checkMainThread(s: String) {
    val enableGlobalSupervisor = mainThreadChecksEnabled
    if (enableGlobalSupervisor == null)
        throw IllegalStateException("ThreadUtils isn't correctly initialised")

    if (enableGlobalSupervisor && Looper.myLooper() != Looper.getMainLooper())
        throw UiThreadException(
            String.format(
                "%s interactions should happen on the UI thread.",
                s
            ), 1
        )
}

/**
 * E.g. a width of 100 scaled to 250 gives 2.5; a zero source dimension gives Infinity or NaN.
 */
internal fun getWidthRatio(from: Size, to: Size): Float = to.width / from.width
internal fun getHeightRatio(from: Size, to: Size): Float = to.height / from.height

/**
 * toIndex equal to size passes as an exclusive end; negative values aren't checked.
 */
fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * With the session's APP_OPEN_LOADER_FLAG above zero, the factory's listener fills a new AdHolder
 * and the primary loader runs on AdExecutors.DEFAULT beside the secondary; otherwise a bare g5_2
 * is returned.
 */
internal fun <AppOpenAdRequestComponent : AdRequestComponent<AppOpenAd>, AppOpenAd : BaseAd> appOpenAd(
    context: Context,
    config: AdConfiguration,
    factory: LoaderFactory
): AdLoader<AppOpenAdRequestComponent, AppOpenAd> {
    return if (SessionIdentity.now.flags[Flags.APP_OPEN_LOADER_FLAG] > 0) {
        val holder = AdHolder<AppOpenAd>()
        val components = factory.create(v5_2.AppOpen, context, config, AdHolderListener(holder))
        val executor = AdExecutors.DEFAULT
        b5_2(h5_2(g5_2()), ExecutorAdLoader(components.primary, executor), components.secondary, executor)
    } else g5_2()
}

/**
 * functionName must be a StringValue or the cast throws. A property the target has wins and must
 * be a ScriptFunction; hasOwnProperty is built in only when no such property exists, and other
 * names throw.
 */
fun callFunction(
    target: ScriptObject,
    functionName: ScriptValue,
    binding: RouteStopRowBinding,
    args: List<ScriptValue>
): ScriptValue =
    if (target.has((functionName as StringValue).value))
        (target.get(functionName.value) as? ScriptFunction
            ?: throw IllegalArgumentException(
                String.format(
                    "%s is not a function",
                    functionName.value
                )
            )).call(binding, args)
    else if ("hasOwnProperty" == functionName.value) {
        // Takes exactly one argument, resolved through the binding and read as a string.
        ScriptUtils.checkExactArgCount("hasOwnProperty", 1, args)
        if (target.has(
                binding.resolve(args[0]).asString()
            )
        ) ScriptValue.TRUE else ScriptValue.FALSE
    } else
        throw IllegalArgumentException(
            String.format(
                "Object has no function %s",
                functionName.value
            )
        )

/**
 * The first match within the shorter array's length wins, a null key matches a null entry, and no
 * match gives null.
 */
public fun lookupValue(key: String?, keys: Array<String?>, values: Array<out String?>): String? {
    Objects.requireNonNull(values, "null reference")
    val n = minOf(keys.size, values.size)
    for (i in 0 until n) {
        if (key == keys[i]) {
            return values[i]
        }
    }

    return null
}

/**
 * An empty or null applicationId falls back to the context's package name.
 */
public fun getAppAppId(context: Context, ごエラーメッセージ: String?, applicationId: String?): String? {
    Objects.requireNonNull(context, "null reference")
    return ResourceLookup.getResourceValue(
        "google_app_id", context.getResources(),
        if (TextUtils.isEmpty(applicationId)) ResourceLookup.getResourcePackageName(context) else applicationId
    )
}

fun checkArgument(value: Boolean) {
    if (!value) {
        throw IllegalArgumentException()
    }
}

/**
 * Only ContinuationImpl instances are swapped for their intercepted form; others return unchanged.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

/**
 * Returning Nothing lets callers use it in expressions, such as after ?:.
 */
fun invalidApplier(): Nothing {
    throw IllegalStateException("Invalid applier")
}

/**
 * True for 0 to 127; a set top bit makes the byte negative.
 */
fun isAsciiByte(b: Byte): Boolean = b >= 0

/**
 * False only for -128 to -65, the UTF-8 continuation bytes 0x80 to 0xBF.
 */
fun isUnsignedUtf8Start(b: Byte): Boolean = b > -65
