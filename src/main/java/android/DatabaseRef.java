/*
 * Points at one path of the remote database, together with its query string, and starts reads
 * there. Each registration passed in runs on its own new thread, so its work happens off the
 * calling thread.
 */
package android;

/**
 * A location in the remote database: the path, and the query string added to its address.
 */
public class DatabaseRef {

    public RemoteDatabase repo;
    public String path;
    public String params;

    public DatabaseRef(RemoteDatabase repo, String path, String params) {
        this.repo = repo;
        this.path = path;
        this.params = params;
    }

    /**
     * Starts reading the value on a background thread.
     */
    public void addEventRegistration(ValueRegistration registration) {
        // A fresh thread is started on every call. Registrations therefore run concurrently, and
        // nothing here waits for them or limits how many start.
        new Thread(registration).start();
    }
}
