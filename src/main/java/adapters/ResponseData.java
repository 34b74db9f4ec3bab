package adapters;

/**
 * Marks the payload type of a realtime API answer (the "data" member of a TransitResponse), so
 * TransitClient can read each endpoint's answer into its own data class.
 */
public interface ResponseData {
}
