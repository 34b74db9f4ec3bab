/*
 * One-method interface for something that can be released.
 */
package app.compose.effects;

public interface Releasable {

    void release();

}
