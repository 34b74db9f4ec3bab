/*
 * Hosts a map inside an androidx Fragment by forwarding lifecycle callbacks to a
 * MapLifecycleDelegate. Attach and inflate hand the Activity to that delegate and try to create
 * the remote map fragment delegate. Once it exists, teardown-style overrides call the matching
 * remote method directly; before that, they record a numbered state through setState. Creation,
 * start and resume steps always go through dispatch with a task object. getMapAsync follows the
 * same split and parks callbacks until initializeMap drains them. When no delegate exists,
 * onCreateView builds a fallback view with an availability message and, where possible, a
 * resolution button.
 */
package maps.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.Fragment;

import availability.ApiAvailability;

import com.google.android.gms.common.internal.ConnectionErrorMessages;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMapOptions;

import java.util.Objects;

import lifecycle.IntentClickListener;
import lifecycle.LifecycleDelegate;
import lifecycle.OnCreateTask;
import lifecycle.OnCreateViewTask;
import lifecycle.OnInflateTask;
import lifecycle.OnResumeTask;
import lifecycle.OnStartTask;

import model.MapRuntimeException;

import util.BundleUtils;

/**
 * Thin fragment class to be place holder to GoogleMap class
 */
public class MapFragment3 extends Fragment {
    /**
     * Created with the fragment and kept for its lifetime. Its delegate field stays null until
     * initializeMap succeeds, and the overrides below branch on that.
     */
    public final MapLifecycleDelegate lifecycleDelegate = new MapLifecycleDelegate(this);

    @RecentlyNonNull
    public static MapFragment3 newInstance(GoogleMapOptions googleMapOptions) {
        MapFragment3 MapFragment3 = new MapFragment3();
        Bundle bundle = new Bundle();
        // Uses the "MapOptions" key that onInflate also uses, and the resulting Bundle is passed
        // to O1.
        bundle.putParcelable("MapOptions", googleMapOptions);
        MapFragment3.O1(bundle);
        return MapFragment3;
    }

    public void getMapAsync(@RecentlyNonNull OnMapReadyCallback onMapReadyCallback) {
        Preconditions.d("getMapAsync must be called on the main thread.");
        MapLifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // With a live delegate, the callback is wrapped in a MapReadyDelegate and sent at once.
        // Otherwise it waits in pendingCallbacks, and initializeMap later sends the queued
        // callbacks in the order they were added.
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                fragmentDelegate.delegate.getMapAsync(
                        new MapReadyDelegate(
                                onMapReadyCallback));
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }

        } else {
            lifecycleDelegate.pendingCallbacks.add(onMapReadyCallback);
        }
    }

    @Override
    public void e1(Bundle bundle) {
        ClassLoader classLoader = MapFragment3.class.getClassLoader();
        // Points a non-null bundle at this fragment's class loader so the Parcelables inside it
        // resolve against the classes this fragment was loaded with.
        if (bundle != null && classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
        Y = true;
    }

    @Override
    public void onAttach(@RecentlyNonNull Activity activity) {
        Y = true;
        MapLifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // Must be stored before initializeMap runs, because that method does nothing while
        // activity is null.
        lifecycleDelegate.activity = activity;
        lifecycleDelegate.initializeMap();
    }

    @Override
    public void i1(Bundle bundle) {
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        // Lifts all StrictMode thread checks for this call and restores the previous policy in
        // finally, even if creation throws.
        StrictMode
                .setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitAll().build());
        try {
            super.i1(bundle);
            LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
            // Creation goes through dispatch with the incoming bundle and an OnCreateTask instead
            // of calling the remote delegate directly.
            lifecycleDelegate.dispatch(bundle, new OnCreateTask(lifecycleDelegate, bundle));
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    @RecentlyNonNull
    public View onCreateView(@RecentlyNonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        Objects.requireNonNull(lifecycleDelegate);
        // This FrameLayout is always the returned root; OnCreateViewTask receives it together with
        // the inflater arguments.
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        lifecycleDelegate.dispatch(bundle, new OnCreateViewTask(lifecycleDelegate, frameLayout, layoutInflater, viewGroup, bundle));
        if (lifecycleDelegate.delegate == null) {
            // No map delegate: show the availability error and, if possible, a button to resolve it
            Object lock = ApiAvailability.LOCK;
            ApiAvailability apiAvailability = ApiAvailability.INSTANCE;
            Context context = frameLayout.getContext();
            // The availability code from checkAvailability drives both strings below and the
            // lookup of a resolution intent.
            int errorCode = apiAvailability.checkAvailability(context);
            String errorMessage = ConnectionErrorMessages.b(context, errorCode);
            String buttonText = ConnectionErrorMessages.c(context, errorCode);
            LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
            // 1 is LinearLayout.VERTICAL, so the message sits above the button; -2 is WRAP_CONTENT
            // for each set of layout params.
            linearLayout.setOrientation(1);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            frameLayout.addView(linearLayout);
            TextView textView = new TextView(frameLayout.getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            textView.setText(errorMessage);
            linearLayout.addView(textView);
            Intent intent = apiAvailability.getErrorResolutionIntent(context, errorCode, null);
            // When no resolution intent exists, no button is added and only the message is shown.
            if (intent != null) {
                Button button = new Button(context);
                button.setId(android.R.id.button1);
                button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                button.setText(buttonText);
                linearLayout.addView(button);
                button.setOnClickListener(new IntentClickListener(context, intent));
            }
        }
        // A clickable root consumes touches on the fragment's area, including over the fallback
        // view.
        frameLayout.setClickable(true);
        return frameLayout;
    }

    @Override
    public void l1() {
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;


        // Forwards onDestroy when a delegate exists; otherwise it only calls setState(1). A
        // RemoteException becomes MapRuntimeException.
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                fragmentDelegate.delegate.onDestroy();
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        } else {
            lifecycleDelegate.setState(1);
        }
        Y = true;
    }

    @Override
    public void m1() {
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // Same split as above: onDestroyView is forwarded to the remote delegate, or setState(2)
        // is called when there is none.
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                fragmentDelegate.delegate.onDestroyView();
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        } else {
            lifecycleDelegate.setState(2);
        }

        Y = true;
    }

    @Override
    public void onLowMemory() {
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // Without a delegate the call is dropped, and unlike the other teardown steps, no state is
        // recorded.
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                fragmentDelegate.delegate.onLowMemory();
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        }
        Y = true;
    }

    @Override
    public void onInflate(@RecentlyNonNull Activity activity, @RecentlyNonNull AttributeSet attributeSet, Bundle bundle) {
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        StrictMode
                .setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitAll().build());
        try {
            Y = true;
            MapLifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
            lifecycleDelegate.activity = activity;
            // Runs before the options are read, so the remote delegate may already exist by the
            // time the inflate task is dispatched.
            lifecycleDelegate.initializeMap();
            // Options come from the XML attributes and go into a separate bundle under
            // "MapOptions"; the saved-state bundle is passed alongside it.
            GoogleMapOptions options = GoogleMapOptions.createFromAttributes(activity, attributeSet);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("MapOptions", options);
            LifecycleDelegate lifecycleDelegate2 = this.lifecycleDelegate;
            lifecycleDelegate2.dispatch(bundle, new OnInflateTask(lifecycleDelegate2, activity, bundle2, bundle));
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public void s1() {
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // Forwards onPause, or calls setState(5) when no delegate exists yet.
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                fragmentDelegate.delegate.onPause();
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        } else {
            lifecycleDelegate.setState(5);
        }
        Y = true;
    }

    @Override
    public void v1() {
        Y = true;
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // This step carries no saved state, so dispatch receives null.
        lifecycleDelegate.dispatch(null, new OnResumeTask(lifecycleDelegate));
    }

    @Override
    public void w1(@RecentlyNonNull Bundle bundle) {
        ClassLoader classLoader = MapFragment3.class.getClassLoader();
        if (bundle != null && classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                // The remote delegate never sees the caller's bundle. It saves into bundle2, and
                // BundleUtils.copy moves entries into that bundle before the call and back out
                // after it.
                Bundle bundle2 = new Bundle();
                BundleUtils.copy(bundle, bundle2);
                fragmentDelegate.delegate.onSaveInstanceState(bundle2);
                BundleUtils.copy(bundle2, bundle);
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        } else {
            // Without a delegate, any bundle held in savedBundle is written into the outgoing
            // bundle so that state kept earlier is carried forward.
            Bundle bundle3 = lifecycleDelegate.savedBundle;
            if (bundle3 != null) {
                bundle.putAll(bundle3);
            }
        }
    }

    @Override
    public void x1() {
        Y = true;
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // As with resume, start passes a null bundle to dispatch, using an OnStartTask.
        lifecycleDelegate.dispatch(null, new OnStartTask(lifecycleDelegate));
    }

    @Override
    public void y1() {
        LifecycleDelegate lifecycleDelegate = this.lifecycleDelegate;
        // Forwards onStop, or calls setState(4) when no delegate exists.
        if (lifecycleDelegate.delegate != null) {
            MapFragmentDelegate fragmentDelegate = (MapFragmentDelegate) lifecycleDelegate.delegate;
            try {
                fragmentDelegate.delegate.onStop();
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        } else {
            lifecycleDelegate.setState(4);
        }
        Y = true;
    }

    @Override
    public void O1(Bundle bundle) {
        super.O1(bundle);


    }

}
