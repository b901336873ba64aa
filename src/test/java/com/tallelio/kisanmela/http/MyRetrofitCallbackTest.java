/*
 * Feeds MyRetrofitCallback hand-made Retrofit responses and failures and records, in order, which
 * listener method each reached and with what text. The listener appends each call to heard, so a
 * test compares one string for the whole sequence. The Call is a dynamic proxy that answers only
 * isCanceled and returns null for every other method, so cancellation is the only property of the
 * call the tests vary.
 */
package com.tallelio.kisanmela.http;

import com.google.gson.Gson;
import com.tallelio.kisanmela.dto.BaseLoginResponseDto;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.dto.RegisterForgetResponseDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** How Retrofit results reach a presenter's listener. */
@RunWith(RobolectricTestRunner.class)
public class MyRetrofitCallbackTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so heard starts empty every time.
     */
    private final MyRetrofitCallback<BaseResponseDto> callback = new MyRetrofitCallback<>(new NetworkResponseListener<BaseResponseDto>() {
        @Override
        public void onSuccess(BaseResponseDto data) {
            heard.add("success " + data.getMessage());
        }

        @Override
        public void onError(String error) {
            heard.add("error " + error);
        }

        @Override
        public void onFailure(Throwable throwable) {
            heard.add("failure " + throwable.getMessage());
        }
    });

    @Test
    public void answersAndFailuresBecomeSuccessOrMessages() {
        Call<BaseResponseDto> call = call(false);
        // A successful body goes to onSuccess with its message.
        callback.onResponse(call, Response.success(dto(BaseLoginResponseDto.class, "{\"message\":\"Logged in\"}")));
        // An error status with a JSON body goes to onError with that body's message.
        callback.onResponse(call, Response.error(401, body("{\"message\":\"The PIN is not correct\"}")));
        // A body that is not JSON reaches onError as its raw text.
        callback.onResponse(call, Response.error(502, body("Bad gateway")));
        // A success whose nested data.message is set is still reported through onError.
        callback.onResponse(call, Response.success(dto(RegisterForgetResponseDto.class, "{\"data\":{\"message\":\"Number blocked\"}}")));
        // End of stream and timeout become fixed messages, "Bad response" and "Server timeout";
        // any other IOException reaches onFailure with its own message.
        callback.onFailure(call, new EOFException());
        callback.onFailure(call, new SocketTimeoutException());
        callback.onFailure(call, new IOException("refused"));
        assertEquals("[success Logged in, error The PIN is not correct, error Bad gateway, error Number blocked,"
                + " error Bad response, error Server timeout, failure refused]", heard.toString());
    }

    @Test
    public void cancelledCallReportsNothing() {
        Call<BaseResponseDto> call = call(true);
        // Once the call reports itself cancelled, neither a late response nor a failure reaches
        // the listener, so heard stays "[]".
        callback.onResponse(call, Response.error(401, body("{\"message\":\"late\"}")));
        callback.onFailure(call, new IOException("Canceled"));
        assertEquals("[]", heard.toString());
    }

    private static BaseResponseDto dto(Class<? extends BaseResponseDto> type, String json) {
        // Parses into the given subclass and hands it back under the base type the callback
        // expects.
        return new Gson().fromJson(json, type);
    }

    private static ResponseBody body(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    @SuppressWarnings("unchecked")
    private static Call<BaseResponseDto> call(boolean cancelled) {
        // Every method except isCanceled returns null, so the callback is expected to call nothing
        // else on the call.
        return (Call<BaseResponseDto>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                (proxy, method, args) -> method.getName().equals("isCanceled") ? cancelled : null);
    }
}
