/*
 * Supplies an AdInfo on request through its single getter.
 */
package app.ads4;

public interface AdInfoProvider {
    AdInfo getAdInfo();
}
