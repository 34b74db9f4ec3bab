/*
 * As with drop-off types, the code is the ordinal, so the constants must stay in GTFS order;
 * ARRANGE_WITH_DRIVER, for example, is 3.
 */
package types;

/**
 * Whether and how a passenger may board at a stop time, in the order of the GTFS pickup_type
 * codes 0..3 that the timetable data stores.
 */
public enum PickupType {
    SCHEDULED,
    NO_PICKUP,
    ARRANGE_BY_PHONE,
    ARRANGE_WITH_DRIVER;

    /**
     * The GTFS code of the constant, which is its position (0..3); it travels as one byte in a
     * Parcel.
     */
    public byte getCode() {
        return (byte) ordinal();
    }
}
