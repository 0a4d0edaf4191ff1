/*
 * Declares one operation sending an HttpRequest to an HttpHost within a context and returning an
 * HttpRequestMessage.
 */
package app.net.http;

import org.apache.http.HttpHost;

import app.http.HttpRequest;
import app.http.HttpRequestMessage;
import contexts.HttpContextModel;

public interface HttpExecutor {
    HttpRequestMessage execute(HttpHost httpHost, HttpRequest httpRequest, HttpContextModel httpContextModel);
}
