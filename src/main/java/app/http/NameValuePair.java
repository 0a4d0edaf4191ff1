/*
 * Exposes a name and a value, both as strings, through two getters.
 */
package app.http;

public interface NameValuePair {

    String getName();

    String getValue();
}
