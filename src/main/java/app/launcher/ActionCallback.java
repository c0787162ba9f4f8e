/*
 * Declares a no-argument, no-result callback that is invoked through onDone.
 */
package app.launcher;

public interface ActionCallback {
  void onDone();
}
