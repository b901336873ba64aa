// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model stored in a table of the given database. Documentation only: the model's
 * *_Table adapter does the mapping.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();
}
