/*
 * Wraps a MediaPlayer that loads from a file, a resource or a URL and can fade in on play and fade
 * out on pause or stop. Each fade runs a daemon Timer that moves iVolume one step per tick between
 * 0 and 100, and updateVolume turns that integer into a logarithmic float volume. The fields
 * mediaPlayer, iVolume and fadeTimer are shared between the caller thread and the timer thread,
 * and the load, play, pause and stop methods call cancelFade first so that only the newest fade
 * keeps stepping. URL loading prepares asynchronously and reports start, end and error through the
 * three listener interfaces.
 */
package com.cyrodor.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class APEMusicPlayer {

	private final static float FLOAT_VOLUME_MAX = 1.0f;
	private final static float FLOAT_VOLUME_MIN = 0.0f;
	private final static int INT_VOLUME_MAX = 100;
	private final static int INT_VOLUME_MIN = 0;

	/**
	 * Integer volume step, kept within 0 to 100 by updateVolume.
	 */
	private int iVolume;
	private MediaPlayer mediaPlayer;
	/**
	 * Set by pause, cleared by play and stop; playWithListener leaves it unchanged.
	 */
	private boolean isPaused = false;
	/** The fade that is running, if any; a new load, play, pause or stop cancels it first. */
	private Timer fadeTimer;

	public static final int FADE_300 = 300;
	public static final int TIME_250MS = 250; // 250ms
	public static final int TIME_500MS = 500; // 500ms
	public static final int TIME_1000MS = 1000; // 1 second
	
	private Context context = null;
	
	private OnMusicPlayerEnded onMusicPlayerEnded = null;
	private OnMusicPlayerError onMusicPlayerError = null;
	private OnMusicPlayerStartListener onMusicPlayerStartListener = null;

	public APEMusicPlayer() {
		initMediaPlayer();
	}

	public APEMusicPlayer(Context context) {
		this.context = context;
		initMediaPlayer();
	}

	private void initMediaPlayer() {
		mediaPlayer = new MediaPlayer();
	}

	public void load(String filePath, boolean isLooped) {
		try {
			cancelFade();
			// create returns an already prepared player, so play can start it at once; on failure
			// it returns null, setLooping throws into the catch and mediaPlayer is left null. The
			// previous player is released first.
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
			mediaPlayer.setLooping(isLooped);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void load(int resID, boolean isLooped) {
		try {
			cancelFade();
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = MediaPlayer.create(context, resID);
			mediaPlayer.setLooping(isLooped);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays a URL once on a throwaway player unrelated to this instance: it starts when prepared
	 * and releases itself when playback completes.
	 */
	public static void loadFromUrlStatic(String audioUrl) {
		try {
			final MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadFromUrl(String audioUrl, final boolean isPreviousTrack) {
		try {
			cancelFade();
			// Unlike the other loads this reuses the current player, so mediaPlayer must be
			// non-null; if an earlier load left it null, reset throws into the catch.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mediaPlayer) {
					if (onMusicPlayerStartListener != null) onMusicPlayerStartListener.onMusicPlayerStart();
					// Adding 100 to any value from 0 up clamps iVolume to 100, so playback always
					// starts at full volume.
					updateVolume(INT_VOLUME_MAX);
					mediaPlayer.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (onMusicPlayerEnded!=null) onMusicPlayerEnded.onMusicPlayerEnded();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (onMusicPlayerError!=null) onMusicPlayerError.onMusicPlayerError("MediaPlayer error: "+what+", "+extra, isPreviousTrack);
					// Returning false tells MediaPlayer the error was not handled, so it then
					// calls the completion listener and onMusicPlayerEnded fires as well.
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play(final int iDuration) {
		try {
			cancelFade();
			isPaused = false;
			// A positive duration fades in from silence; zero or negative starts at full volume at
			// once.
			if (iDuration > 0)
				iVolume = INT_VOLUME_MIN;
			else
				iVolume = INT_VOLUME_MAX;
			// A change of 0 just applies the starting level chosen above.
			updateVolume(0);

			if (!mediaPlayer.isPlaying())
				mediaPlayer.start();
			if (iDuration > 0) {
				final Timer timer = fadeTimer = new Timer(true);
				TimerTask timertask = new TimerTask() {
					public void run() {
						updateVolume(1);
						if (iVolume == INT_VOLUME_MAX) {
							timer.cancel();
							timer.purge();
						}
					}
				};
				// The fade takes 100 steps, so iDuration 1000 gives one step every 10 ms;
				// iDuration 50 gives 0, raised to 1 ms because Timer rejects a zero period.
				int time = iDuration / INT_VOLUME_MAX;
				if (time == INT_VOLUME_MIN)
					time = 1;
				timer.schedule(timertask, time, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playWithListener(final int iDuration, boolean hasResID, final View view, final int resID) {
		try {
			cancelFade();
			if (iDuration > 0)
				iVolume = INT_VOLUME_MIN;
			else
				iVolume = INT_VOLUME_MAX;
			updateVolume(0);
			// This replaces any completion listener set by loadFromUrl, so onMusicPlayerEnded no
			// longer fires for this player.
			if (hasResID)
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						if (view != null)
							view.setBackgroundResource(resID);
					}
				});
			if (!mediaPlayer.isPlaying())
				mediaPlayer.start();
			if (iDuration > 0) {
				final Timer timer = fadeTimer = new Timer(true);
				TimerTask timertask = new TimerTask() {
					public void run() {
						updateVolume(1);
						if (iVolume == INT_VOLUME_MAX) {
							timer.cancel();
							timer.purge();
						}
					}
				};
				int time = iDuration / INT_VOLUME_MAX;
				if (time == INT_VOLUME_MIN)
					time = 1;
				timer.schedule(timertask, time, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A positive duration fades down from full volume, whatever the current level, and pauses at
	 * silence; otherwise it pauses at once with volume 0.
	 */
	public void pause(final int iDuration) {
		try {
			cancelFade();
			isPaused = true;
			if (iDuration > 0)
				iVolume = INT_VOLUME_MAX;
			else {
				iVolume = INT_VOLUME_MIN;
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
			}
			updateVolume(0);

			if (iDuration > 0) {
				final Timer timer = fadeTimer = new Timer(true);
				TimerTask timertask = new TimerTask() {
					public void run() {
						updateVolume(-1);
						if (iVolume == INT_VOLUME_MIN) {
							if (mediaPlayer.isPlaying())
								mediaPlayer.pause();
							timer.cancel();
							timer.purge();
						}
					}
				};
				int time = iDuration / INT_VOLUME_MAX;
				if (time == INT_VOLUME_MIN)
					time = 1;
				timer.schedule(timertask, time, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same fade as pause, but ends with stop instead of pause.
	 */
	public void stop(final int iDuration) {
		isPaused = false;
		try {
			cancelFade();
			if (iDuration > 0)
				iVolume = INT_VOLUME_MAX;
			else {
				iVolume = INT_VOLUME_MIN;
				mediaPlayer.stop();
			}
			updateVolume(0);

			if (iDuration > 0) {
				final Timer timer = fadeTimer = new Timer(true);
				TimerTask timertask = new TimerTask() {
					public void run() {
						updateVolume(-1);
						if (iVolume == INT_VOLUME_MIN) {
							mediaPlayer.stop();
							timer.cancel();
							timer.purge();
						}
					}
				};
				int time = iDuration / INT_VOLUME_MAX;
				if (time == INT_VOLUME_MIN)
					time = 1;
				timer.schedule(timertask, time, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always fades, even for zero duration, and starts from the current iVolume rather than full,
	 * so at iVolume 40 with iDuration 1000 the fade takes about 400 ms before the player is
	 * stopped and released.
	 */
	public void stopAndRelease(final int iDuration) {
		try {
			cancelFade();
			final Timer timer = fadeTimer = new Timer(true);
			TimerTask timertask = new TimerTask() {
				public void run() {
					updateVolume(-1);
					if (iVolume == INT_VOLUME_MIN) {
						mediaPlayer.stop();
						mediaPlayer.release();
						timer.cancel();
						timer.purge();
					}
				}
			};
			// Repeat the fade step until the volume reaches zero
			int time = iDuration / INT_VOLUME_MAX;
			// Using <= also turns negative durations into 1 ms steps, e.g. -500 gives -5, then 1.
			if (time <= INT_VOLUME_MIN)
				time = 1;
			timer.schedule(timertask, time, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelling stops further ticks; a tick already running still finishes.
	 */
	private void cancelFade() {
		if (fadeTimer != null)
			fadeTimer.cancel();
	}

	/**
	 * Reports false when there is no player or the query throws.
	 */
	public boolean isPlaying() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isPaused() {
		return isPaused;
	}

	/**
	 * Adds iChange, clamps to 0..100, then maps the step to a player volume.
	 */
	private void updateVolume(final int iChange) {
		try {
			iVolume = iVolume + iChange;
			if (iVolume < INT_VOLUME_MIN)
				iVolume = INT_VOLUME_MIN;
			else if (iVolume > INT_VOLUME_MAX)
				iVolume = INT_VOLUME_MAX;

			// Worked values: step 0 gives 1 - log 100 / log 100 = 0; step 90 gives 1 - log 10 /
			// log 100 = 0.5; step 100 gives log 0 = negative infinity, so the result is infinite
			// and is clamped to 1.0.
			float fVolume = 1 - ((float) Math.log(INT_VOLUME_MAX - iVolume) / (float) Math.log(INT_VOLUME_MAX));
			if (fVolume < FLOAT_VOLUME_MIN)
				fVolume = FLOAT_VOLUME_MIN;
			else if (fVolume > FLOAT_VOLUME_MAX)
				fVolume = FLOAT_VOLUME_MAX;

			mediaPlayer.setVolume(fVolume, fVolume);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}
	
	/**
	 * The listeners are read when each callback runs, so setting one after loadFromUrl still takes
	 * effect.
	 */
	public void setOnMusicPlayerEndedListener(OnMusicPlayerEnded onMusicPlayerEnded) {
		this.onMusicPlayerEnded = onMusicPlayerEnded;
	}
	
	public void setOnMusicPlayerErrorListener(OnMusicPlayerError onMusicPlayerError) {
		this.onMusicPlayerError = onMusicPlayerError;
	}
	
	public void setOnMusicPlayerStartListener(OnMusicPlayerStartListener onMusicPlayerStartListener) {
		this.onMusicPlayerStartListener = onMusicPlayerStartListener;
	}

	public interface OnMusicPlayerEnded {
		public void onMusicPlayerEnded();
	}
	
	public interface OnMusicPlayerError {
		public void onMusicPlayerError(String errorMessage, boolean isPreviousTrack);
	}
	
	public interface OnMusicPlayerStartListener {
		public void onMusicPlayerStart();
	}
}
