/*
 * Holds only the path; the other constructor arguments are not stored.
 */
package app.format.storage;

public class StorageEntry {
    public final String path;

    public StorageEntry(String path, boolean primary, boolean removable, int sdNumber) {
        this.path = path;
    }

}
