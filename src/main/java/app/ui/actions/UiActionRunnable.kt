/*
 * Packs several small UI and background actions into one Runnable type, so each can be posted
 * anywhere a Runnable is accepted. Each secondary constructor fixes a kind code together with the
 * target it stores. run switches on that code and casts target back to the matching type. Because
 * the primary constructor is private, callers cannot pair a kind with a target of a different
 * type.
 */
package app.ui.actions

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.drawer.MainDrawer
import app.work.Worker
import favorites.FavoritesFragment
import hu.torsalor.menetrend.ui.main.map.MapFragment2
import hu.torsalor.menetrend.ui.main.search.SearchFragment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class UiActionRunnable private constructor(
    val kind: Int,
    val target: Any
) : Runnable {
    constructor(context: Context) : this(0, context)

    constructor(worker: Worker) : this(1, worker)

    constructor(menuItem: MenuItem) : this(2, menuItem)

    constructor(fragment: FavoritesFragment) : this(3, fragment)

    internal constructor(holder: MapFragment2.LoadingViewHolder) : this(4, holder)

    constructor(mainDrawer: MainDrawer) : this(5, mainDrawer)

    constructor(action: () -> Unit) : this(6, action)

    constructor(fragment: SearchFragment) : this(7, fragment)

    override fun run() {
        when (kind) {
            // Creates a fresh executor on every run. With zero core threads, at most one thread
            // and no keep-alive, its single worker ends as soon as the queue is empty.
            0 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                .execute(BackgroundContextTask(target as Context))
            1 -> (target as Worker).update(false)
            2 -> (target as MenuItem).expandActionView()
            3 -> {
                // Item changes are applied without the cross-fade change animation
                val animator = DefaultItemAnimator()
                animator.supportsChangeAnimations = false
                // If binding is null, the safe calls leave the animator unset.
                val view: RecyclerView? = (target as FavoritesFragment).binding?.recyclerView
                view?.itemAnimator = animator
            }
            4 -> {
                val holder = target as MapFragment2.LoadingViewHolder
                holder.view.visibility = View.VISIBLE
                holder.state = 2
            }
            5 -> {
                val drawer = target as MainDrawer
                // Skips opening when the activity is finishing or the drawer is already open. The
                // true argument animates the slide.
                if (!drawer.activity.isFinishing && !drawer.isDrawerOpen()) {
                    drawer.drawerLayout.openDrawer(drawer.drawerRecyclerView, true)
                }
            }
            6 -> (target as Function0<*>)()
            else -> {
                val fragment = target as SearchFragment
                (fragment.requireContext().getSystemService("input_method") as InputMethodManager)
                    .showSoftInput(fragment.searchInput, 1)
            }
        }
    }
}
