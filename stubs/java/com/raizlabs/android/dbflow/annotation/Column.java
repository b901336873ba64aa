// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field stored in a column. Documentation only.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Column {
}
