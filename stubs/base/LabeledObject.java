// Stands in for: an internal class of the Google Mobile Ads SDK, named base.LabeledObject in the code:
// an object the SDK labels with a string. Ads never load here.
package base;

public class LabeledObject {
}
