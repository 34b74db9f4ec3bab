/*
 * Serves several unrelated callbacks through one class: the constructor records a target and a
 * kind code, and each method casts the target to the type it expects. onActivityResult imports
 * favorites from a picked document into a FavoritesFragment. onComplete passes a successful
 * location task's result to a FusedLocationProvider. onTextEntered uses the kind to either add a
 * named separator or store a testing code. Calling a method on an instance built for another
 * target throws ClassCastException.
 */
package app.widget;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.callbacks.Callbacks;
import app.favorite.FavoriteBase;
import app.favorite.FavoriteFolder;
import app.favorite.SeparatorFavorite;
import favorites.FavoritesFragment;
import favorites.FavoritesViewModel;
import favorites2.FavoritesSelectionAdapter;
import favorites2.RegionLoader;
import observer.ObserverList;
import app.location2.FusedLocationProvider;
import app.move.FavoriteState;
import app.move.WrappedFavorites;
import push.PushEventHandler;
import routestops.RouteStopsDialog;
import place.history.SettingsStore;
import app.ui.util.DialogUtils;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.CustomizationPreferenceFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class MultiTypeCallback implements Callbacks.Callback, rf.PushCallbacks.OnPushMessageListener, com.google.android.gms.tasks.OnCompleteListener, ActivityResultCallback, DialogUtils.TextInputListener {
    /**
     * Set by the constructor: 0 push handler, 1 location provider, 2 favorites fragment, 3
     * selection adapter, 4 route stops dialog, 5 customization fragment. Only onTextEntered reads
     * it, and only 3 has its own case.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onActivityResult(Object p0) {
        // On every path, including the early return for a result code other than -1, the finally
        // block clears the pending-migration flag and refreshes the view.
        FavoritesFragment fragment = (FavoritesFragment) this.target;
        ActivityResult result = (ActivityResult) p0;
        try {
            if (result.getResultCode() != -1) {
                return;
            } else {
                Intent data = result.getData();
                Uri uri = data == null ? null : data.getData();
                if (uri != null) {
                    try {
                        InputStream istream = fragment.requireContext().getContentResolver().openInputStream(uri);
                        if (istream != null) {
                            RegionLoader regionLoader = fragment.favoritesImportExportDelegate;
                            // A parse result of 0 reloads the view model when one exists. The
                            // result then goes to onProgress unchanged, 0 included, while the
                            // failure paths pass the error string id.
                            int importResult = regionLoader.parse(istream);
                            if (importResult == 0) {
                                FavoritesViewModel viewModel = fragment.getViewModel();
                                if (viewModel != null) {
                                    viewModel.reload();
                                }
                            }
                            fragment.onProgress(importResult);
                            return;
                        } else {
                            fragment.onProgress(R.string.favorites_import_migration_error);
                            return;
                        }
                    } catch (IOException e) {
                        // A failure to open the stream is printed and falls through to the same
                        // error as a missing URI or missing data.
                        e.printStackTrace();
                    }
                }
                fragment.onProgress(R.string.favorites_import_migration_error);
            }
        } finally {
            fragment.setMigrationPending(false);
            fragment.refreshViewState();
        }

    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task p0) {
        FusedLocationProvider provider = (FusedLocationProvider) this.target;
        // A failed task or a null location is ignored, and updateLocation is not called.
        if (p0.isSuccessful()) {
            Location location = (Location) p0.getResult();
            if (location != null) {
                provider.updateLocation(location);
            }
        }
    }

    @Override
    public void onTextEntered(String text) {
        // Kind 3 adds a separator. Every other kind falls to the default branch, which casts the
        // target to CustomizationPreferenceFragment.
        switch (this.kind) {
            default:
                Fragment cusf = (CustomizationPreferenceFragment) this.target;
                String code = StringsKt.trim(text).toString();
                // The code is added even when trimming leaves it empty. The whole collection is
                // then saved as one comma-joined string, so codes a and b become "a,b"; a limit of
                // -1 means nothing is truncated.
                SettingsStore.getTestingCodes().add(code);
                App.getInstance().preferences.edit().putString("testing_codes", CollectionsKt.joinToString(SettingsStore.getTestingCodes(), ",", "", "", -1, "...", null)).apply();
                Toast.makeText(cusf.getActivity(), R.string.code_redeemed, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                FavoritesSelectionAdapter adapter = (FavoritesSelectionAdapter) this.target;
                String name = StringsKt.trim(text).toString();
                WrappedFavorites session = adapter.favoritesData;
                // The id is epoch milliseconds times 1000 plus a random 0 to 999. The name is the
                // trimmed text, with no fallback for empty input.
                SeparatorFavorite separator = new SeparatorFavorite(new FavoriteBase(System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000), System.currentTimeMillis(), name, 0));
                FavoriteFolder folder = session.folder;
                folder.add(separator);
                FavoriteState favoriteState = new FavoriteState(separator);
                session.items.add(favoriteState);
                ObserverList listenerHolder = session.observers;
                // As with folder creation, listeners are notified while the list's lock is held.
                synchronized (listenerHolder.listeners) {
                    for (WrappedFavorites.Listener listener : (List<WrappedFavorites.Listener>) (List) listenerHolder.listeners) {
                        listener.onFavoritesChanged();
                    }
                }
                return;
        }
    }

    public MultiTypeCallback(RouteStopsDialog target) {
        this.kind = 4;
        this.target = target;
    }

    public MultiTypeCallback(FavoritesFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public MultiTypeCallback(FavoritesSelectionAdapter target) {
        this.kind = 3;
        this.target = target;
    }

    public MultiTypeCallback(CustomizationPreferenceFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public MultiTypeCallback(FusedLocationProvider target) {
        this.kind = 1;
        this.target = target;
    }

    public MultiTypeCallback(PushEventHandler target) {
        this.kind = 0;
        this.target = target;
    }
}
