// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init loads the app's generated holder by name and opens its databases.
 */
public final class FlowManager {

    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    /**
     * Loads GeneratedDatabaseHolder (which registers every database and its table adapters) and
     * opens each database for this context. A second call, e.g. a new Application in the same
     * process, closes the databases opened before and starts again from a fresh holder.
     */
    public static synchronized void init(Context context) {
        if (databaseHolder != null) {
            for (DatabaseDefinition definition : databaseHolder.getDatabaseDefinitions()) {
                definition.close();
            }
            databaseHolder = null;
        }
        DatabaseHolder holder;
        try {
            holder = (DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DEFAULT_DATABASE_HOLDER_CLASSNAME, e);
        }
        for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
            definition.open(context);
        }
        databaseHolder = holder;
    }

    /**
     * The adapter registered for a model class.
     */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        DatabaseHolder holder = databaseHolder;
        DatabaseDefinition definition = holder == null ? null : holder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalStateException(table.getName()
                    + " has no database: call FlowManager.init(Context) first");
        }
        return definition.getModelAdapterForTable(table);
    }
}
