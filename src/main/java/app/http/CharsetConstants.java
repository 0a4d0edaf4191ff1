/*
 * Exposes the ISO-8859-1 charset, looked up once when the class is initialized.
 */
package app.http;

import java.nio.charset.Charset;

@SuppressWarnings("unused")
public abstract class CharsetConstants {
    public static final Charset latin1Charset;

    static {
        Charset.forName("UTF-8");
        Charset.forName("US-ASCII");
        latin1Charset = Charset.forName("ISO-8859-1");
    }
}
