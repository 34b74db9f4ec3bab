package obrenia;

/**
 * The screen that handles taps on the turn-by-turn rows of a walk or bike route (the route
 * detail fragment); the rows call back into it directly.
 */
public interface InstructionListener {
}
