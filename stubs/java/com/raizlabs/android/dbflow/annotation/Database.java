// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class that names a database. Documentation only: the DatabaseDefinition that
 * FlowManager opens is written out by hand (no annotation processor runs).
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
