/*
 * Builds Handlers for a Looper, optionally asynchronous so their messages are not held back by
 * synchronization barriers. On API 28 and above it reflectively calls the static createAsync
 * factory; below that it looks up the three-argument constructor and passes true for async,
 * falling back to a plain Handler when that constructor is absent. Initialization also tries to
 * build a dispatcher over an async main-looper handler, ignoring any failure.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainThreadHandlers {

    @JvmField
    val defaultFlags = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Eagerly creates the main-looper dispatcher, swallowing any failure
        runCatching<MainLooperDispatcher> {
            LooperHandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return createAsync.invoke(null, looper) as Handler
            } else {
                val constructor: Constructor<Handler>
                try {
                    constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                } catch (nsme: NoSuchMethodException) {
                    return Handler(looper)
                }
                return constructor.newInstance(looper, null, true)
            }
        } else {
            return Handler(looper)
        }
    }
}
