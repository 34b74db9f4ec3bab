/*
 * Requests the fine location permission through a retained headless fragment, added to a fragment
 * manager under a fixed tag or reused if one is already there. The fragment asks at once when
 * attached, or defers the request until onResume. On a grant it launches a coroutine that waits
 * until the fragment is resumed, then hands true to the stored callback and clears it, so each
 * stored callback fires at most once. A denial leaves the callback uncalled and may show a dialog
 * leading to the app's settings; the next onResume picks up a permission granted there.
 */
package locationpermission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsManager;

import androidx.lifecycle.LifecycleOwnerKt;

import hu.torsalor.menetrend.App;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LocationPermissionFlow {
    private static final String LOCATION_FLOW_FRAGMENT_TAG = "LOCATION_FLOW_FRAGMENT_TAG";

    /**
     * Requests the location permission from an {@link FragmentManager}.
     *
     * If the permission is already granted, the callback is invoked immediately, and
     * no permission request is made.
     *
     * @param fragmentManager The fragment manager, which is used to create a headless Fragment
     * @param callback The {@link PermissionCallback} to be called when the process is complete
     */
    public void requestLocationPermissionFromManager(FragmentManager fragmentManager,
                                                     PermissionCallback callback) {
        // An already-granted permission calls back with false right away and never adds the
        // fragment. True is reported only after the fragment sees the grant.
        if (hasLocationPermission()) {
            callback.onResult(false);
        } else {
            LocationFlowFragment fragment = (LocationFlowFragment)
                    fragmentManager.findFragmentByTag(LOCATION_FLOW_FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new LocationFlowFragment();
                androidx.fragment.app.FragmentTransaction transaction =
                        fragmentManager.beginTransaction();
                transaction.add(fragment, LOCATION_FLOW_FRAGMENT_TAG);
                transaction.commit();
            }
            // On a reused fragment, a newer callback replaces any pending one, so only the last
            // caller is answered.
            fragment.mCallback = callback;

            // A newly added fragment may not be attached yet; the request is then made in onResume()
            if (fragment.getActivity() != null) {
                fragment.requestPermission();
            } else {
                fragment.mShouldRequest = true;
            }
        }
    }

    /**
     * Requests the location permission from an {@link Fragment}.
     *
     * If the permission is already granted, the callback is invoked immediately, and
     * no permission request is made.
     *
     * @param fragment The fragment from which the location permission is requested
     * @param callback The {@link PermissionCallback} to be called when the process is complete
     */
    public void requestLocationPermission(Fragment fragment, PermissionCallback callback) {
        // Uses the child fragment manager, so the headless fragment is attached beneath the given
        // fragment.
        requestLocationPermissionFromManager(fragment.getChildFragmentManager(), callback);
    }

    /**
     * Checks if the location permission is granted
     *
     * @return true if the permission is granted, otherwise false
     */
    public boolean hasLocationPermission() {
        return App.getInstance().isLocationPermissionGranted();
    }

    /**
     * permissionRequested is false when the permission was already held at the start. It is true
     * when the flow's fragment reports the grant.
     */
    public interface PermissionCallback {
        void onResult(boolean permissionRequested);
    }

    /**
     * Headless fragment that requests the location permission and, when it is denied,
     * offers to open the app's settings page.
     */
    public static final class LocationFlowFragment extends Fragment {
        /**
         * Acts only on its own request code. The result arrays are searched for fine location
         * instead of assuming index 0. When that entry is missing or denied on a version before
         * Android 6.0, the code throws, since no runtime denial is expected there.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == P24_REQUEST_CODE) {
                AnalyticsManager.INSTANCE.logLocationPermission();
                int index = -1;
                for (int k = 0; k < permissions.length; k++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[k])) {
                        index = k;
                        break;
                    }
                }
                if (index != -1 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    throw new AssertionError("Location permission denied on Android 5.x or earlier");
                } else if (!Boolean.TRUE.equals(mDontAskAgain) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Offer to open the app's settings page
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(),
                            hu.torsalor.menetrend.szeged.R.style.Theme_AppCompat_Light_Dialog_Alert);
                    // Reached only when the rationale flag recorded before the request was not
                    // true and the platform now reports no rationale for fine location. The
                    // positive button opens the settings page; the negative one just dismisses.
                    builder.setTitle(hu.torsalor.menetrend.szeged.R.string.location_permission_dialog_title);
                    builder.setMessage(hu.torsalor.menetrend.szeged.R.string.location_permission_dialog_message);
                    builder.setNegativeButton(hu.torsalor.menetrend.szeged.R.string.button_cancel, DismissClickListener.INSTANCE);
                    builder.setPositiveButton(hu.torsalor.menetrend.szeged.R.string.button_continue, new DialogClickListener(this));
                    builder.show();
                }
            }
        }
        /**
         * Passed to requestPermissions and checked in onRequestPermissionsResult; the two uses
         * must match.
         */
        private static final int P24_REQUEST_CODE = 837;

        /**
         * Set when requestLocationPermissionFromManager finds the fragment not yet attached.
         * onResume then makes the request, and requestPermission clears the flag.
         */
        public boolean mShouldRequest;
        /**
         * Callback awaiting a grant; the coroutine clears it just before calling it.
         */
        public LocationPermissionFlow.PermissionCallback mCallback;
        /**
         * Rationale state captured just before the request; null until a request is made or saved
         * state restores it.
         */
        public Boolean mDontAskAgain;

        public LocationFlowFragment() {
            // Retaining the instance keeps mCallback and mShouldRequest across configuration
            // changes. Only mDontAskAgain is also written to the Bundle.
            setRetainInstance(true);
        }

        public final void requestPermission() {
            mShouldRequest = false;
            // Below Android 6.0, or with the permission already held, no request is sent and the
            // grant path runs directly.
            if (needsPermissionRequest()) {
                mDontAskAgain = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                // Request the permission through the parent fragment manager's launcher
                requestPermissions(permissions, P24_REQUEST_CODE);
            } else {
                onPermissionGranted();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Checked first on every resume, so returning from the settings screen with the
            // permission now granted completes the flow. A deferred request is made only while the
            // permission is still missing.
            if (!needsPermissionRequest()) {
                onPermissionGranted();
            } else if (mShouldRequest) {
                requestPermission();
            }
        }

        public final void onPermissionGranted() {
            // Enforces that the permission is really held. launchWhenResumed delays the callback
            // until the lifecycle is at least RESUMED.
            if (App.getInstance().isLocationPermissionGranted()) {
                LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(new PermissionGrantedContinuation(this, null));
            } else {
                throw new AssertionError(
                        "handleLocationPermissionGranted was called, " +
                                "but the permission is not granted");
            }
        }

        public final boolean needsPermissionRequest() {
            // True only on Android 6.0 or later while the app reports the permission as not
            // granted.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !App.getInstance().isLocationPermissionGranted();
        }

        /* State saving code */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Restores mDontAskAgain only when the key was saved, leaving it null otherwise, so a
            // missing key is not read as false.
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null &&
                    savedInstanceState.containsKey("location_flow_never_ask_unchecked")) {
                mDontAskAgain = savedInstanceState.getBoolean("location_flow_never_ask_unchecked");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Skips the key while the flag is null, matching the containsKey check in onCreate.
            if (mDontAskAgain != null) {
                outState.putBoolean("location_flow_never_ask_unchecked", mDontAskAgain);
            }
        }

        /**
         * Coroutine body run by launchWhenResumed: it takes the fragment's pending callback,
         * clears the field and calls the callback with true.
         */
        @DebugMetadata(c = "hu.torsalor.menetrend.helpers.permission.LocationPermissionFlow$Impl$handleLocationPermissionGranted$1", f = "LocationPermissionFlow.kt", l = {}, m = "invokeSuspend")
        public static final class PermissionGrantedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
            public final LocationPermissionFlow.LocationFlowFragment fragment;

            // Builds a fresh instance bound to the given continuation and runs its body at once
            // with Unit as the resumed value.
            @Override // kotlin.jvm.functions.Function2
            public Object invoke(Object obj, Object obj2) {
                return ((PermissionGrantedContinuation) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            // Arity 2 matches Function2, and the fragment is the only captured state.
            public PermissionGrantedContinuation(LocationPermissionFlow.LocationFlowFragment query, Continuation continuation) {
                super(2, continuation);
                this.fragment = query;
            }

            // Copies only the fragment reference, so each launch starts a new instance with no
            // progress state.
            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation) new PermissionGrantedContinuation(this.fragment, continuation);
            }

            @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
            public final Object invokeSuspend(Object obj) {
                PermissionCallback permissionCallback;
                // Rethrows if the value passed in is a failure result, before the fragment is
                // touched.
                ResultKt.throwOnFailure(obj);
                // Reads the callback, then nulls the field before calling it, so a later resume or
                // relaunch finds null and does not report again.
                if (((LocationPermissionFlow.LocationFlowFragment) this.fragment).mCallback != null && (permissionCallback = ((LocationPermissionFlow.LocationFlowFragment) this.fragment).mCallback) != null) {
                    ((LocationPermissionFlow.LocationFlowFragment) this.fragment).mCallback = null;
                    permissionCallback.onResult(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
