/*
 * Keeps one remembered music track and a lazily built effect pool behind a global switch.
 * playMenu, playMusic and resumeMusic only choose curMusicRes and then call startCurrent.
 * startCurrent resumes the existing MediaPlayer if it already holds that track; otherwise it
 * releases it and creates a new looping one. Effects go through SfxPool, which builds the
 * SoundPool on first use, queues requests whose samples are still loading and starts them from the
 * load-complete callback. Every Android call is wrapped, so a failure is logged and the game goes
 * on without that sound.
 */
package yc.soundmanager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.tellalix.xinxuanyd.R;
import com.yc.framework.core.YiCaiGameActivity;

/**
 * Music and sound effects.
 * <ul>
 * <li>Effects: {@link #sfxpool}.playSfx(SfxID.x, loops) through an android SoundPool. The ids are
 * R.raw ids; every SfxID effect is loaded when the pool is first used.</li>
 * <li>Music: one looping MediaPlayer track at a time. The "current" track is the last one asked
 * for (menu music by playMenu, level music by playMusic) and is remembered while sound is off,
 * so turning sound on again starts it.</li>
 * <li>Nothing is heard while isSoundON is false. Callers also write isSoundON directly and then
 * call setSoundEnable, playMenu or stopAllSound.</li>
 * </ul>
 * Resources come from YiCaiGameActivity.hostActivity; without it everything is silent.
 */
public class SoundManage {

	private static final String TAG = "SoundManage";

	/** Global sound switch (music and effects). */
	public static boolean isSoundON = true;

	/** The effect player. */
	public static final SfxPool sfxpool = new SfxPool();

	/** Level music ids 0..5 → these tracks. */
	private static final int[] LEVEL_MUSIC = { R.raw.sound0, R.raw.sound1, R.raw.sound2,
			R.raw.sound3, R.raw.sound4, R.raw.sound5 };

	/** R.raw id of the current track, 0 = none. */
	private static int curMusicRes;
	/** Level music id last passed to playMusic, -1 = none. */
	private static int curLevelMusic = -1;
	private static MediaPlayer player;
	/** R.raw id that player is playing. */
	private static int playerRes;

	private static Context context() {
		return YiCaiGameActivity.hostActivity;
	}

	/** Main-menu music. */
	public static void playMenu() {
		curMusicRes = R.raw.opening_sound;
		startCurrent();
	}

	/**
	 * Level music: ids 0..5 play R.raw.sound0..sound5 looped; any other id means the level has no
	 * music and stops the current track.
	 */
	public static void playMusic(int musicId) {
		if (musicId >= 0 && musicId < LEVEL_MUSIC.length) {
			// The level id is kept apart from curMusicRes, so resumeMusic can bring back the level
			// track even after playMenu has changed the current one.
			curLevelMusic = musicId;
			curMusicRes = LEVEL_MUSIC[musicId];
			startCurrent();
		} else {
			curLevelMusic = -1;
			curMusicRes = 0;
			stopMusic();
		}
	}

	/** Starts the current level track again (after a revive), unless it is already playing. */
	public static void resumeMusic() {
		if (curLevelMusic >= 0) {
			curMusicRes = LEVEL_MUSIC[curLevelMusic];
		}
		startCurrent();
	}

	/** Sets the switch; on starts the current track, off stops music and effects. */
	public static void setSoundEnable(boolean on) {
		isSoundON = on;
		if (on) {
			startCurrent();
		} else {
			stopAllSound();
		}
	}

	/** Stops the music and every playing effect. The current track stays remembered. */
	public static void stopAllSound() {
		stopMusic();
		sfxpool.stopAll();
	}

	private static void startCurrent() {
		if (!isSoundON || curMusicRes == 0) {
			stopMusic();
			return;
		}
		// When the player already holds the wanted track, it is only restarted if paused, so a
		// repeated call does not begin the song again.
		if (player != null && playerRes == curMusicRes) {
			try {
				if (!player.isPlaying()) {
					player.start();
				}
			} catch (RuntimeException e) {
				Log.w(TAG, "music restart failed", e);
			}
			return;
		}
		// Any other track is stopped and released before a new player is created, so at most one
		// player exists at a time.
		stopMusic();
		Context ctx = context();
		if (ctx == null) {
			return;
		}
		try {
			// MediaPlayer.create gives null when the resource cannot be prepared; player then
			// stays null and the next call tries again.
			MediaPlayer mp = MediaPlayer.create(ctx, curMusicRes);
			if (mp == null) {
				Log.w(TAG, "no player for music " + curMusicRes);
				return;
			}
			mp.setLooping(true);
			mp.start();
			player = mp;
			playerRes = curMusicRes;
		} catch (RuntimeException e) {
			Log.w(TAG, "music failed " + curMusicRes, e);
		}
	}

	private static void stopMusic() {
		if (player != null) {
			try {
				player.stop();
			} catch (RuntimeException e) {
				Log.w(TAG, "music stop failed", e);
			}
			try {
				player.release();
			} catch (RuntimeException e) {
				Log.w(TAG, "music release failed", e);
			}
			player = null;
			// Resetting playerRes makes the next startCurrent build a fresh player instead of
			// using the released one.
			playerRes = 0;
		}
	}

	/**
	 * SoundPool wrapper. Samples load asynchronously: a sound asked for before its sample is ready
	 * plays as soon as loading completes.
	 */
	public static class SfxPool {
		private static final int MAX_STREAMS = 6;
		private SoundPool pool;
		/** R.raw id → sample id. */
		private final java.util.Hashtable<Integer, Integer> samples = new java.util.Hashtable<Integer, Integer>();
		/** sample ids whose loading has completed. */
		private final java.util.Hashtable<Integer, Boolean> ready = new java.util.Hashtable<Integer, Boolean>();
		/** sample id → loop count waiting for the load to complete. */
		private final java.util.Hashtable<Integer, Integer> pending = new java.util.Hashtable<Integer, Integer>();
		/** stream ids of effects started, for stopAll. */
		private final java.util.Vector<Integer> streams = new java.util.Vector<Integer>();

		/**
		 * Plays effect id (an R.raw id). loops follows J2ME setLoopCount: 1 = once, n = n times,
		 * -1 = until stopped.
		 */
		public void playSfx(int id, int loops) {
			if (!isSoundON || id == 0) {
				return;
			}
			if (!ensurePool()) {
				return;
			}
			// SoundPool counts extra repeats, so 1 becomes 0, 3 becomes 2, 0 also becomes 0, and
			// any negative value becomes -1, which loops forever.
			int loop = loops < 0 ? -1 : Math.max(0, loops - 1);
			Integer sample = samples.get(id);
			if (sample == null) {
				sample = load(id);
				if (sample == null) {
					return;
				}
			}
			if (ready.containsKey(sample)) {
				start(sample, loop);
			} else {
				// Only one request per sample can wait: a second request before the load completes
				// replaces the first one's loop count, and the sound plays once.
				pending.put(sample, loop);
			}
		}

		/** Stops every effect started and drops those waiting for their sample. */
		public void stopAll() {
			// Waiting requests are dropped even when no pool exists, so they cannot start later.
			pending.clear();
			if (pool == null) {
				return;
			}
			for (int i = 0; i < streams.size(); i++) {
				try {
					pool.stop(streams.elementAt(i));
				} catch (RuntimeException e) {
					Log.w(TAG, "sfx stop failed", e);
				}
			}
			streams.removeAllElements();
		}

		private void start(int sample, int loop) {
			try {
				// A stream id of 0 means the play call failed, so it is not kept.
				int stream = pool.play(sample, 1f, 1f, 1, loop, 1f);
				if (stream != 0) {
					streams.addElement(stream);
					// only the most recent streams can still be playing
					while (streams.size() > MAX_STREAMS * 2) {
						streams.removeElementAt(0);
					}
				}
			} catch (RuntimeException e) {
				Log.w(TAG, "sfx play failed", e);
			}
		}

		private Integer load(int resId) {
			try {
				// A sample id of 0 means the load was refused, so nothing is cached and the next
				// playSfx tries again.
				int sample = pool.load(context(), resId, 1);
				if (sample == 0) {
					return null;
				}
				samples.put(resId, sample);
				return sample;
			} catch (RuntimeException e) {
				Log.w(TAG, "sfx load failed " + resId, e);
				return null;
			}
		}

		private boolean ensurePool() {
			if (pool != null) {
				return true;
			}
			if (context() == null) {
				return false;
			}
			try {
				pool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS)
						.setAudioAttributes(new AudioAttributes.Builder()
								.setUsage(AudioAttributes.USAGE_GAME)
								.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
								.build())
						.build();
			} catch (RuntimeException e) {
				Log.w(TAG, "no SoundPool", e);
				return false;
			}
			// The listener is set before any load begins, so no completion can be missed.
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool sp, int sampleId, int status) {
					// A nonzero status is a failed load: the waiting request is dropped, and the
					// sample is never marked ready, so later requests for it only queue.
					if (status != 0) {
						Log.w(TAG, "sfx sample " + sampleId + " failed to load: " + status);
						pending.remove(sampleId);
						return;
					}
					ready.put(sampleId, Boolean.TRUE);
					Integer loop = pending.remove(sampleId);
					// A request that waited is not started if sound was switched off meanwhile.
					if (loop != null && isSoundON) {
						start(sampleId, loop);
					}
				}
			});
			for (int i = 0; i < SfxID.ALL.length; i++) {
				load(SfxID.ALL[i]);
			}
			return true;
		}
	}
}
