// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Base of the app's models: stores the model through the adapter registered for its class.
 */
public class BaseModel {

    /**
     * Updates the row when it exists, inserts it otherwise. True when a row was written.
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    /**
     * Rewrites the row with this model's primary key. True when a row changed.
     */
    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
