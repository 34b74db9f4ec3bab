/*
 * Collects stateless static helpers for a script engine and the app around it. They convert script
 * values to plain Java maps, lists, numbers and strings, and check argument counts. They do
 * script-style number conversions and keep an instruction budget in the script scope. They also
 * build and test coroutine scopes, hit-test Compose paths and ellipses, encode and decode feed
 * stop keys, and open links in a Custom Tab. The only state shared between calls is
 * ParcelUtils.cachedPackage, which openInCustomTab fills on first use and then reuses.
 * runInCoroutine depends on runUndispatched, hitTestPath on createPathContainer, and
 * incrementInstructionCounter and doubleToUnsignedInt on doubleToInt.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package s

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import script.Command
import script.ArrayValue
import script.BooleanValue
import script.NumberValue
import script.ObjectValue
import script.NullValue
import script.ScriptValue
import script.StringValue
import script.UndefinedValue
import ids.FeedStopKey
import ids.StopId
import okio.SegmentedByteString
import hu.torsalor.menetrend.szeged.R
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import p1.AlertLocale
import script.ScriptScope
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object ScriptUtils {
    @JvmStatic  fun findCommandById(commandId: String?): Command {
        var command: Command? = null
        // A null or empty id skips the lookup and falls through to the exception; a non-numeric id
        // makes parseInt throw NumberFormatException before the map is consulted.
        if (commandId != null && !commandId.isEmpty()) {
            command = Command.BY_ID.get(Integer.parseInt(commandId))
        }
        if (command == null) {
            throw IllegalArgumentException(
                String.format(
                "Unsupported commandId %s",
                commandId
                )
            )
        } else {
            return command!!
        }
    }

    @JvmStatic  fun toNativeValue(value: ScriptValue): Any? {
        // Checks run in a fixed order: the NULL_VALUE and NO_ENTITY sentinels first, then
        // containers, then numbers, and anything left becomes a string.
        if (ScriptValue.NULL_VALUE == value) {
            return null
        }
        if (ScriptValue.NO_ENTITY == value) {
            return ""
        }
        if (value is ObjectValue) {
            return ScriptUtils.toNativeMap(value)
        }
        if (value is ArrayValue) {
            val nativeArray: MutableList<Any?> = ArrayList<Any?>()
            val iterator = value.iterator()
            while (iterator.hasNext()) {
                val nativeValue: Any? = ScriptUtils.toNativeValue(iterator.next() as ScriptValue)
                // Elements that convert to null are dropped rather than stored, so the list can be
                // shorter than the script array and later indexes shift down.
                if (nativeValue != null) {
                    nativeArray.add(nativeValue)
                }
            }
            return nativeArray
        }
        // Any value whose numeric view is not NaN comes back as a Double, so a numeric string such
        // as "12" also becomes 12.0 rather than a String.
        if (!value.numberValue().isNaN()) {
            return value.numberValue()
        }
        return value.stringValue()
    }

    @JvmStatic  fun toNativeMap(objValue: ObjectValue): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        // The keys are copied into a list first, so the loop does not iterate the live property
        // key set while get is running.
        val propertyNames: MutableList<String> = ArrayList(objValue.properties.keys)
        for (propertyName in propertyNames) {
            val value: Any? = ScriptUtils.toNativeValue(objValue.get(propertyName))
            // The map does not allow null values, so properties that convert to null are left out
            // instead of stored.
            if (value != null) {
                map.put(propertyName, value)
            }
        }
        return map
    }

    @JvmStatic  fun createScope(context: CoroutineContext): CoroutineScope {
        // A scope with no Job gets a fresh one, so that cancelScope can find a job to cancel and
        // isScopeActive reflects a real state.
        val updatedContext: CoroutineContext = (if (context[Job] == null) context.plus(JobImpl(null)) else context)
        return ContextScope(updatedContext)
    }

    @JvmStatic  fun createPathContainer(): Path {
        return AndroidPath(android.graphics.Path())
    }

    @JvmStatic  fun cancelScope(
        scope: CoroutineScope,
        cause: CancellationException?,
        maskInternal: Int
    ) {
        // Only the scope's Job is cancelled; cause and maskInternal are not passed on, and the job
        // is cancelled with a null cause.
        val job = scope.coroutineContext[Job]
            ?: throw IllegalStateException(
                "Scope cannot be cancelled because it does not have a job: $scope"
            )
        job.cancel(null)
    }

    @OptIn(InternalComposeApi::class)
    @JvmStatic  fun resolveNavigationDescription(flag: Int, composer: Composer): String {
        // The group key must stay the same on every call so that Compose can match this group
        // across recompositions.
        composer.startReplaceableGroup(-845575816)
        // Reading LocalConfiguration subscribes this group to configuration changes, so a locale
        // change recomposes it and the strings are looked up again.
        composer.consume(LocalConfiguration)
        val resources: Resources = composer.consume(LocalContext).resources
        // Flag 0 gives the navigation-menu label, 1 close drawer, 2 close sheet and 3 the default
        // error message; any other value gives an empty string.
        val description: String = if (flag == 0) {
            resources.getString(R.string.navigation_menu)
        } else if (flag == 1) {
            resources.getString(R.string.close_drawer)
        } else if (flag == 2) {
            resources.getString(R.string.close_sheet)
        } else if (flag == 3) {
            resources.getString(R.string.default_error_message)
        } else {
            ""
        }
        composer.endReplaceableGroup()
        return description
    }

    @JvmStatic  fun hasAnyAction(state: AlertLocale): Boolean {
        // Returns true as soon as any one of the three actions is set; it checks only for
        // presence, not content.
        if (state.primaryAction == null && state.secondaryAction == null && state.tertiaryAction == null) {
            return false
        }
        return true
    }

    @JvmStatic  fun openInCustomTab(activity: Activity, uri: Uri) {
        val customTabsIntent = Intent("android.intent.action.VIEW")
        // A fresh Intent has no extras, so the session extra is always added here as a null
        // binder.
        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val extras = Bundle()
            extras.putBinder("android.support.customtabs.extra.SESSION", null)
            customTabsIntent.putExtras(extras)
        }
        // The enable-instant-apps and share-state extras are set on the intent that is launched
        // when a supporting package is found.
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        val extras2 = Bundle()
        customTabsIntent.putExtras(extras2)
        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        var packageName: String? = ParcelUtils.cachedPackage

        run{
            // The browser choice is worked out only while the cache is empty; once a package is
            // stored, later calls skip every PackageManager query.
            if (packageName == null) {
                val pm: PackageManager = activity.getPackageManager()
                // A generic http URL lists every installed browser rather than apps tied to one
                // site.
                val activityIntent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
                val defaultActivity: ResolveInfo? = pm.resolveActivity(activityIntent, 0)
                val defaultPackage: String? = if (defaultActivity != null) defaultActivity.activityInfo.packageName else null
                val activities: List<ResolveInfo> = pm.queryIntentActivities(activityIntent, 0)
                val packagesSupportingCustomTabs: MutableList<String> = ArrayList<String>()
                for (info in activities) {
                    val serviceIntent = Intent()
                    serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
                    serviceIntent.setPackage(info.activityInfo.packageName)
                    // A browser counts only if it also exposes the CustomTabsService action.
                    if (pm.resolveService(serviceIntent, 0) != null) {
                        packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                    }
                }
                if (packagesSupportingCustomTabs.isEmpty()) {
                    // With no supporting browser the cache stays null, so the next call runs the
                    // whole query again.
                    ParcelUtils.cachedPackage = null
                } else if (packagesSupportingCustomTabs.size == 1) {
                    ParcelUtils.cachedPackage = packagesSupportingCustomTabs.get(0)
                } else {
                    var defaultSupportsCustomTabs:Boolean = !TextUtils.isEmpty(defaultPackage)
                    // Several candidates: the user's default browser wins only if it supports
                    // Custom Tabs and no app has a specialized handler for hosts and paths.
                    if (defaultSupportsCustomTabs) {
                        // The default handler is only used when no activity handles specific hosts and paths
                        var noSpecializedHandlers:Boolean = true
                        try {
                            // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills
                            // ResolveInfo.filter so the loop can inspect each handler's
                            // authorities and paths.
                            val list: List<ResolveInfo>? = activity.getPackageManager().queryIntentActivities(activityIntent, 64)
                            if (list != null && !list.isEmpty()) {
                                var i:Int = 0
                                val size:Int = list.size

                                run{
                                    while(i < size){
                                        val filter:IntentFilter?  = list.get(i).filter
                                        if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0 && list.get(i).activityInfo != null) {
                                            noSpecializedHandlers = false
                                            break
                                        }
                                        i += 1
                                    }
                                }
                            }
                        } catch (e: RuntimeException) {
                            // A failed query is only logged; noSpecializedHandlers keeps its true
                            // value, so the default browser can still be chosen.
                            Timber.e("Runtime exception while getting specialized handlers", *arrayOfNulls<Any>(0))
                        }
                        // Example: with candidates [X, com.android.chrome], default X and no
                        // specialized handlers, X is chosen; if the default were a browser without
                        // Custom Tabs support, Chrome would be chosen instead.
                        defaultSupportsCustomTabs = if (!noSpecializedHandlers || !packagesSupportingCustomTabs.contains(defaultPackage)) false else true
                    }
                    if (defaultSupportsCustomTabs) {
                        ParcelUtils.cachedPackage = defaultPackage
                    } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                        ParcelUtils.cachedPackage = "com.android.chrome"
                    } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                        ParcelUtils.cachedPackage = "com.chrome.beta"
                    } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                        ParcelUtils.cachedPackage = "com.chrome.dev"
                    } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                        ParcelUtils.cachedPackage = "com.google.android.apps.chrome"
                    }
                }
            }
        }
        packageName = ParcelUtils.cachedPackage
        // Without a Custom Tabs package, the URI goes to whatever app handles VIEW; if none
        // exists, a short toast (duration 0) is shown instead of a crash.
        if (packageName == null) {
            val uriIntent = Intent("android.intent.action.VIEW", uri)
            try {
                activity.startActivity(uriIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.no_browser_apps_installed, 0).show()
            }
        } else {
            customTabsIntent.setPackage(packageName)
            customTabsIntent.setData(uri)
            androidx.core.content.ContextCompat.startActivity(activity, customTabsIntent, null)
        }
    }

    @JvmStatic  fun binarySearchIndex(
        types: SegmentedByteString,
        minSubType: Int
    ): Int {
        // This finds the segment holding byte offset minSubType. The first segments.size directory
        // entries hold cumulative segment end offsets, so the target is the offset plus one.
        val base0SubType: Int = minSubType + 1
        val subTypes: IntArray = types.directory
        val length: Int = types.segments.size
        var low: Int = 0
        var high: Int = length - 1
        var mid: Int

        run{
            while(low <= high){
                // The addition happens before ushr, and the unsigned shift keeps the midpoint
                // non-negative even if low + high overflows.
                mid = low + high ushr 1
                val subType:Int = subTypes.get(mid)
                if (subType < base0SubType) {
                    low = mid + 1
                } else if (subType <= base0SubType) {
                    // mid is never negative here, so this returns mid: the offset is the last byte
                    // of that segment.
                    return if (mid < 0) mid.inv() else mid
                } else {
                    high = mid - 1
                }
            }
        }
        // When there is no exact match, the double inversion returns low, the first segment whose
        // end offset is larger. Example: ends [3, 7, 10] and offset 3 give target 4 and segment 1.
        mid = low.inv()
        return if (mid < 0) mid.inv() else mid
    }

    @JvmStatic  fun formatFeedKey(
        key: FeedStopKey,
        defaultFeedId: String
    ): String {
        // Only StopId keys are supported; any other FeedStopKey throws ClassCastException.
        val stopId: StopId = key as StopId
        // The default feed is written as an empty prefix, so ":::42" stands for stop 42 in the
        // default feed. parseFeedKey turns it back into the same StopId.
        return if (stopId.feedId == defaultFeedId) {
            ":::" + stopId.id
        } else {
            stopId.feedId + ":::" + stopId.id
        }
    }

    @JvmStatic  fun checkExactArgCount(
        command: String,
        requiredArgs: Int,
        args: MutableList<ScriptValue>
    ) {
        // The number of arguments must match exactly. The message reports both the expected and
        // the actual count.
        if (args.size != requiredArgs) {
            throw IllegalArgumentException(
                String.format(
                    "%s operation requires %s parameters found %s",
                    command,
                    requiredArgs,
                    args.size
                )
            )
        }
    }

    @JvmStatic  fun checkMinArgCount(command: String, minArgs: Int, args: MutableList<ScriptValue>) {
        // More arguments than minArgs are allowed; only too few throws.
        if (args.size < minArgs) {
            throw IllegalArgumentException(
                String.format(
                    "%s operation requires at least %s parameters found %s",
                    command,
                    minArgs,
                    args.size
                )
            )
        }
    }

    @JvmStatic  fun checkMaxArgCount(command: String, maxArgs: Int, args: MutableList<ScriptValue>) {
        // Fewer arguments, including none, pass; only an excess throws.
        if (args.size > maxArgs) {
            throw IllegalArgumentException(
                String.format(
                    "%s operation requires at most %s parameters found %s",
                    command,
                    maxArgs,
                    args.size
                )
            )
        }
    }

    @JvmStatic  fun isNonNegativeInteger(arg: ScriptValue?): Boolean {
        if (arg == null) {
            return false
        }
        val value: Double = arg.numberValue()
        // NaN fails, but positive infinity passes, because floor of infinity equals infinity.
        // Example: 3.0 passes, while 3.5 and -1.0 fail.
        return !java.lang.Double.isNaN(value) && value >= 0.0 && value == java.lang.Math.floor(
            value
        )
    }

    @JvmStatic  fun areValuesEqual(
        left: ScriptValue,
        right: ScriptValue
    ): Boolean {
        // Values of different runtime classes are never equal, so no type coercion happens, such
        // as between a number and a numeric string.
        if (left.javaClass != right.javaClass) {
            return false
        }
        return if (left is UndefinedValue || left is NullValue) {
            true
        } else if (left is NumberValue) {
            // NaN is unequal to everything, itself included.
            if (java.lang.Double.isNaN(left.numberValue())
                || java.lang.Double.isNaN(right.numberValue())
            ) {
                false
            } else left.numberValue().equals(right.numberValue())
        } else if (left is StringValue) {
            left.stringValue().equals(right.stringValue())
        } else if (left is BooleanValue) {
            left.booleanValue().equals(right.booleanValue())
        } else left === right
    }

    // The first value goes to the high 32 bits, the second to the low 32 bits
    @JvmStatic  fun packFloats(val1: Float, val2: Float): Long {
        val v1Bits: Long = java.lang.Float.floatToIntBits(val1).toLong()
        // The mask is needed because toLong sign-extends a negative float's bit pattern, which
        // would fill the upper half. Example: 1f and 2f pack to 0x3F80000040000000.
        val v2Bits: Long = java.lang.Float.floatToIntBits(val2).toLong() and 0xFFFFFFFFL
        return v2Bits or (v1Bits shl 32)
    }

    @JvmStatic  fun compareInts(lhs: Int, rhs: Int): Int {
        // The result is exactly -1, 0 or 1, not the difference, so it cannot overflow.
        return if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1
    }

    @JvmStatic  suspend fun <R> runInCoroutine(block: suspend CoroutineScope.() -> R): R {
        // The block runs at once in the caller's frame, with a ScopeCoroutine built from the
        // caller's context and continuation. Its result comes back directly, or the caller stays
        // suspended until the coroutine completes.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val coroutine = ScopeCoroutine(continuation.context, continuation)
            runUndispatched(coroutine, coroutine, block)
        }
    }

    @JvmStatic  fun isScopeActive(scope: CoroutineScope): Boolean {
        val job: Job? = scope.coroutineContext[Job]
        // A scope without a Job counts as active, because nothing can have cancelled it.
        return if (job != null) job.isActive else true
    }

    @JvmStatic  fun hitTestPath(
        path: Path,
        x: Float,
        y: Float,
        tempPath: Path?,
        clipPath: Path?
    ): Boolean {
        // The point becomes a 0.01-wide square, since path intersection works on areas rather than
        // single points.
        val area: Rect = Rect(x - 0.005f, y - 0.005f, x + 0.005f, y + 0.005f)
        // Callers can pass reusable temp paths to avoid creating new paths on every call; both are
        // reset before return, so they come back empty.
        val judgePath: Path = tempPath ?: createPathContainer()
        judgePath.addRect(area)
        val clipPathContainer: Path = clipPath ?: createPathContainer()
        // The intersection result is written into clipPathContainer, replacing whatever it held.
        clipPathContainer.op(path, judgePath, PathOperation.Intersect)
        val noIntersection: Boolean = clipPathContainer.isEmpty
        clipPathContainer.reset()
        judgePath.reset()
        val isNotEmpty: Boolean = !noIntersection
        return isNotEmpty
    }

    // size holds the ellipse radii as a packed corner radius
    @JvmStatic  fun isPointInEllipse(x: Float, y: Float, size: Long, originX: Float, originY: Float): Boolean {
        val dx: Float = x - originX
        val dy: Float = y - originY
        val width: Float = CornerRadius(size).x
        val height: Float = CornerRadius(size).y
        // Standard ellipse test: (dx/rx)² + (dy/ry)² ≤ 1. Example: radii 10 and 5 with the point
        // offset (6, 3) give 0.36 + 0.36 = 0.72, so the point is inside.
        return dy * dy / (height * height) + dx * dx / (width * width) <= 1.0f
    }

    @JvmStatic  fun parseFeedKey(defaultFeedId: String, key: String): StopId {
        // The limit of 2 splits only at the first ":::", so any later ":::" stays in the id.
        val parts: List<String> = key.split(":::", ignoreCase = false, limit = 2)
        val stopId: StopId = if (parts.size == 2) {
            // An empty feed part, as written by formatFeedKey for the default feed, maps back to
            // defaultFeedId.
            val feedPart: String? = if (parts[0].length > 0) parts[0] else null
            StopId(feedPart ?: defaultFeedId, parts[1])
        } else {
            // Keys without ":::" are split at the first underscore, so "abc_12_3" gives feed "abc"
            // and id "12_3"; keys without an underscore belong to the default feed.
            val separatorIndex: Int = key.indexOf('_')
            if (separatorIndex == -1) {
                StopId(defaultFeedId, key)
            } else {
                StopId(key.substring(0, separatorIndex), key.substring(separatorIndex + 1))
            }
        }
        return stopId
    }

    // Runs the block in the caller's thread and returns its result, or COROUTINE_SUSPENDED
    @JvmStatic  fun <T, R> runUndispatched(
        coroutine: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val notSuspended: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // A throw from the block becomes an exceptional completion, so it goes through the
            // same completion path as a normal result.
            CompletedExceptionally(e, handled = false)
        }
        var result: Any? = COROUTINE_SUSPENDED
        if (notSuspended !== result) {
            val state: Any? = coroutine.makeCompletingOnce(notSuspended)
            // If the coroutine must still wait for child jobs, the result stays
            // COROUTINE_SUSPENDED and the caller is resumed later.
            if (state !== COMPLETING_WAITING_CHILDREN) {
                if (state is CompletedExceptionally) {
                    // An exceptional final state is rethrown directly to the caller rather than
                    // returned as a value.
                    throw state.cause
                }
                result = state.unboxState()
            }
        }
        return result
    }

    @JvmStatic  fun truncateDouble(value: Double): Double {
        var value = value
        // The value is truncated toward zero: NaN gives 0.0, while infinities and zero are
        // returned unchanged. Example: -2.7 gives -2.0.
        if (java.lang.Double.isNaN(value)) {
            return 0.0
        }
        if (!java.lang.Double.isInfinite(value) && value != 0.0) {
            val sign: Double = if (value > 0.0) 1.0 else -1.0
            value = java.lang.Math.floor(java.lang.Math.abs(value)) * sign
        }
        return value
    }

    @JvmStatic  fun byteToBoolean(value: Byte): Boolean? {
        // Together with booleanToByte, this forms a three-state encoding: 1 is true, 0 is false,
        // and any other byte, including -1, is null.
        return if (value == 0.toByte()) false else if (value == 1.toByte()) true else null
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic  fun <T> getBundleValue(
        bundle: Bundle,
        key: String,
        type: Class<T>,
        defaultValue: T
    ): T {
        // A missing key or a stored null both give defaultValue.
        val o: Any = bundle.get(key) ?: return defaultValue
        // The stored value must be an instance of the requested type; a mismatch throws rather
        // than returning the default.
        if (!type.isAssignableFrom(o.javaClass)) {
            throw java.lang.IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.getCanonicalName(), o.javaClass.getCanonicalName()))
        }
        return o as T
    }

    @JvmStatic  fun joinWithColon(s1: String, s2: String?): String {
        // A null s2 is written as the text "null", so joinWithColon("a", null) gives "a:null"; the
        // capacity counts those four characters too.
        return StringBuilder(s1.length + 1 + s2.toString().length).append(s1).append(":").append(s2).toString()
    }

    @JvmStatic  fun booleanToByte(value: Boolean?): Byte {
        // A null becomes -1, so byteToBoolean turns it back into null.
        val n: Int = if (value != null) {
            if (value) 1 else 0
        } else {
            -1
        }
        return n.toByte()
    }

    @JvmStatic  fun doubleToInt(value: Double): Int {
        // This follows script ToInt32 rules: NaN, infinities and zero give 0; other values are
        // truncated toward zero, then wrapped to 32 bits.
        if (!java.lang.Double.isNaN(value) && !java.lang.Double.isInfinite(value) && value != 0.0) {
            val sign: Double = if (value > 0.0) 1.0 else -1.0
            // The remainder keeps the sign of the input, and toInt keeps the low 32 bits. Example:
            // 3.0E9 gives -1294967296, and 4294967297.0 gives 1.
            return (java.lang.Math.floor(java.lang.Math.abs(value)) * sign % 4.294967296E9).toLong().toInt()
        }
        return 0
    }

    @JvmStatic  fun joinThreeWithColon(s1: String, s2: String?, s3: String?): String {
        // Like joinWithColon, null parts appear as "null", and the capacity counts them.
        return StringBuilder(s1.length + 2 + s2.toString().length + s3.toString().length).append(s1).append(":")
            .append(s2).append(":").append(s3).toString()
    }

    @JvmStatic  fun putBundleValue(bundle: Bundle, value: Any) {
        // Every value goes under the single key "value"; only Double and Long stay numeric, so an
        // Int or Float is stored as its string form.
        if (value is Double) {
            bundle.putDouble("value", value)
        } else if (value is Long) {
            bundle.putLong("value", value)
        } else {
            bundle.putString("value", value.toString())
        }
    }

    @JvmStatic  fun incrementInstructionCounter(bindings: ScriptScope): Int {
        // The stored counter is read and increased by one. Every call in the scope shares this one
        // budget.
        val counter: Int = doubleToInt(bindings.get("runtime.counter").numberValue() + 1.0)
        // The check runs before the write, so the stored counter stops at 1000000, and every later
        // call throws again.
        if (counter > 1000000) {
            throw java.lang.IllegalStateException("Instructions allowed exceeded")
        }
        bindings.set("runtime.counter", NumberValue(counter.toDouble()))
        return counter
    }

    @JvmStatic  fun doubleToUnsignedInt(value: Double): Long {
        // The 32-bit result is reread as unsigned, so -1.0 gives 4294967295.
        return doubleToInt(value).toLong() and 0xFFFFFFFFL
    }
}
