package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdsHelper;
import app.map.RenderQueue;
import app.map.StaticMapManager;
import butterknife.ButterKnife;

import mapmodel.Attribution2;
import eu.oblalix.codelib.staticmap.widget.StaticMapView;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import app.ui.callbacks.StopTimesListener;
import app.map4.MinimapDownloadPolicy;
import w3.RowStaticMapBinding;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

/**
 * Row delegate that shows a RenderQueue as a static map. Row clicks and attribution taps reach the
 * listener only when one is given.
 */
public final class StaticMapAdapter extends ItemViewDelegate {

	public final StopTimesListener listener;

	public StaticMapAdapter(StopTimesListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Returns {@code true} if the object {@code item} can be adapted to a view by this delegate,
	 * {@code false} otherwise.
	 *
	 * @param item The object to check whether it can be mapped to a view or not.
	 */
	@Override
	public boolean matchesItem(Object item) {
		return item instanceof RenderQueue;
	}

	/**
	 * Creates a {@link DelegateViewHolder} from a view made out of the object it can adapt.
	 *
	 * @param inflater inflate
	 * @param parent   embedding view
	 */
	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		// Sets the static map download policy each time a holder is created, so it is in place
		// before any map in these rows is bound.
		StaticMapManager.connectivity = MinimapDownloadPolicy.INSTANCE;
		View view = inflater.inflate(R.layout.row_static_map, parent, false);
		// Fails here with the message "rootView" if inflation yields null, instead of failing
		// later at the cast.
		Objects.requireNonNull(view, "rootView");
		// The layout root must itself be a StaticMapView; any other root type throws
		// ClassCastException here.
		StaticMapView mapView = (StaticMapView) view;
		// The map view is also the root of the row.
		RowStaticMapBinding binding = new RowStaticMapBinding(mapView, mapView);
		return new StaticMapHolder(binding, listener);
	}

	/**
	 * Binds the {@code item} object to the view held by {@code holder}. Usually, this consists of
	 * fetching widgets of the view and populating them with the object's data.
	 *
	 * @param holder   view holder of this delegate type
	 * @param item     object presented by this delegate
	 * @param payloads payload parameters
	 */
	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		StaticMapHolder staticMapHolder = (StaticMapHolder) holder;
		RenderQueue map = (RenderQueue) item;
		staticMapHolder.bind(map);
	}

	public static final class StaticMapHolder extends DelegateViewHolder implements
			StaticMapView.AttributionClickListener, View.OnClickListener {

		public final RowStaticMapBinding binding;
		public final StopTimesListener listener;

		public RenderQueue map;

		public StaticMapHolder(RowStaticMapBinding binding, StopTimesListener listener) {
			super((StaticMapView) binding.rootView);
			this.binding = binding;
			this.listener = listener;

			ButterKnife.bind(this, (StaticMapView) binding.rootView);

			StaticMapView mapView = (StaticMapView) binding.mapView;
			// Attribution goes left when personalised ads are allowed and right otherwise. This is
			// decided once per holder, so a later change only reaches newly created rows.
			mapView.setAttributionPosition(AdsHelper.isPersonalisedAdsAllowed()
					? StaticMapView.AttributionPosition.LEFT : StaticMapView.AttributionPosition.RIGHT);

			// Without a listener the row registers no click handlers at all.
			if (listener != null) {
				((StaticMapView) binding.rootView).setOnClickListener(this);
				((StaticMapView) binding.mapView).setAttributionClickListener(this);
			}
		}

		private void bind(RenderQueue map) {
			// Kept so that a click reports the map last bound to this recycled holder.
			this.map = map;
			((StaticMapView) binding.mapView).setMap(map);
		}

		@Override
		public void onClick(View view) {
			if (listener != null) {
				listener.onLineSelected(map);
			}
		}

		/*** AttributionClickListener ***/

		@Override
		public void onAttributionClick(RenderQueue map, List<Attribution2> attributions) {
			if (listener != null) {
				listener.onDeparturesLoaded(map, attributions);
			}
		}
	}
}
