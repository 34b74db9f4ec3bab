/*
 * Creates the single shared effect receiver once, when this class loads.
 */
package app.compose.effects;

/**
 * The one effect holder that every effect's factory is run with.
 */
public final class EffectHolders {
    public static final DefaultEffectHolder DEFAULT = new DefaultEffectHolder();

    private EffectHolders() {
    }
}
