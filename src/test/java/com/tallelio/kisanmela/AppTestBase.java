package com.tallelio.kisanmela;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;
import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.ui.login.LoginActivity;
import com.tallelio.kisanmela.widget.DynamicPinView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started once per test JVM on a free
 * port and handed to the app through the api.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestBase {

    protected static StandInServer server;
    private static HttpServer answering;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("api.base.url", server.baseUrl());
    }

    /**
     * Each test has a new application, made before the test runs; the preferences singleton must
     * not carry this one's over to it.
     */
    @After
    public void forgetPreferences() throws Exception {
        if (answering != null) {
            answering.stop(0);
            answering = null;
            System.setProperty("api.base.url", server.baseUrl());
        }
        // ButterKnife enables clicks again from a posted message: run it even when a test stops early.
        shadowOf(Looper.getMainLooper()).idle();
        Field field = AppPreferences.class.getDeclaredField("prefManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** From now on the app's calls go to a server that answers each with this status and JSON; undone after the test. */
    protected static void serverAnswers(int status, String json) throws IOException {
        if (answering != null) answering.stop(0);
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answering.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + answering.getAddress().getPort());
    }

    protected AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 15 s. */
    protected static void runUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the manifest's launcher activity the way the launcher does. */
    protected static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new user with a verified number and the PIN 4321, made through the server's own endpoints. */
    protected static String newUser(String firstName) throws Exception {
        String digits = String.valueOf(7000000000L + (long) (Math.random() * 999999999L));
        String phone = "+91" + digits;
        JsonObject signup = api("/api/auth/apps/signup", "firstName=" + firstName + "&lastName=Test&phoneNumber=" + URLEncoder.encode(phone, "UTF-8"));
        String userId = signup.get("userId").getAsString();
        JsonObject verified = api("/api/otp/verify", "phoneNumber=" + URLEncoder.encode(phone, "UTF-8")
                + "&otp=" + server.lastOtp(phone) + "&userId=" + userId);
        api("/api/auth/set/password", "userId=" + userId + "&token=" + verified.get("token").getAsString() + "&password=4321");
        return digits;
    }

    /** Posts a form to the server and returns its JSON answer. */
    protected static JsonObject api(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Logs in through the app's own login screen (opened as the drawer opens it). */
    protected static void logIn(String digits, String pin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("maintain_session", true);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.input_phone)).setText(digits);
        ((DynamicPinView) login.findViewById(R.id.input_pin)).setPin(pin);
        login.findViewById(R.id.btn_login).performClick();
        runUntil("the log-in", login::isFinishing);
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
    }

    /** Starts MainActivity without the splash, as the login screens do, and waits for the grid. */
    protected static MainActivity startAtCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_WITH_SPLASH, false);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        runUntil("the category grid", () -> shown(activity) instanceof MainCategoryScreen
                && !activity.isProgressDialogShowing());
        return activity;
    }
}
