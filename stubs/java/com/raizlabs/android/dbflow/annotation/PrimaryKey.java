// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary key field; autoincrement when SQLite assigns it. Documentation only.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean autoincrement() default false;
}
