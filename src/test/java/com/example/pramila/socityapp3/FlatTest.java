/*
 * Tests flat registration and login. register() and login() fill and submit the two forms, and
 * each test either follows the started screen with next() or asserts that none started with
 * nextStarted(). Each test uses its own flat number because the server refuses a flat that is
 * already registered.
 */
package com.example.pramila.socityapp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import societyapi.SocietyApiServer;

/** Register a flat, log in. */
public class FlatTest extends SocietyTestBase {
    static void register(String flat, String mobile, String password, String confirm) {
        Activity screen = open(RegisterActivity.class);
        // R.id.spinner1 is an EditText on both forms, so the flat number is typed, not selected.
        type(screen, R.id.spinner1, flat);
        type(screen, R.id.edMobile, mobile);
        type(screen, R.id.edPswd, password);
        type(screen, R.id.edConPswd, confirm);
        click(screen, R.id.btnProceed);
    }

    static void login(Activity screen, String flat, String password) {
        type(screen, R.id.spinner1, flat);
        type(screen, R.id.edPswd, password);
        click(screen, R.id.btnLogin);
    }

    @Test
    public void registeredFlatLogsInToUserArea() {
        register("A-101", "9876543210", "secret", "secret");
        // A successful registration opens LoginActivity, and the login is typed into that new
        // screen.
        login(next(LoginActivity.class), "A-101", "secret");
        next(UserAreaActivity.class);
        // The static login state is set only by a status-1 reply.
        assertEquals("A-101", LoginActivity.loggedInFlatNo);
    }

    @Test
    public void flatRegisteredTwiceIsRefused() {
        register("A-102", "9876543210", "secret", "secret");
        next(LoginActivity.class);
        // Same flat with a different mobile and password must still be refused, with no screen
        // started.
        register("A-102", "9123456780", "other", "other");
        assertEquals("Flat Number Already Exist!Select Another flat No", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        register("A-103", "9876543210", "secret", "secret");
        login(next(LoginActivity.class), "A-103", "guess");
        assertEquals("Wrong flat number or password!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void registerChecksTheFormBeforeSending() {
        // A 5-digit mobile fails the first check and a mismatched confirmation fails the next;
        // neither may store A-104.
        register("A-104", "12345", "secret", "secret");
        assertEquals("Please enter a valid mobile number!", ShadowToast.getTextOfLatestToast());
        register("A-104", "9876543210", "secret", "secrets");
        assertEquals("password didn't matches,,try again..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(SocietyApiServer.passwords.containsKey("A-104"));
    }

    @Test
    public void noConnectionIsToldAndNothingSent() {
        // With mobile already null from setup, Wi-Fi off makes Connetion() false, so the click
        // stops before anything is posted.
        wifi(NetworkInfo.State.DISCONNECTED);
        login(open(LoginActivity.class), "A-101", "secret");
        assertEquals("NO INTERNET CONNECTION! TRY AGAIN...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void signInAndRegisterLinkTheTwoScreens() {
        // Each link must start the other screen.
        click(open(RegisterActivity.class), R.id.btnGotoSignIn);
        click(next(LoginActivity.class), R.id.btnGotoRegister);
        next(RegisterActivity.class);
    }
}
