/*
 * Trip time modes, each carrying a fixed numeric code from 1 to 3.
 */
package trip.option;

public enum TripTimeType {
    DEPART_NOW(1),
    DEPART_AT(2),
    ARRIVE_BY(3);

    public final int value;

    TripTimeType(int value) {
        this.value = value;
    }
}
