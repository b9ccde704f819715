package app.util2;

import android.content.ContentValues;

/**
 * One update of a table: the table, the values to write and the rows to write them to.
 */
public interface GiftDbSpec<T> {
    String getTableName();

    void fillValues(ContentValues values, T entity);

    /**
     * Each ? in the clause is bound to getWhereArgs in order.
     */
    String getWhereClause(T entity);

    String[] getWhereArgs(T entity);
}
