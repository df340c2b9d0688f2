package app.pin;

/**
 * Ends a PIN flow one of two ways: completion or cancel.
 */
public interface PinCallback {
    void onComplete();
    void onCancel();
}
