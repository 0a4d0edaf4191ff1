/*
 * Declares a client contract: execute turns an HttpUriRequestModel into an HttpRequestMessage, and
 * two getters expose its connection manager and parameters.
 */
package app.net.http;

import org.apache.http.client.ClientProtocolException;

import app.http.HttpRequestMessage;
import connections.ConnectionManagerModel;
import params.HttpParams;
import requests.HttpUriRequestModel;

public interface HttpClient {
    HttpRequestMessage execute(HttpUriRequestModel httpUriRequestModel) throws ClientProtocolException;

    ConnectionManagerModel getConnectionManager();

    HttpParams getParams();
}
