package settings;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ShortcutSettings extends GeneratedMessageLite<ShortcutSettings, ShortcutSettings.ShortcutSettingsBuilder> implements MessageLiteOrBuilder {
    public static final int ENABLEDSHORTCUTS_FIELD_NUMBER = 1;
    private static final ShortcutSettings DEFAULT_INSTANCE;
    private static volatile Parser<ShortcutSettings> PARSER;
    private Internal.ProtobufList<String> enabledShortcuts_ = emptyProtobufList();

    public static void addAllEnabledShortcuts(ShortcutSettings settings, Iterable iterable) {
        Internal.ProtobufList<String> shortcuts = settings.enabledShortcuts_;
        if (!shortcuts.isModifiable()) {
            int size = shortcuts.size();
            settings.enabledShortcuts_ = shortcuts.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
        }
        AbstractMessageLite.addAll(iterable, settings.enabledShortcuts_);
    }

    public static void clearEnabledShortcuts(ShortcutSettings settings) {
        Objects.requireNonNull(settings);
        settings.enabledShortcuts_ = emptyProtobufList();
    }

    public static ShortcutSettings getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static ShortcutSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ShortcutSettings parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (ShortcutSettings) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a", new Object[]{"enabledShortcuts_"});
            case 3:
                return new ShortcutSettings();
            case 4:
                return new ShortcutSettingsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ShortcutSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (ShortcutSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ShortcutSettings>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public List<String> getEnabledShortcutsList() {
        return this.enabledShortcuts_;
    }

    static {
        ShortcutSettings shortcutSettings = new ShortcutSettings();
        DEFAULT_INSTANCE = shortcutSettings;
        GeneratedMessageLite.registerDefaultInstance(ShortcutSettings.class, shortcutSettings);
    }

    public static final class ShortcutSettingsBuilder extends GeneratedMessageLite.Builder<ShortcutSettings, ShortcutSettingsBuilder> implements MessageLiteOrBuilder {
        public ShortcutSettingsBuilder() {
            super(ShortcutSettings.getDefault());
        }

        public ShortcutSettingsBuilder clearEnabledShortcuts() {
            copyOnWrite();
            ShortcutSettings.clearEnabledShortcuts(instance);
            return this;
        }

        public ShortcutSettingsBuilder addAllEnabledShortcuts(Iterable<String> values) {
            copyOnWrite();
            ShortcutSettings.addAllEnabledShortcuts(instance, values);
            return this;
        }
    }
}
