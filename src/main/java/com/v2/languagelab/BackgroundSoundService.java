/*
 * Plays one raw sound in an endless loop at full volume while the service runs. onCreate builds
 * the player, each start request starts it, and onDestroy stops and frees it.
 */
package com.v2.languagelab;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class BackgroundSoundService extends Service {
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.wnbirds);
        player.setLooping(true);
        player.setVolume(1.0f,1.0f);
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        player.start();
        // START_STICKY asks the system to recreate the service after it is killed, and that runs
        // onCreate again.
        return START_STICKY;
    }

    public void onStart(Intent intent, int startId) { }

    public void onDestroy()
    {
        player.stop();
        player.release();
    }

    public void onLowMemory()
    {

    }
}
