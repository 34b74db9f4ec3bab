package app.compose.effects;

/**
 * The receiver that an effect's factory runs on when the effect enters the composition.
 */
public class DefaultEffectHolder {
}
