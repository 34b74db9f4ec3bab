// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Parses an ad server answer; no answer comes here.
package app.ads4;

public final class ResultParser {
}
