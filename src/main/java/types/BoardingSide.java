/*
 * Codes come from ordinal(), so reordering or inserting constants changes the byte that is written
 * and read back.
 */
package types;

/**
 * The side of the vehicle on which passengers board at a stop: codes 0 (not given), 1 (left) and
 * 2 (right).
 */
public enum BoardingSide {
    UNSPECIFIED,
    LEFT,
    RIGHT;

    /**
     * The code of the constant, which is its position (0..2); it travels as one byte in a Parcel.
     */
    public byte getCode() {
        return (byte) ordinal();
    }
}
