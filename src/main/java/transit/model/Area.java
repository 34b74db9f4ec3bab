package transit.model;

/**
 * A bounding box given by its minimum and maximum latitude and longitude.
 */
public interface Area {

    double getMaxLatitude();

    double getMaxLongitude();

    double getMinLatitude();

    double getMinLongitude();
}
