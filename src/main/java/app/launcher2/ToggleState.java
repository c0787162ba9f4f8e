/*
 * Holds a visible and an enabled flag, with no behaviour.
 */
package app.launcher2;

public final class ToggleState
{
    public boolean visible;
    public boolean enabled;
}
