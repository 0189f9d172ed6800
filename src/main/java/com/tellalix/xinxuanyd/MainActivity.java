/*
 * Connects the game's activity to GameInterface. onCreate sets it up and records the music volume,
 * and the back key or exitGame opens its exit prompt. The static instance and am are both set in
 * onCreate, and exitGame and its callbacks depend on them, so exitGame needs onCreate to have run
 * first. A confirmed exit restores volumeBak and ends the process; a cancel resumes jam and clears
 * exitDialogShown.
 */
package com.tellalix.xinxuanyd;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import yc.gjxlqy.appsms.GameActivity;

public class MainActivity extends GameActivity {

	public static  MainActivity instance;
	public static AudioManager am;
	public int volumeBak;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored statically so that exitGame, which has no instance of its own, can reach this
		// activity.
		instance = this;
		GameInterface.initializeApp(this);
		// Must run here: it sets am, which the confirm callbacks dereference when restoring the
		// volume.
		musicState();
	}
	
	@Override
	  public boolean onKeyDown01(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      GameInterface.exit(this, new GameInterface.GameExitCallback() {
	        @Override
	        public void onConfirmExit() {
	          am.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBak, 0);
	          finish();
	          // finish alone would leave the process alive; System.exit(0) ends it right after.
	          System.exit(0);
	        }

	        @Override
	        public void onCancelExit() {
	        }
	      });
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }
	
	
	public void musicState() {
	    am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    volumeBak = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 保存当前的音量值
	    if (!GameInterface.isMusicEnabled()) {
	      // Mutes only the music stream, with flag 0 so no volume UI shows; volumeBak keeps the
	      // old level for exit.
	      am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	    }
	    Log.d("wang", "GameInterface.isMusicEnabled===" + GameInterface.isMusicEnabled);
	  }
	
	 public static void exitGame() {
	    GameInterface.exit(instance, new GameInterface.GameExitCallback() {
	      @Override
	      public void onConfirmExit() {
	        // 恢复调用音乐接口前的音量
	        am.setStreamVolume(AudioManager.STREAM_MUSIC, instance.volumeBak,
	            0);
	        instance.finish();
	        System.exit(0);
	      }

	      @Override
	      public void onCancelExit() {
	        instance.jam.resume(); // Back paused the game before prompting
	        instance.exitDialogShown = false;
	      }
	    });
	  }
	 

	 public boolean onKeyUp01(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 MainActivity.exitGame();
		 }
		 // Back is still passed to super.onKeyUp after the prompt is requested, unlike
		 // onKeyDown01, which consumes it.
		 return super.onKeyUp(keyCode, event);
	}

}
