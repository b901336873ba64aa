package com.tallelio.kisanmela.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds WebServiceAPI on URLConstant.BASE_API_URL. The Java system property "api.base.url" (for
 * example "http://127.0.0.1:5123"), when set, takes the place of URLConstant.BASE_URL.
 */
public class RetrofitService {

    public static WebServiceAPI getWebServiceAPI() {
        String baseUrl = System.getProperty("api.base.url");
        return new Retrofit.Builder()
                .baseUrl(baseUrl == null ? URLConstant.BASE_API_URL : baseUrl + "/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebServiceAPI.class);
    }
}
