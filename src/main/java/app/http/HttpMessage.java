/*
 * A message that exposes its HttpParams settings through getParams.
 */
package app.http;

import app.params.HttpParams;

public interface HttpMessage {

    HttpParams getParams();
}
