/*
 * Callbacks for keypad events: a digit pressed, a delete, and the PIN changed or set.
 */
package app.pin;

public interface PinKeypadListener {

    void onPinSet(String pin);

    void onPinChanged(String pin);

    void onDigitPressed(String digit);

    void onDelete();
}
