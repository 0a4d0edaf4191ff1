/*
 * Gives a Statement for a name, and queries are run through that Statement.
 */
package data.cursor;

public interface Database {
    Statement open(String name);
}
