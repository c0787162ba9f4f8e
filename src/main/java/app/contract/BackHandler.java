/*
 * Contract for back-press handling: handleBack acts on a press, canGoBack reports availability.
 */
package app.contract;

public interface BackHandler {

    boolean handleBack();
    boolean canGoBack();
}
