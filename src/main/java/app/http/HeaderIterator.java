/*
 * Declares an iterator type for headers; it adds no methods to Iterator.
 */
package app.http;

import java.util.Iterator;

public interface HeaderIterator extends Iterator {
}
