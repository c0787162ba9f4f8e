package callbacks;

/**
 * A plain action without arguments (the ad banner refresh).
 */
public interface ActionCallback {
    void onAction();
}
