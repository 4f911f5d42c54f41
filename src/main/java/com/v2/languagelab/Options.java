/*
 * Settings screen whose single switch starts or stops BackgroundSoundService, with the switch's
 * starting state taken from whether that service is already running. isServiceRunning scans the
 * running services for a matching class name. onCreate uses it once to set the switch, and the
 * change listener uses it again so startService is only called when the service is absent and
 * stopService only when it is present.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

public class Options extends Activity
{
   public Switch soundSwitch;
   public MediaPlayer mediaPlayer;
   /**
    * Same click-sound pattern as the main menu: release the old player, create one from the raw
    * click sound, then start it.
    */
   public static void playClickSound(Options ob)
   {
      if (ob.mediaPlayer != null)
         ob.mediaPlayer.release();
      ob.mediaPlayer = MediaPlayer.create(ob, R.raw.click_sound);
      if (ob.mediaPlayer.isPlaying())
      {ob.mediaPlayer.stop();}
      ob.mediaPlayer.start();
   }
   public final boolean isServiceRunning(Class<?> serviceClass) {
      ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
         if (serviceClass.getName().equals(service.service.getClassName())) {
            return true;
         }
      }
      return false;
   }
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.settings);

      soundSwitch = findViewById(R.id.switch1);
      // The switch is checked before the listener is attached, so this initial sync neither plays
      // the click nor calls startService.
      if(isServiceRunning(BackgroundSoundService.class))
         soundSwitch.setChecked(true);

      soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            playClickSound(Options.this);

            if(soundSwitch.isChecked())
            {
               if(!isServiceRunning(BackgroundSoundService.class))
               startService(new Intent(Options.this, BackgroundSoundService.class));
            }
            else if(isServiceRunning(BackgroundSoundService.class))
            {
               stopService(new Intent(Options.this, BackgroundSoundService.class));
            }
         }
      });

   }
}
