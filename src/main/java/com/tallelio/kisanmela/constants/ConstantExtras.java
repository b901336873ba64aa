/*
 * Defines key strings for argument bundles; AddProductStep1Fragment reads JSON_STRING.
 */
package com.tallelio.kisanmela.constants;

public interface ConstantExtras {

    String JSON_STRING = "jsonString";
    String CATEGORY_NAME = "categoryName";
    String CATEGORY_ID = "categoryId";

}
