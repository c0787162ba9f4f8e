package dock;

/**
 * Target of DispatchClickListener kind 4: a tap that gives the holder's item a slot in the dock.
 */
public interface DockHandler {
    /**
     * Takes no arguments, so the implementer must already hold the item to place.
     */
    void assignDockSlot();
}
