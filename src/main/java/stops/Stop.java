package stops;

/**
 * The stop class of the old model, under its old name; only the deprecated
 * compat.LegacyStopAlias extends it.
 */
public class Stop {
}
