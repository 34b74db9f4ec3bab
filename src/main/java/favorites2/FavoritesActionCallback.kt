/*
 * Runs the contextual action bar for picking favorites: it inflates the action menu, shows either
 * select all or select none depending on the selection, and sends each tapped item to a dialog, a
 * toast or a direct change. All state lives on the owning FavoritesSelectionAdapter (its
 * selection, selectedIds, favoritesData, database, host fragment and actionMode), and this
 * callback reads and writes it there. Actions that change the selection call invalidate, so
 * onPrepareActionMode runs again and swaps the two selection items. When the mode ends,
 * onDestroyActionMode leaves edit mode, clears the selection, drops the owner's actionMode
 * reference and tells the owner's listener.
 */
package favorites2

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import analytics.AnalyticsManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import app.favorite.DirectionsFavorite
import app.favorite.FolderFavorite
import app.favorite.RouteFavorite
import app.favorite.StopFavorite
import app.move.MoveTarget
import app.ui.util.DialogUtils
import app.widget.FavoriteWidgetCallback
import app.widget.MultiTypeCallback
import app.widget.TextFormatter
import hu.torsalor.menetrend.helpers.transit.RouteGrouper
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.MainActivity
import regions.ColorPickerDialog
import undo.UndoDeleteFavoritesAction

/**
 * Holds no state of its own. Delete, move, rename and select all dereference owner.favoritesData
 * with !!, so it must be set before those items can be tapped.
 */
internal class FavoritesActionCallback(private val owner: FavoritesSelectionAdapter) : ActionMode.Callback {

    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
        actionMode.menuInflater.inflate(R.menu.menu_favorites_action, menu)
        return true
    }

    override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
        // Exactly one of the two selection items is visible and enabled: with an empty selection
        // only select all shows, and with one or more ids only select none shows. This runs again
        // on every invalidate().
        val anythingSelected = !owner.selectedIds.isEmpty()
        menu.findItem(R.id.action_select_all).setVisible(!anythingSelected).setEnabled(!anythingSelected)
        menu.findItem(R.id.action_select_none).setVisible(anythingSelected).setEnabled(anythingSelected)
        return true
    }

    /**
     * Every click is logged first, even ids this method does not handle. It returns false only for
     * ids outside the when, and true for all handled ones.
     */
    override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
        AnalyticsManager.INSTANCE.logMenuItemClick(owner.context, menuItem)
        when (menuItem.itemId) {
            // Opens an empty name dialog, and FavoriteWidgetCallback built on the owner receives
            // the result.
            R.id.action_add_folder -> DialogUtils.showInputDialog(
                    owner.context, R.string.menu_add_folder, R.string.input_name_title, "", R.string.button_ok,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                    FavoriteWidgetCallback(owner))
            // Uses the same dialog setup as add folder, but MultiTypeCallback handles the result.
            R.id.action_add_separator -> DialogUtils.showInputDialog(
                    owner.context, R.string.menu_add_separator, R.string.input_name_title, "", R.string.button_ok,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                    MultiTypeCallback(owner))
            R.id.action_delete -> {
                // The selection is copied to a list before anything else happens. The later
                // selection.clear() then cannot change which items are removed or handed to the
                // undo action.
                val selection = owner.selection.items.toList()
                when {
                    selection.isEmpty() -> Toast.makeText(owner.context, owner.context.getString(R.string.nothing_selected), Toast.LENGTH_SHORT).show()
                    else -> {
                        // tryRemove gets the favorites of every selected item. A null result leads
                        // to a confirmation dialog that FavoriteItemsCallback handles. A non-null
                        // record takes the immediate path, and that record is what the undo
                        // snackbar uses.
                        val favoriteDependencyRecord = owner.favoritesData!!.folder.tryRemove(selection.map { it.favorite })
                        if (null == favoriteDependencyRecord) {
                            DialogUtils.showConfirmDialog(
                                    owner.context, R.string.menu_delete, R.string.favorites_delete_confirmation,
                                    FavoriteItemsCallback(owner, selection))
                        } else {
                            // selectedIds is read before the selection is cleared and is passed to
                            // the undo action together with the dependency record.
                            val selectedIds = owner.selectedIds

                            owner.favoritesData!!.removeItems(selection)
                            owner.selection.clear()

                            MainActivity.get(owner.host).showSnackbar(R.string.favorites_deleted,
                                    UndoDeleteFavoritesAction(owner, favoriteDependencyRecord, selectedIds)
                            )

                            // The safe call skips this when the owner has no action mode.
                            // Otherwise the menu is prepared again and, with the selection now
                            // empty, shows select all.
                            owner.actionMode?.invalidate()
                        }
                    }
                }
            }
            R.id.action_move_to_folder -> {
                val selection = owner.selection.items.toList()
                when {
                    selection.isEmpty() -> Toast.makeText(owner.context, owner.context.getString(R.string.nothing_selected), Toast.LENGTH_SHORT).show()
                    else -> {
                        val favorites = owner.favoritesData!!
                        val context = owner.context

                        // Builds the move targets. If the current folder is not the root, the
                        // first entry is the root with id 0 and a name in parentheses. After it
                        // comes one entry per subfolder of the current folder.
                        val folders = mutableListOf<MoveTarget>()
                        if (!favorites.folder.isRoot()) {
                            folders.add(MoveTarget(0L, "(${context.getString(R.string.root_folder)})"))
                        }
                        val folder = favorites.folder
                        // Only the filtering of the folder's favorites runs under folder.lock, so
                        // the subfolder list is taken while that lock is held.
                        val subfolders = synchronized(folder.lock) {
                            folder.favorites.filterIsInstance<FolderFavorite>()
                        }
                        for (f in subfolders) {
                            val gid = f.groupId
                            // A subfolder with no name gets the unnamed_folder label but keeps its
                            // own groupId.
                            val name = f.base.name ?: context.getString(R.string.unnamed_folder)
                            folders.add(MoveTarget(gid, name))
                        }

                        val builder = AlertDialog.Builder(owner.context)
                        builder.setTitle(R.string.menu_move_to_folder)
                        // At the root with no subfolders the list is empty and a toast asks for a
                        // folder first. Otherwise the dialog rows follow the order of folders, and
                        // MoveTargetClickListener receives that same list.
                        when {
                            folders.isNotEmpty() -> {
                                val folderNames: Array<CharSequence> = folders.map { it.name }.toTypedArray()
                                builder.setItems(folderNames, MoveTargetClickListener(folders, owner, selection))
                                builder.show()
                            }
                            else -> Toast.makeText(owner.context, owner.context.getString(R.string.please_create_a_folder_first), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            R.id.action_rename -> {
                // No copy is made here, because the selection is only sized and read once before
                // the dialog opens.
                val selection = owner.selection.items
                when {
                    selection.isEmpty() -> Toast.makeText(owner.context, owner.context.getString(R.string.nothing_selected), Toast.LENGTH_SHORT).show()
                    selection.size > 1 -> Toast.makeText(owner.context, owner.context.getString(R.string.too_many_items_selected), Toast.LENGTH_SHORT).show()
                    else -> {
                        val favoriteItem = selection.iterator().next()
                        val favorite = favoriteItem.favorite
                        // Null and empty custom names both become null, so only a non-empty name
                        // skips building a default.
                        var name = favorite.base.name?.takeUnless(String?::isNullOrEmpty)
                        // Defaults are built only for removable favorites. Any other favorite
                        // without a name opens the dialog with empty text.
                        if (null == name && favorite.isRemovable) {
                            // Without a custom name, build a default one from the favorite's content
                            name = when (favorite) {
                                is StopFavorite -> {
                                    val stops = owner.database!!.getStopsByIds(favorite.nativeStopIds)
                                    // No matching stops gives null, one stop gives its raw name,
                                    // and several give their mapped names with duplicates removed.
                                    when (stops.size) {
                                        0 -> null
                                        1 -> stops[0].name
                                        else -> {
                                            // Example: three stops whose mapped names are A, A and
                                            // B give the set {A, B}, which becomes "A, B". The
                                            // order follows HashSet iteration and is not fixed.
                                            val deduplicated = HashSet<String?>()
                                            for (stop in stops) {
                                                deduplicated.add(owner.database!!.idResolver.nameMapper.mapName(stop.name))
                                            }
                                            StringBuilder().run {
                                                for (stopName in deduplicated) {
                                                    append(stopName)
                                                    append(", ")
                                                }

                                                // With two or more stops the set holds at least one
                                                // name, so the builder is at least two characters
                                                // long, and cutting the last two removes only the
                                                // final ", ".
                                                substring(0, length - 2)
                                            }
                                        }
                                    }
                                }
                                is RouteFavorite -> {
                                    owner.database!!.getRoutesByIds(favorite.nativeRouteIds)
                                    val stop = owner.database!!.getStopById(favorite.nativeStopId)

                                    StringBuilder().run {
                                        append(stop.name)

                                        // The current time is passed in seconds since the epoch,
                                        // cast to Int, together with the literal 2.
                                        val lines = owner.database!!.getActiveLines(favorite.nativeRouteIds, (System.currentTimeMillis() / 1000).toInt(), 2)
                                        val grouping = RouteGrouper.groupByHeadsign(owner.database!!, lines, stop)
                                        val heads = StringBuilder().run {
                                            for ((headsign, info) in grouping.groups) {
                                                // Groups flagged unusual are dropped only when the
                                                // grouping also has regular ones. If every group is
                                                // unusual, all of them are listed.
                                                if (grouping.hasRegular && info.unusual) continue

                                                if (this.length > 0) append(", ")
                                                append(headsign)
                                            }

                                            // heads is null when no headsign was appended.
                                            // Example: stop "X" with headsigns P and Q gives "X »
                                            // P, Q", and with no headsigns it gives "X, " followed
                                            // by the final_stop string.
                                            if (length > 0) this
                                            else null
                                        }
                                        if (heads != null) {
                                            append(" \u00BB ").append(heads)
                                        } else {
                                            append(", ").append(owner.context.getString(R.string.final_stop))
                                        }

                                        toString()
                                    }
                                }
                                is DirectionsFavorite -> {
                                    // A missing source or destination falls back to the
                                    // no_source_given or no_destination_given string, and the two
                                    // names are joined with " » ".
                                    val from = favorite.from
                                    val to = favorite.to

                                    TextFormatter.placeName(owner.context, from, R.string.no_source_given).toString() + " \u00BB " + TextFormatter.placeName(owner.context, to, R.string.no_destination_given)
                                }
                                else -> null
                            }
                        }
                        // The dialog always gets non-null starting text. RenameItemListener
                        // receives the single selected item.
                        if (name == null) name = ""
                        DialogUtils.showInputDialog(
                                owner.context, R.string.menu_rename, R.string.input_name_title, name, R.string.button_ok,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                                RenameItemListener(owner, favoriteItem))
                    }
                }
            }
            R.id.action_select_all -> {
                // Every item of favoritesData is added between beginSuppressUpdates and
                // endSuppressUpdates, and the two calls stay paired around the loop.
                owner.selection.beginSuppressUpdates()

                for (item in owner.favoritesData!!.items) {
                    owner.selection.add(item)
                }

                owner.selection.endSuppressUpdates()
                // Invalidating makes onPrepareActionMode swap select all for select none.
                actionMode.invalidate()
            }
            R.id.action_select_none -> {
                owner.selection.clear()
                actionMode.invalidate()
            }
            R.id.action_set_color -> {
                val selection = owner.selection.items
                when {
                    selection.isEmpty() -> Toast.makeText(owner.context, owner.context.getString(R.string.nothing_selected), Toast.LENGTH_SHORT).show()
                    else -> {
                        // Only the first selected item's color is preselected in the picker, even
                        // when several items are selected.
                        val item = selection.first()
                        val selectedColor = item.favorite.base.color
                        val colorPicker = ColorPickerDialog()
                        // The 20 entries shown in 5 columns give 4 rows.
                        colorPicker.colors = intArrayOf(
                                0x00000000,
                                0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFF673AB7.toInt(),
                                0xFF3F51B5.toInt(), 0xFF2196F3.toInt(), 0xFF03A9F4.toInt(), 0xFF00BCD4.toInt(),
                                0xFF009688.toInt(), 0xFF4CAF50.toInt(), 0xFF8BC34A.toInt(), 0xFFCDDC39.toInt(),
                                0xFFFFEB3B.toInt(), 0xFFFFC107.toInt(), 0xFFFF9800.toInt(), 0xFFFF5722.toInt(),
                                0xFF795548.toInt(), 0xFF9E9E9E.toInt(), 0xFF607D8B.toInt())
                        colorPicker.columns = 5
                        colorPicker.selectedColor = selectedColor
                        colorPicker.titleRes = R.string.color_picker_default_title

                        // The title and column count are set both as fields and in the argument
                        // bundle under "title_id" and "columns", with the same values in each.
                        val args = Bundle()
                        args.putInt("title_id", R.string.color_picker_default_title)
                        args.putInt("columns", 5)
                        colorPicker.arguments = args
                        // The picker is shown through the host fragment's child fragment manager
                        // under the tag "dialog".
                        colorPicker.show(owner.host.childFragmentManager, "dialog")
                    }
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * Edit mode is turned off and the selection cleared before the listener is told, so the
     * listener sees an empty selection. Setting actionMode to null makes later
     * owner.actionMode?.invalidate() calls do nothing.
     */
    override fun onDestroyActionMode(actionMode: ActionMode) {
        owner.editMode = false
        owner.selection.clear()
        owner.actionMode = null

        owner.listener.onSelectionChanged()
    }
}
