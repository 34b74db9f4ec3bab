/*
 * Size classes passed when creating or measuring an ad view.
 */
package app.ads2;

public enum AdSize {
    MAIN, SMALL, LARGE
}
