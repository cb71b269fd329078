/*
 * Launches the login screen under the shared test setup and walks its view tree into a text
 * listing that goes to standard output. It then checks the version label and that the user name
 * field was found. The recursive describe method walks the tree depth first, naming views that
 * carry app resource ids and printing only the text of other non-empty text views.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralavia.cashier.view.activity.login.LoginActivity;

import org.junit.Test;

/**
 * Starts the app as Android would: ZApplication, then the manifest's launcher activity, and prints
 * what the login screen holds. The README's start command runs this test against a running server
 * (-Dcashier.server=URL); in the suite it runs against the in-process server.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginScreen() {
        LoginActivity login = launch(LoginActivity.class);
        StringBuilder screen = new StringBuilder();
        describe(login.getWindow().getDecorView(), screen);
        System.out.println("Login screen (server " + serverUrl() + "):\n" + screen);
        // The companyName view shows the version string, so this assertion pins the version on
        // display.
        assertEquals("V 1.0.327", ((TextView) login.findViewById(R.id.companyName)).getText().toString());
        // The entry name userName only appears if describe reached the field and it was visible.
        assertTrue(screen.toString().contains("userName"));
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry package id 0x7f, so only the app's own ids are named; framework
        // and unset ids fall through to the plain-text branch.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            out.append("  ").append(view.getClass().getSimpleName()).append(' ')
                    .append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                out.append(": \"").append(text.getText()).append('"');
                if (text.getHint() != null) {
                    out.append(" (hint \"").append(text.getHint()).append("\")");
                }
            }
            out.append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": \"")
                    .append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
