/*
 * Reads query rows and binds parameters, both by index. It is AutoCloseable, so try-with-resources
 * can close it.
 */
package data.cursor;

public interface RowCursor extends AutoCloseable {
    boolean moveToFirst();
    boolean moveToNext();
    long getLong(int index);
    String getString(int index);
    void bindLong(int index, long value);
    void bindText(int index, String value);
    void bindNull(int index);
    void reset();
    int getColumnCount();
    String getColumnName(int index);
    boolean isNull(int index);
}
