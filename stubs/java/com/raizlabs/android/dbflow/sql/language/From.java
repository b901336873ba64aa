// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/**
 * A SELECT or DELETE on the table of a model class.
 */
public class From<T> {

    private final String statement;

    final ModelAdapter<T> modelAdapter;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.modelAdapter = FlowManager.getModelAdapter(table);
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(this, conditions);
    }

    /**
     * Every row of the table.
     */
    public List<T> queryList() {
        return where().queryList();
    }

    String getQuery() {
        return statement + modelAdapter.getTableName();
    }
}
