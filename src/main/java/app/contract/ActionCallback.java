/*
 * Contract for a callback with separate apply, reset and dismiss operations.
 */
package app.contract;

public interface ActionCallback {
    void apply();
    void reset();
    void dismiss();
}
