/*
 * The ad networks an AdFactory can report through getProvider.
 */
package app.ads2;

public enum AdProvider {
    ADMOB("admob"),
    HUAWEI("huawei");

    AdProvider(String value) {}
}
