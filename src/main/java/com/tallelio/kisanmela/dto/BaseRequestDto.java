/*
 * An empty class with no fields or methods.
 */
package com.tallelio.kisanmela.dto;

public class BaseRequestDto {
}
