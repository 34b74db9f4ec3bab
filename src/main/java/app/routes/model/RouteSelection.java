package app.routes.model;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import lc.a1_2;
import lc.b1_2;
import lc.q0_2;
import lc.w_2;
import lc.x0_2;
import lc.y_2;
import lc.z_2;

@SuppressWarnings({"deprecation", "unchecked", "NullableProblems", "JavadocLinkAsPlainText"})
public final class RouteSelection extends w_2<RouteSelection, RouteSelection.RouteSelectionBuilder>
		implements q0_2 {
	public static final int ALLROUTESSELECTED_FIELD_NUMBER = 2;
	public static final int CHANGEVERSION_FIELD_NUMBER = 3;
	public static final int SELECTEDROUTES_FIELD_NUMBER = 1;
	public static final int SYNCVERSION_FIELD_NUMBER = 4;
	public static final int WASPURCHASEDDURINGSYNC_FIELD_NUMBER = 5;
	private static final RouteSelection DEFAULT_INSTANCE;
	private static volatile x0_2<RouteSelection> PARSER;

	static {
		DEFAULT_INSTANCE = new RouteSelection();
		w_2.t(RouteSelection.class, DEFAULT_INSTANCE);
	}

	private boolean allRoutesSelected_;
	private int changeVersion_;
	private y_2.c_2<RouteBadge> selectedRoutes_ = (y_2.c_2<RouteBadge>) (y_2.c_2) a1_2.w;
	private int syncVersion_;
	private boolean wasPurchasedDuringSync_;

	public static RouteSelection defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static RouteSelection getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static RouteSelection parseFrom(InputStream stream) throws z_2 {
		return w_2.r(DEFAULT_INSTANCE, stream);
	}


	public static final class RouteSelectionBuilder
			extends w_2.a_2<RouteSelection, RouteSelection.RouteSelectionBuilder> implements q0_2 {
		public RouteSelectionBuilder() {
			super(RouteSelection.defaultInstance());
		}
	}

	public boolean isAllRoutesSelected() {
		return allRoutesSelected_;
	}

	public static void setAllRoutesSelected(RouteSelection message, boolean value) {
		message.allRoutesSelected_ = value;
	}

	public int getChangeVersion() {
		return changeVersion_;
	}

	public static void setChangeVersion(RouteSelection message, int value) {
		message.changeVersion_ = value;
	}

	public List<RouteBadge> getSelectedRoutesList() {
		return this.selectedRoutes_;
	}

	public static void addAllSelectedRoutes(RouteSelection message, Iterable<? extends RouteBadge> values) {
		y_2.c_2<RouteBadge> list = message.selectedRoutes_;
		if (!list.R0()) {
			int size = list.size();
			message.selectedRoutes_ =
					list.H(size == 0 ? 10 : (size * 2));
		}

		lc.a_2.g(values, message.selectedRoutes_);
	}

	@SuppressWarnings("unused")
	public static void clearSelectedRoutes(RouteSelection message) {
		Objects.requireNonNull(message);
		message.selectedRoutes_ = (y_2.c_2<RouteBadge>) (y_2.c_2) a1_2.w;
	}

	public int getSyncVersion() {
		return syncVersion_;
	}

	public static void setSyncVersion(RouteSelection message, int value) {
		message.syncVersion_ = value;
	}

	public boolean isWasPurchasedDuringSync() {
		return wasPurchasedDuringSync_;
	}

	public static void setWasPurchasedDuringSync(RouteSelection message, boolean value) {
		message.wasPurchasedDuringSync_ = value;
	}

	@Override
	public final Object m(w_2.f_2 method,
	                         Object arg0, Object arg1) {
		switch (method.ordinal()) {
			case 0: {
				return (byte) 1;
			}
			case 1: {
				return null;
			}
			case 2: {
				Object[] objects = new Object[]{
						"selectedRoutes_", RouteBadge.class, "allRoutesSelected_",
						"changeVersion_", "syncVersion_", "wasPurchasedDuringSync_",
				};
				return new b1_2(DEFAULT_INSTANCE, "", objects);
			}
			case 3: {
				return new RouteSelection();
			}
			case 4: {
				return new RouteSelection.RouteSelectionBuilder();
			}
			case 5: {
				return DEFAULT_INSTANCE;
			}
			case 6: {
				x0_2<RouteSelection> parser = PARSER;

				if (parser == null) {
					//noinspection SynchronizationOnStaticField
					synchronized (RouteSelection.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new w_2.b_2<>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
		}
		throw new UnsupportedOperationException();
	}
}
