/*
 * Supplies the priority string providers read when starting updates.
 */
package app.location2;

public interface PriorityProvider {

    String getPriority();
}
