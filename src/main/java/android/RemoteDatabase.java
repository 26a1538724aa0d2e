/*
 * A lazily created shared client that holds the base URL and hands out references to paths under
 * it.
 */
package android;

/**
 * Client of the remote database; its address is the system property "database.url".
 */
public class RemoteDatabase {

    public static RemoteDatabase instance;

    public String url;

    public RemoteDatabase(String url) {
        this.url = url;
    }

    public static RemoteDatabase getInstance() {
        if (instance == null) {
            // The property is read once, on the first call; later changes to it do not affect the
            // shared instance.
            instance = new RemoteDatabase(System.getProperty("database.url", "http://localhost:8765"));
        }
        return instance;
    }

    public DatabaseRef getReference(String path) {
        // Each call makes a new reference, whose params start empty.
        return new DatabaseRef(this, path, "");
    }
}
