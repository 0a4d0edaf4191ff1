/*
 * Holds a value that take hands out once; every later call returns null, so a second caller does
 * not get the value.
 */
package app.util;

/* Wrapper class to support a singly-consumed value */
public class OneTimeValue<T> {
    public final T value;
    public boolean consumed;

    public OneTimeValue(T value) {
        this.value = value;
    }

    public final T take() {
        if (this.consumed) {
            return null;
        } else {
            this.consumed = true;
            return this.value;
        }
    }
}
