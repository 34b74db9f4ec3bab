/*
 * Mutable sheet offset, velocity and timestamp, all starting at zero.
 */
package sheet;

public class SheetState
{
    public float offset = 0.0f;
    public float velocity = 0.0f;
    public long timestamp = 0;
}
