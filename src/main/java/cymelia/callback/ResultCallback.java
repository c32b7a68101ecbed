/*
 * Reports an outcome as an integer code plus a message.
 */
package cymelia.callback;

public interface ResultCallback {
    void onResult(int code, String message);
}
