/*
 * Base URLs and header strings; BASE_API_URL ends in a slash so relative endpoint paths resolve
 * under /api/.
 */
package com.tallelio.kisanmela.http;

public interface URLConstant {

    String BASE_URL = "https://produce-exchange.example";
    String BASE_API_URL = BASE_URL + "/api/";

    String HEADER_CONTENT_TYPE_JSON = "Content-Type:application/json";
    String HEADER_CONTENT_TYPE_MULTIPART = "Content-Type:multipart/form-data";
    String HEADER_API_KEY = "X-API-KEY:YOUR_API_KEY";
}
