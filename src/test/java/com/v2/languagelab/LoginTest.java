/*
 * Checks the Login screen. It covers the database file created at launch, the rules and toasts for
 * creating users, logging in to MainMenu, the help page, and the remember-me switch restoring the
 * fields on a later start.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Switch;

import org.junit.Test;

import java.io.File;

public class LoginTest extends AppTest {
    @Test
    public void startsFromTheLauncherWithItsFields() {
        Login login = launch();
        // A non-empty V2LL.db after launch is what lets the other tests open it read-write with
        // db().
        assertTrue(new File(app.getFilesDir(), "V2LL.db").length() > 0);
        assertEquals("", login.username.getText().toString());
        assertEquals("", login.password.getText().toString());
        assertFalse(((Switch) login.findViewById(R.id.switch2)).isChecked());
    }

    @Test
    public void logsInACreatedUserAndOpensTheMainMenuWithTheName() {
        MainMenu menu = logIn("ann");
        assertEquals("Welcome back ann!", toast());
        assertEquals("ann", menu.getIntent().getStringExtra("Username"));
    }

    @Test
    public void unknownUserIsNotFound() {
        Login login = launch();
        login.username.setText("nobody");
        login.password.setText("x");
        // The user was never created, so login shows "Not found." and starts no screen.
        login.login.performClick();
        assertEquals("Not found.", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void helpOpensTheLandingPage() {
        Help help = click(launch(), R.id.button3);
        assertEquals("HELP : Landing", text(help, R.id.head));
    }

    @Test
    public void createUserRules() {
        Login login = launch();
        login.createuser.performClick();
        assertEquals("Please fill username and password before tapping \"Create User\"", toast());
        // Three users are accepted. The fourth press reuses the name "c", yet it gets the
        // maximum-users message rather than "already exists", so the limit is checked before
        // duplicates.
        for (String name : new String[] {"a", "b", "c"}) {
            login.username.setText(name);
            login.password.setText("p");
            login.createuser.performClick();
            assertEquals("User created.", toast());
        }
        login.createuser.performClick();
        assertEquals("You have created the maximum number of users.(3)", toast());
    }

    @Test
    public void existingNameIsRefused() {
        Login login = launch();
        login.username.setText("ann");
        login.password.setText("p");
        login.createuser.performClick();
        // A different password does not help; the name alone decides that the user exists.
        login.password.setText("other");
        login.createuser.performClick();
        assertEquals("User already exists.", toast());
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() {
        Login login = launch();
        for (String name : new String[] {"ann", "bob"}) {
            login.username.setText(name);
            login.password.setText(name + "pw");
            login.createuser.performClick();
        }
        ((Switch) login.findViewById(R.id.switch2)).setChecked(true);
        // The fields still hold bob's name and password, so bob logs in with remember-me on.
        login.login.performClick();

        // A fresh Login instance restores bob's name, password and the checked switch, so the
        // choice persists beyond the activity.
        Login again = launch();
        assertEquals("bob", again.username.getText().toString());
        assertEquals("bobpw", again.password.getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.switch2)).isChecked());
    }
}
