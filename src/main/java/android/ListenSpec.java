/*
 * Pairs a database path with its query string to describe one listen target.
 */
package android;

/**
 * What a registration listens to: a path and its query string.
 */
public class ListenSpec {

    public String path;
    public String params;

    public ListenSpec(String path, String params) {
        this.path = path;
        this.params = params;
    }
}
