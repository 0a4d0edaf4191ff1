/*
 * A NameValuePair subtype that adds no members of its own to it.
 */
package app.http;

public interface NameValueElement extends NameValuePair {
}
