/*
 * Wraps a SharedPreferences instance with typed getters, which return the stored value or the
 * caller's default, and setters, which each open an editor, write one key and apply it. Because
 * each put applies on its own, several writes that must land together should go through edit()
 * instead. Null checks differ: getInt, putInt and getString pass the key on unchecked, and
 * putString checks the value instead of the key.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesWrapper {

    public final SharedPreferences preferences;

    public PreferencesWrapper(
            SharedPreferences preferences
    ) {

        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    /**
     * The caller owns this editor; nothing is saved until it calls apply or commit on it.
     */
    public final SharedPreferences.Editor edit() {
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "preferences.edit()");
        return editor;
    }

    public boolean getBoolean(
            final String key,
            boolean defValue
    ) {

        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getBoolean(key, defValue);
    }

    public void putBoolean(
            final String key,
            final boolean value
    ) {

        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get already sees the new value.
        editor.apply();
    }

    public int getInt(
            final String key,
            final int value
    ) {

        return this.preferences.getInt(key, value);
    }

    public void putInt(
            final String key,
            final int value
    ) {

        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt(key, value);
        editor.apply();
    }

    public long getLong(
            final String key,
            final long value
    ) {

        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getLong(key, value);
    }

    public void putLong(
            final String key,
            final long value
    ) {

        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putLong(key, value);
        editor.apply();
    }

    public String getString(
            final String key,
            final String value
    ) {

        return this.preferences.getString(key, value);
    }

    public void putString(
            final String key,
            final String value
    ) {

        // A null value throws here, so a key cannot be removed through this method.
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString(key, value);
        editor.apply();
    }
}
