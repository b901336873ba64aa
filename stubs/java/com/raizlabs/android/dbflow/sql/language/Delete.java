// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE, waiting for its table.
 */
public class Delete {

    Delete() {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>("DELETE FROM ", table);
    }
}
