/*
 * Runs an SQL string and returns a RowCursor; it is closable like the cursor.
 */
package data.cursor;

public interface Statement extends AutoCloseable {
    RowCursor query(String sql);
}
