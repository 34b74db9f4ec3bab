/*
 * Functional interface for a no-argument action that is run only for its side effect.
 */
package app.callbacks;

@FunctionalInterface
public interface Callback {
	void run();
}
