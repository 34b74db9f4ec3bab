package app.routes.model;

import java.util.Objects;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"deprecation", "unchecked", "NullableProblems", "JavadocLinkAsPlainText"})
public final class RouteBadge extends GeneratedMessageLite<RouteBadge, RouteBadge.RouteBadgeBuilder>
		implements MessageLiteOrBuilder {
	public static final int BADGECOLOR_FIELD_NUMBER = 5;
	public static final int DESCRIPTION_FIELD_NUMBER = 3;
	public static final int ID_FIELD_NUMBER = 1;
	public static final int NAME_FIELD_NUMBER = 2;
	public static final int TEXTCOLOR_FIELD_NUMBER = 4;
	private static final RouteBadge DEFAULT_INSTANCE;
	private static volatile Parser<RouteBadge> PARSER;

	static {
		DEFAULT_INSTANCE = new RouteBadge();
		GeneratedMessageLite.registerDefaultInstance(RouteBadge.class, DEFAULT_INSTANCE);
	}

	private int badgeColor_;
	private int bitField0_;
	private String description_ = "";
	private String id_ = "";
	private String name_ = "";
	private int textColor_;

	@SuppressWarnings("unused")
	public static RouteBadge defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static RouteBadgeBuilder newBuilder() {
		return (RouteBadgeBuilder) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
	}

	public int getBadgeColor() {
		return badgeColor_;
	}

	public static void setBadgeColor(RouteBadge message, int value) {
		message.badgeColor_ = value;
	}

	public String getDescription() {
		return description_;
	}

	public String getId() {
		return id_;
	}

	public static void setId(RouteBadge message, String value) {
		Objects.requireNonNull(message);
		Objects.requireNonNull(value);
		message.id_ = value;
	}

	public String getName() {
		return name_;
	}

	public static void setName(RouteBadge message, String value) {
		Objects.requireNonNull(message);
		Objects.requireNonNull(value);
		message.name_ = value;
	}

	public static void setDescription(RouteBadge message, String value) {
		Objects.requireNonNull(message);
		Objects.requireNonNull(value);
		message.description_ = value;
	}

	public int getTextColor() {
		return textColor_;
	}

	public static void setTextColor(RouteBadge message, int value) {
		message.textColor_ = value;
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
						"bitField0_",
						"id_",
						"name_",
						"description_",
						"textColor_",
						"badgeColor_",
				};
				return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u1208\u0000\u0004\u0004\u0005\u0004", objects);
			}
			case 3: {
				return new RouteBadge();
			}
			case 4: {
				return new RouteBadge.RouteBadgeBuilder();
			}
			case 5: {
				return DEFAULT_INSTANCE;
			}
			case 6: {
				Parser<RouteBadge> parser = PARSER;
				if (parser == null) {
					//noinspection SynchronizationOnStaticField
					synchronized (RouteBadge.class) {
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

	public static final class RouteBadgeBuilder
			extends GeneratedMessageLite.Builder<RouteBadge, RouteBadgeBuilder> implements MessageLiteOrBuilder {
		public RouteBadgeBuilder() {
			super(RouteBadge.defaultInstance());
		}

		public RouteBadgeBuilder setId(String value) {
			copyOnWrite();
			RouteBadge.setId(instance, value);
			return this;
		}

		public RouteBadgeBuilder setName(String value) {
			copyOnWrite();
			RouteBadge.setName(instance, value);
			return this;
		}

		public RouteBadgeBuilder setDescription(String value) {
			copyOnWrite();
			RouteBadge.setDescription(instance, value);
			return this;
		}

		public RouteBadgeBuilder setTextColor(int value) {
			copyOnWrite();
			RouteBadge.setTextColor(instance, value);
			return this;
		}

		public RouteBadgeBuilder setBadgeColor(int value) {
			copyOnWrite();
			RouteBadge.setBadgeColor(instance, value);
			return this;
		}
	}
}
