/*
 * A request-side HttpMessage subtype; it adds no members of its own.
 */
package app.http;

public interface HttpRequestMessage extends HttpMessage {
}
