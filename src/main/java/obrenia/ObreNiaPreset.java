/*
 * An immutable value for one routing-preference button that pairs its id and label resource with
 * the mode string put into the plan request.
 */
package obrenia;

/**
 * One routing preference of the bicycle route detail, shown as a header button: its id (1, 2, 3
 * in button order), the string naming it and the preference sent to the trip-plan service
 * ("fast", "balanced" or "safe").
 */
public final class ObreNiaPreset {

    public final int id;
    public final int labelRes;
    public final String mode;

    public ObreNiaPreset(int id, int labelRes, String mode) {
        this.id = id;
        this.labelRes = labelRes;
        this.mode = mode;
    }
}
