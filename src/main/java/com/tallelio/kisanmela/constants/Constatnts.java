/*
 * An empty interface that declares no constants or methods.
 */
package com.tallelio.kisanmela.constants;

public interface Constatnts {

}
