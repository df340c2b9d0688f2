package app.pin;

/**
 * Ends a PIN flow one of two ways: completion or cancel. A wrong PIN is reported on the way.
 */
public interface PinCallback {
    void onComplete();

    default void onCancel() {
    }

    default void onWrongPinAttempt() {
    }
}
