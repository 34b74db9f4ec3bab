/*
 * A read-only view of a package's version that exposes its byte length and content version as
 * ints, so sizes above Integer.MAX_VALUE bytes cannot be expressed.
 */
package packages;

/**
 * The version of a downloadable data package: what the update server calls a package's "info"
 * (GenericFileInfo for plain files, TransitFileInfo for a region's timetable database).
 */
public interface PackageSize {

    /**
     * The file's size in bytes; an installed file of another length is not taken as installed.
     */
    int getSize();

    int getContentVersion();
}
