package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.sqldroid.SQLDroidConnection;

import java.sql.SQLException;
import java.util.Properties;

/** Starts the app as a user does: Login from the launcher, then the screens each click opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void describeSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    protected Login launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Login.class, launcher).setup().get();
    }

    /** Creates the user on Login and logs in; returns the MainMenu that opens. */
    protected MainMenu logIn(String name) {
        Login login = launch();
        login.username.setText(name);
        login.password.setText("secret");
        login.createuser.performClick();
        login.login.performClick();
        return next(login);
    }

    /** Opens the screen that the activity started last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T click(Activity on, int id) {
        on.findViewById(id).performClick();
        return next(on);
    }

    protected static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertReleased(MediaPlayer player) {
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** SQLDroid shares one database among the open connections to a file and closes it with the last. */
    protected boolean connectionLeftOpen() throws SQLException {
        SQLDroidConnection probe = new SQLDroidConnection("jdbc:sqldroid:" + app.getFilesDir() + "/V2LL.db", new Properties());
        SQLiteDatabase shared = probe.getDb().getSqliteDatabase();
        probe.close();
        return shared.isOpen();
    }

    protected SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(app.getFilesDir() + "/V2LL.db", null, SQLiteDatabase.OPEN_READWRITE);
    }
}
