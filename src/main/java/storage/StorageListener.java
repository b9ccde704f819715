package storage;

/**
 * Told when external storage is mounted or removed.
 */
public interface StorageListener {
    /**
     * Carries no details of which change happened.
     */
    void onStorageChanged();
}
