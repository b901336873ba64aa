// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column that can be selected or ordered by.
 */
public interface IProperty {

    /**
     * The quoted column name, e.g. "`name`".
     */
    String getQuery();
}
