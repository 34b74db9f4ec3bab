/*
 * Turns one name string into another; IdentityNameMapper returns it unchanged.
 */
package transit.api2;

public interface NameMapper {
    String mapName(String originalName);
}
