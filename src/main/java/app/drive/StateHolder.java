/*
 * Pairs a fixed value with a boolean flag that callers can change.
 */
package app.drive;

public final class StateHolder {

    public boolean flag;
    public final Object value;

    public StateHolder(Object value) {
        this.value = value;
    }

}
