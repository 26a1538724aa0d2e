/*
 * Pairs a request with a key and, when performed, asks the dispatcher to cancel whatever is
 * registered under that key; its text form is the request tagged ":CANCEL".
 */
package android;

public class CancelAction implements Action {
    public final Dispatcher dispatcher;
    public final Key key;

    public final Request request;

    public CancelAction(Dispatcher dispatcher, Key key, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.key = key;
    }

    @Override
    public void perform() {
        dispatcher.cancel(key);
    }

    @Override
    public String toString() {
        return request + ":CANCEL";
    }
}
