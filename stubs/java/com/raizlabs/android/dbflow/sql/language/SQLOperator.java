// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition of a WHERE clause.
 */
public interface SQLOperator {

    /**
     * Appends the condition to sql with a '?' for each value, and adds the values to args in the
     * same order.
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
