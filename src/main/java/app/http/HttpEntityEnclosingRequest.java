/*
 * A request type that can carry an entity, attached through setEntity.
 */
package app.http;

public interface HttpEntityEnclosingRequest extends HttpRequest {
    void setEntity(HttpEntity entity);
}
