package com.tallelio.kisanmela.appApi;

import com.tallelio.kisanmela.http.URLConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiInterface, whose paths start at the host root. The Java system property
 * "api.base.url" (for example "http://127.0.0.1:5123"), when set, takes the place of
 * URLConstant.BASE_URL; the instance is rebuilt when that URL changes.
 */
public class RetrofitCall {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        String baseUrl = System.getProperty("api.base.url", URLConstant.BASE_URL) + "/";
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
