/*
 * Fetches one JSON value over HTTP and hands it to a CategoryValueListener. run blocks on the
 * request, buffers the body, parses it and posts onDataChange to a main-looper Handler. The fetch
 * therefore runs on whichever thread calls run, while the listener always runs on the main thread.
 */
package android;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the value at the spec's path (GET base/path.json) and delivers it to the listener on the
 * main thread; a failure delivers nothing.
 */
public class ValueRegistration implements Runnable {

    public RemoteDatabase repo;
    public CategoryValueListener listener;
    public ListenSpec spec;
    /**
     * The Handler is tied to the main looper at construction, so this object can be built on any
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ValueRegistration(RemoteDatabase repo, CategoryValueListener listener, ListenSpec spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(repo.url + "/" + spec.path + ".json" + spec.params).openConnection();
            // Any status other than 200 ends the run without a callback.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // nextValue gives a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL,
            // depending on the body's first token.
            final Object value = new JSONTokener(body.toString("UTF-8")).nextValue();
            handler.post(() -> listener.onDataChange(value));
        } catch (Exception e) {
        }
    }
}
