/*
 * Wraps an AtomicBoolean that starts at the given value and offers only a read and a one-way
 * enable(). The kind value is stored and switched on, but every branch does the same thing, so
 * kind does not change behaviour.
 */
package app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlag {

    public final int kind;
    public final AtomicBoolean flag;

    public AtomicFlag(boolean initial, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                flag = new AtomicBoolean(initial);
                break;
            default:
                flag = new AtomicBoolean(initial);
                break;
        }
    }

    public final boolean isSet() {
        switch (kind) {
            case 0:
                return flag.get();
            default:
                return flag.get();
        }
    }

    public final void enable() {
        switch (kind) {
            case 0:
                flag.set(true);
                break;
            default:
                flag.set(true);
                break;
        }
    }
}
