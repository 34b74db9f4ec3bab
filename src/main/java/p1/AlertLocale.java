/*
 * An immutable holder of an alert's three optional actions, fixed at construction, so readers must
 * check each one for null before using it.
 */
package p1;

/**
 * An alert's state: up to three actions it offers (primary, secondary, tertiary), each null when
 * absent.
 */
public class AlertLocale {
    public final Object primaryAction;
    public final Object secondaryAction;
    public final Object tertiaryAction;

    public AlertLocale(Object primaryAction, Object secondaryAction, Object tertiaryAction) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
    }
}
