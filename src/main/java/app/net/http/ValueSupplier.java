/*
 * Declares a single no-argument method yielding an untyped Object value.
 */
package app.net.http;

public interface ValueSupplier {
    Object getValue();
}
