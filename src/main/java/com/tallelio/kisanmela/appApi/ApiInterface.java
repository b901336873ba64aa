/*
 * Declares the HTTP endpoints the app calls, for Retrofit to turn into Call objects. They cover
 * sign-in, fetching categories and metadata, creating, listing, fetching and deleting adverts,
 * uploading an advert picture and saving device data. Every path starts with the apiPath prefix
 * and is resolved against the base URL set where Retrofit is built. Responses come back either as
 * raw Gson JsonElement trees or as the response DTO classes.
 */
package com.tallelio.kisanmela.appApi;

import com.tallelio.kisanmela.dto.AdvertisementResponseDto;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.CategoriesResponseDto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Interface fields are implicitly static final constants, which is why this one can be used
     * inside the annotation values below.
     */
    String apiPath = "/api";

 // ********************************************** SIGN-IN REQUEST *****************************************************************

    @FormUrlEncoded
    @POST(apiPath+"/auth/signin")
    Call<JsonElement> signin(@Field("usernameOrEmail") String mobileNo, @Field("password") String password);


    // ********************************************** CATEGORY API ********************************************************************


    @GET(apiPath + "/categories/fetch/")
    Call<CategoriesResponseDto> fetchAllCategories();

 // ********************************************* META DATA REQ **********************************************************************


    @GET(apiPath+"/metadata/fetch/single/{id}")
    Call<JsonElement> multiMetaDataReq(@Path("id") String metadataId);


    // ******************************************* ADVERTISE API **********************************************************************


    @Headers("Content-Type: application/json")
    @POST(apiPath + "/seller/advertise")
    Call<JsonElement> advertise(@Body JsonObject object);

    /**
     * This method and the next post the same JSON body type; their paths differ only by the
     * trailing slash.
     */
    @Headers("Content-Type: application/json")
    @POST(apiPath+"/seller/advertise/custom/fetch")
    Call<AdvertisementResponseDto> fetchAdvertise(@Body JsonObject obj);

    @Headers("Content-Type: application/json")
    @POST(apiPath+"/seller/advertise/custom/fetch/")
    Call<AdvertisementResponseDto> fetchAdvertiseByLocation(@Body JsonObject obj);

    /**
     * The advertiseId argument fills the {id} segment of the path, and Retrofit URL-encodes it.
     */
    @GET(apiPath+"/seller/advertise/fetch/{id}")
    Call<JsonElement> advertiseDetail(@Path("id") String advertiseId);

    /**
     * Sends advertiseId as a field in a url-encoded form body rather than as JSON.
     */
    @FormUrlEncoded
    @POST(apiPath+"/seller/advertise/delete")
    Call<BaseResponseDto> deleteMyAd(
            @Field("advertiseId") String advertiseId
    );

    /**
     * Posts a JSON object body without the explicit Content-Type header that the other advert
     * posts declare.
     */
    @POST(apiPath+"/seller/advertise/thisuser/fetch")
    Call<AdvertisementResponseDto> fetchMyAds(@Body JsonObject parameterObject);

 // *************************************** IMAGE UPLOAD REQUEST TO SERVER ****************************************************************


    @Multipart
    @POST(apiPath+"/seller/advertise/picture")
    Call<JsonElement> uploadImage(

            @Query("token") String token,
            @Query("userId") String userId,

            @Part("token") RequestBody tokenPart,
            @Part("userId") RequestBody userIdPart,
            @Part MultipartBody.Part file

    );


    // *************************************** SAVE DEVICE TOKEN ************************************************************************

    @POST(apiPath+"/users/device")
    Call<BaseResponseDto>  saveDeviceData(@Body JsonObject jsonObject);

}
