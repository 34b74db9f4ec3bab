package app.routes.model;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

@SuppressWarnings({"deprecation", "unchecked", "NullableProblems", "JavadocLinkAsPlainText"})
public final class RouteSelection extends GeneratedMessageLite<RouteSelection, RouteSelection.RouteSelectionBuilder>
		implements MessageLiteOrBuilder {
	public static final int ALLROUTESSELECTED_FIELD_NUMBER = 2;
	public static final int CHANGEVERSION_FIELD_NUMBER = 3;
	public static final int SELECTEDROUTES_FIELD_NUMBER = 1;
	public static final int SYNCVERSION_FIELD_NUMBER = 4;
	public static final int WASPURCHASEDDURINGSYNC_FIELD_NUMBER = 5;
	private static final RouteSelection DEFAULT_INSTANCE;
	private static volatile Parser<RouteSelection> PARSER;

	static {
		DEFAULT_INSTANCE = new RouteSelection();
		GeneratedMessageLite.registerDefaultInstance(RouteSelection.class, DEFAULT_INSTANCE);
	}

	private boolean allRoutesSelected_;
	private int changeVersion_;
	private Internal.ProtobufList<RouteBadge> selectedRoutes_ = emptyProtobufList();
	private int syncVersion_;
	private boolean wasPurchasedDuringSync_;

	public static RouteSelection defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static RouteSelection getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static RouteSelection parseFrom(InputStream stream) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
	}


	public static final class RouteSelectionBuilder
			extends GeneratedMessageLite.Builder<RouteSelection, RouteSelection.RouteSelectionBuilder> implements MessageLiteOrBuilder {
		public RouteSelectionBuilder() {
			super(RouteSelection.defaultInstance());
		}

		public boolean getAllRoutesSelected() {
			return instance.getAllRoutesSelected();
		}

		public void setAllRoutesSelected(boolean value) {
			copyOnWrite();
			RouteSelection.setAllRoutesSelected(instance, value);
		}

		public int getChangeVersion() {
			return instance.getChangeVersion();
		}

		public void setChangeVersion(int value) {
			copyOnWrite();
			RouteSelection.setChangeVersion(instance, value);
		}

		public int getSyncVersion() {
			return instance.getSyncVersion();
		}

		public void setSyncVersion(int value) {
			copyOnWrite();
			RouteSelection.setSyncVersion(instance, value);
		}

		public boolean getWasPurchasedDuringSync() {
			return instance.getWasPurchasedDuringSync();
		}

		public void setWasPurchasedDuringSync(boolean value) {
			copyOnWrite();
			RouteSelection.setWasPurchasedDuringSync(instance, value);
		}

		public RouteSelectionBuilder clearSelectedRoutes() {
			copyOnWrite();
			RouteSelection.clearSelectedRoutes(instance);
			return this;
		}

		public RouteSelectionBuilder addAllSelectedRoutes(Iterable<? extends RouteBadge> values) {
			copyOnWrite();
			RouteSelection.addAllSelectedRoutes(instance, values);
			return this;
		}
	}

	public boolean getAllRoutesSelected() {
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
		Internal.ProtobufList<RouteBadge> list = message.selectedRoutes_;
		if (!list.isModifiable()) {
			int size = list.size();
			message.selectedRoutes_ =
					list.mutableCopyWithCapacity(size == 0 ? 10 : (size * 2));
		}

		AbstractMessageLite.addAll(values, message.selectedRoutes_);
	}

	@SuppressWarnings("unused")
	public static void clearSelectedRoutes(RouteSelection message) {
		Objects.requireNonNull(message);
		message.selectedRoutes_ = emptyProtobufList();
	}

	public int getSyncVersion() {
		return syncVersion_;
	}

	public static void setSyncVersion(RouteSelection message, int value) {
		message.syncVersion_ = value;
	}

	public boolean getWasPurchasedDuringSync() {
		return wasPurchasedDuringSync_;
	}

	public static void setWasPurchasedDuringSync(RouteSelection message, boolean value) {
		message.wasPurchasedDuringSync_ = value;
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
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
				return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u001b\u0002\u0007\u0003\u0004\u0004\u0004\u0005\u0007", objects);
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
				Parser<RouteSelection> parser = PARSER;

				if (parser == null) {
					//noinspection SynchronizationOnStaticField
					synchronized (RouteSelection.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
