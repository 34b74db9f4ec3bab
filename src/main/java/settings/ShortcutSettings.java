package settings;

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

public final class ShortcutSettings extends w_2<ShortcutSettings, ShortcutSettings.ShortcutSettingsBuilder> implements q0_2 {
    public static final int ENABLEDSHORTCUTS_FIELD_NUMBER = 1;
    private static final ShortcutSettings DEFAULT_INSTANCE;
    private static volatile x0_2<ShortcutSettings> PARSER;
    private y_2.c_2<String> enabledShortcuts_ = (y_2.c_2<String>) (y_2.c_2) a1_2.w;

    public static void addAllEnabledShortcuts(ShortcutSettings settings, Iterable iterable) {
        y_2.c_2<String> shortcuts = settings.enabledShortcuts_;
        if (!shortcuts.R0()) {
            int size = shortcuts.size();
            settings.enabledShortcuts_ = shortcuts.H(size == 0 ? 10 : size * 2);
        }
        lc.a_2.g(iterable, settings.enabledShortcuts_);
    }

    public static void clearEnabledShortcuts(ShortcutSettings settings) {
        Objects.requireNonNull(settings);
        settings.enabledShortcuts_ = (y_2.c_2<String>) (y_2.c_2) a1_2.w;
    }

    public static ShortcutSettings getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static ShortcutSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ShortcutSettings parseFrom(InputStream inputStream) throws z_2 {
        return (ShortcutSettings) w_2.r(DEFAULT_INSTANCE, inputStream);
    }

    @Override
    public final Object m(w_2.f_2 method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new b1_2(DEFAULT_INSTANCE, "", new Object[]{"enabledShortcuts_"});
            case 3:
                return new ShortcutSettings();
            case 4:
                return new ShortcutSettingsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                x0_2<ShortcutSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (ShortcutSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new w_2.b_2<ShortcutSettings>(DEFAULT_INSTANCE);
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
        w_2.t(ShortcutSettings.class, shortcutSettings);
    }

    public static final class ShortcutSettingsBuilder extends w_2.a_2<ShortcutSettings, ShortcutSettingsBuilder> implements q0_2 {
        public ShortcutSettingsBuilder() {
            super(ShortcutSettings.getDefault());
        }
    }
}
