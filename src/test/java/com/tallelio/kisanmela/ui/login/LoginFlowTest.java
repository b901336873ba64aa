/*
 * Runs the log-in, registration, forgotten-PIN, change-number, change-PIN and log-out flows
 * through the real activities under Robolectric, against the server from AppTestBase. Activities
 * are built one at a time: a flow presses a button with click, waits with runUntil for the screen
 * to finish, then takes the intent it started and builds that activity with next. OTPs are read
 * from the server with lastOtp or delivered in a synthetic SMS broadcast, and the stored session
 * is checked through prefs(). The helpers share the main looper and Robolectric's latest-dialog
 * record, which alertText reads.
 */
package com.tallelio.kisanmela.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;
import com.tallelio.kisanmela.contract.LoginContract;
import com.tallelio.kisanmela.presenter.LoginPresenter;
import com.tallelio.kisanmela.widget.DynamicPinView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestBase {

    @Test
    public void logInFromDrawerShowsUserMenuAndWrongPinShowsServerMessage() throws Exception {
        // newUser returns the ten digits of a registered user; these tests log such users in with
        // PIN 4321.
        String digits = newUser("Lina");
        ActivityController<MainActivity> main = main();
        assertTrue(main.get().navigationView.getMenu().findItem(R.id.action_login).isVisible());
        LoginActivity login = fromDrawer(main.get(), R.id.action_login, LoginActivity.class);

        // A wrong PIN, 9999, for a real number.
        fill(login, digits, "9999");
        click(login, R.id.btn_login);
        runUntil("the alert", () -> alertText() != null);
        // The server's message is shown as it came, and nothing is stored.
        assertEquals("The phone number or PIN is not correct", alertText());
        assertFalse(prefs().isUserLoggedIn());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After dismissing the alert, the correct PIN is entered over the wrong one.
        fill(login, digits, "4321");
        click(login, R.id.btn_login);
        // Opened from the drawer, the log-in screen finishes with RESULT_OK instead of starting
        // MainActivity.
        runUntil("the log-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("+91" + digits, prefs().getUserPhone());

        // Pausing and resuming makes MainActivity read the session again; the menu and header are
        // checked only after this.
        main.pause().resume();
        Menu menu = main.get().navigationView.getMenu();
        assertTrue(menu.findItem(R.id.action_logout).isVisible());
        assertFalse(menu.findItem(R.id.action_login).isVisible());
        assertEquals("+91" + digits, ((TextView) main.get().navigationView.getHeaderView(0).findViewById(R.id.header_user_name_tv)).getText().toString());
    }

    @Test
    public void registerWithOtpCaughtFromSmsLogsIn() throws Exception {
        // Granting both SMS permissions lets the verification screen catch the OTP message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        // A random ten-digit number from 6000000000 to 6999999998, so each run registers a number
        // the server has not seen.
        String digits = String.valueOf(6000000000L + (long) (Math.random() * 999999999L));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_new_user);
        RegisterAndForgetActivity register = next(login, RegisterAndForgetActivity.class);
        assertEquals(login.getString(R.string.register), register.getTitle().toString());
        ((EditText) register.findViewById(R.id.etName)).setText("Asha Rani Devi");
        ((EditText) register.findViewById(R.id.input_phone)).setText(digits);
        click(register, R.id.btn_register_forget);
        // The register screen finishes once the server has accepted the OTP request.
        runUntil("the OTP request", register::isFinishing);

        NumberVerificationActivity verify = next(register, NumberVerificationActivity.class);
        // The OTP the server issued for this number, read back so the SMS below can carry it.
        String otp = server.lastOtp("+91" + digits);
        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your Kisan Mela OTP is " + otp + ". Do not share it."));
        // The PIN view holding the OTP shows the app extracted it from the message text.
        runUntil("the caught SMS", () -> otp.equals(((DynamicPinView) verify.findViewById(R.id.pinView)).getPin()));
        click(verify, R.id.btn_verify);
        runUntil("the verification", verify::isFinishing);

        Intent mainIntent = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // CLEAR_TASK drops the log-in screens from the back stack once MainActivity opens.
        assertTrue((mainIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().isUserLoggedIn());
        assertEquals("+91" + digits, prefs().getUserPhone());
    }

    @Test
    public void forgottenPinIsReplacedAfterOtp() throws Exception {
        String digits = newUser("Mohan");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_forgot);
        // The forgot button opens the same register screen, here for an existing number.
        NumberVerificationActivity verify = verifyOtp(next(login, RegisterAndForgetActivity.class), digits);

        setPinAndConfirm(next(verify, PinConfirmationActivity.class), "5678");
        // Logging out and in with the new PIN shows that the server, not only the device, holds
        // it.
        prefs().logout();
        logIn(digits, "5678");
        assertEquals("+91" + digits, prefs().getUserPhone());
    }

    @Test
    public void changeNumberFromDrawer() throws Exception {
        // The app sends only the new number, so the server can only verify a registered one.
        String other = newUser("Other");
        logIn(newUser("Ravi"), "4321");
        ActivityController<MainActivity> main = main();
        RegisterAndForgetActivity change = fromDrawer(main.get(), R.id.action_change_number, RegisterAndForgetActivity.class);
        assertEquals(change.getString(R.string.change_number), change.getTitle().toString());
        // Verifying the other registered number moves the session to that number.
        NumberVerificationActivity verify = verifyOtp(change, other);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("+91" + other, prefs().getUserPhone());
    }

    @Test
    public void changePinFromDrawer() throws Exception {
        String digits = newUser("Geeta");
        logIn(digits, "4321");
        ActivityController<MainActivity> main = main();
        // Change-PIN opens PinConfirmationActivity directly, with no OTP step.
        PinConfirmationActivity pin = fromDrawer(main.get(), R.id.action_change_password, PinConfirmationActivity.class);
        setPinAndConfirm(pin, "2468");
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

        // The old PIN 4321 is replaced, so only 2468 can log in again.
        prefs().logout();
        logIn(digits, "2468");
        assertTrue(prefs().isUserLoggedIn());
    }

    @Test
    public void logOutFromDrawerThenLogInAgainOpensMainScreen() throws Exception {
        String digits = newUser("Sunil");
        logIn(digits, "4321");
        ActivityController<MainActivity> main = main();
        // The log-out item asks for confirmation before doing anything.
        main.get().navigationView.getMenu().performIdentifierAction(R.id.action_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.get().getString(R.string.sure_logout), alertText());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the log-out work the button posts has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().isUserLoggedIn());
        assertNull(prefs().getUserId());

        // Log-out starts a new task for the log-in screen.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Built from the app's own intent; after log-in this screen starts MainActivity instead of
        // returning a result.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        fill(login, digits, "4321");
        click(login, R.id.btn_login);
        runUntil("the log-in", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceIsStoredOnServerAfterLogIn() throws Exception {
        // A push token is present before logging in; the server should tie it to the user once
        // logged in.
        String pushToken = prefs().getPushToken();
        assertFalse(pushToken.isEmpty());
        logIn(newUser("Device"), "4321");
        // Reads the server's device store until that token's record carries this user's id.
        runUntil("the device registration", () -> device(pushToken) != null
                && prefs().getUserId().equals(device(pushToken).get("userId").getAsString()));
    }

    @Test
    public void formChecksStopBadInput() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.input_phone);
        // An empty number is refused with a field error.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.enter_number), phone.getError().toString());
        // Five digits are refused as not a valid number.
        fill(login, "98765", "1234");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.enter_valid_number), phone.getError().toString());
        // A valid number with an empty PIN is refused too; the dialog check below proves no
        // request was sent.
        fill(login, "9876543210", "");
        click(login, R.id.btn_login);

        RegisterAndForgetActivity register = Robolectric.buildActivity(RegisterAndForgetActivity.class).setup().get();
        click(register, R.id.btn_register_forget);
        assertEquals(login.getString(R.string.enter_number), ((EditText) register.findViewById(R.id.input_phone)).getError().toString());

        PinConfirmationActivity pin = Robolectric.buildActivity(PinConfirmationActivity.class).setup().get();
        ((DynamicPinView) pin.findViewById(R.id.input_pin)).setPin("1111");
        ((DynamicPinView) pin.findViewById(R.id.input_confirm_pin)).setPin("2222");
        click(pin, R.id.btn_reset);
        // Half a second gives any request sent time to answer before the checks.
        settle();
        // Any request sent would show the progress dialog, then the server's answer.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing() || register.isFinishing() || pin.isFinishing());
    }

    @Test
    public void presenterRunsOneRequestAtATime() throws Exception {
        String phone = "+91" + newUser("Once");
        List<String> calls = new ArrayList<>();
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    // Object methods such as equals and hashCode go to the test instance, so the
                    // proxy still behaves as an ordinary object.
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    // Reporting the network as up lets the presenter send.
                    if (method.getName().equals("isInternetAvailable")) return true;
                    // Records every other view call except showing and hiding the progress dialog,
                    // so only answers are compared.
                    if (!method.getName().endsWith("ProgressDialog")) calls.add(method.getName());
                    return null;
                });
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        // Two log-ins back to back: the second, with a wrong PIN, starts while the first is in
        // flight.
        presenter.loginUser(phone, "4321", true);
        presenter.loginUser(phone, "0000", true);
        runUntil("the answer", () -> !calls.isEmpty());
        settle();
        // Only onLogin is heard even after waiting, so the second request was dropped, not queued.
        assertEquals("[onLogin]", calls.toString());

        // Once the first has answered, a new request runs, and its wrong PIN produces
        // showAlertDialog.
        presenter.loginUser(phone, "0000", true);
        runUntil("the second answer", () -> calls.size() == 2);
        assertEquals("showAlertDialog", calls.get(1));
    }

    // ------------------------------------------------------------------ helpers

    private static ActivityController<MainActivity> main() {
        // Skipping the splash screen takes the test straight to the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_WITH_SPLASH, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Waits for the category grid and for the progress dialog to close, so the drawer and grid
        // are settled.
        runUntil("the category grid", () -> shown(main.get()) instanceof MainCategoryScreen
                && !main.get().isProgressDialogShowing());
        return main;
    }

    private static <T extends Activity> T fromDrawer(MainActivity main, int item, Class<T> type) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Every screen opened from the drawer must keep the current session.
        assertTrue(intent.getBooleanExtra(BaseLoginActivity.MAINTAIN_SESSION, false));
        return next(intent, type);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return next(shadowOf(from).getNextStartedActivity(), type);
    }

    private static <T extends Activity> T next(Intent intent, Class<T> type) {
        // Checks the started intent targets the expected class, then builds and fully sets up that
        // activity from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a button once ButterKnife's debounce (released by the main looper) lets it through. */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void fill(LoginActivity login, String digits, String pin) {
        ((EditText) login.findViewById(R.id.input_phone)).setText(digits);
        // The PIN view is one EditText per digit, filled one character each: PIN "12" on four
        // boxes gives 1, 2, "", "".
        DynamicPinView pinView = login.findViewById(R.id.input_pin);
        for (int i = 0; i < pinView.getChildCount(); i++) {
            ((EditText) pinView.getChildAt(i)).setText(i < pin.length() ? pin.substring(i, i + 1) : "");
        }
    }

    /** Enters the PIN twice, sends it and confirms the server's answer. */
    /** Sends the phone number for an OTP, types the OTP the server issued and verifies it. */
    private static NumberVerificationActivity verifyOtp(RegisterAndForgetActivity screen, String digits) {
        ((EditText) screen.findViewById(R.id.input_phone)).setText(digits);
        // The number goes in first, then the same button that registers asks for the OTP.
        click(screen, R.id.btn_register_forget);
        runUntil("the OTP request", screen::isFinishing);
        NumberVerificationActivity verify = next(screen, NumberVerificationActivity.class);
        ((DynamicPinView) verify.findViewById(R.id.pinView)).setPin(server.lastOtp("+91" + digits));
        click(verify, R.id.btn_verify);
        runUntil("the verification", verify::isFinishing);
        return verify;
    }

    private static void setPinAndConfirm(PinConfirmationActivity screen, String pin) {
        ((DynamicPinView) screen.findViewById(R.id.input_pin)).setPin(pin);
        ((DynamicPinView) screen.findViewById(R.id.input_confirm_pin)).setPin(pin);
        click(screen, R.id.btn_reset);
        // Waits for the server's confirmation, which must then be dismissed before the screen
        // finishes.
        runUntil("the PIN answer", () -> "Your PIN has been saved".equals(alertText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil("the screen to close", screen::isFinishing);
    }

    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no support AlertDialog is showing, so waits can test for a non-null
        // message.
        TextView message = dialog instanceof AlertDialog && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper for half a second, long enough for an answer from the local server. */
    private static void settle() {
        // Measured by wall clock, while runUntil keeps the looper turning.
        long end = System.currentTimeMillis() + 500;
        runUntil("half a second", () -> System.currentTimeMillis() > end);
    }

    /** An SMS_RECEIVED broadcast holding one GSM SMS-DELIVER PDU with the body in UCS-2. */
    private static Intent sms(String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE is UCS-2 for these characters: two bytes per character.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // no SMSC, SMS-DELIVER, sender "1234" (4 digits, unknown type), PID 0, DCS UCS-2, time stamp
        byte[] header = {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) text.length};
        // The header's final byte is the body's length in bytes, set from text.length.
        pdu.write(header, 0, header.length);
        pdu.write(text, 0, text.length);
        // The "3gpp" format tells the receiver to parse the PDU as GSM.
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /** The device the server stored for this push token, read from its store. */
    private static JsonObject device(String pushToken) {
        try {
            // Reaches the server's private store field and its devices map by reflection.
            Field storeField = StandInServer.class.getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(server);
            Field devices = store.getClass().getDeclaredField("devices");
            devices.setAccessible(true);
            // Reads under the store's own lock, so the read is ordered with writes made while
            // holding it.
            synchronized (store) {
                return (JsonObject) ((Map<?, ?>) devices.get(store)).get(pushToken);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }
}
