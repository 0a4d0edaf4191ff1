/*
 * Describes a message body that reports its content length as a long.
 */
package app.http;

public interface HttpEntity {
    long getContentLength();
}
