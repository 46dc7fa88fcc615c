package com.cyrodor.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyrodor.util.APELog;

import java.util.concurrent.locks.ReentrantLock;

/**
 * MediaPlayer Class
 * <p/>
 * This class defines the Android MediaPlayer for a VideoView. Handles a
 * surface view, gesture detector, media controller and media player. It allows
 * to play a video from an asset folder or a URL.
 * 
 * 
 * 
 */
public class APEVideoPlayer implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	// LogCat tag
	private static final String TAG = APEVideoPlayer.class.getSimpleName();

	private VideoView mVideoView = null;
	private MediaPlayer mMediaPlayer = null;
	private SurfaceHolder mHolder = null;
	private MediaController mMediaController = null;
	private String mMovieName = null;
	private String mMovieURL = null;
	private Context context;

	// Seek property used to start the media player earlier
	private int mSeekPosition = 0;

	// Gesture detectors
	private GestureDetector mGestureDetector = null;

	// Boolean to start/stop playing the media player
	private boolean mShouldPlayImmediately = false;

	// Auxiliary class for detecting tap
	private GestureDetector.SimpleOnGestureListener mSimpleListener = null;

	// Lock for accessing MediaController
	private ReentrantLock mMediaControllerLock = null;

	// Lock for accessing MediaPlayer
	private ReentrantLock mMediaPlayerLock = null;

	/**
	 * Playback never reads this value. It is only passed back through the error listener.
	 */
	private boolean isPreviousTrack = false;
	/**
	 * Constructor. The init method must be called after the constructor is run
	 * 
	 * @param videoView
	 */
	public APEVideoPlayer(Context context, VideoView videoView) {
		super();

		mVideoView = videoView;
		this.context = context;
	}

	/**
	 * Initialize all params and listeners
	 */
	public boolean initVideoPlayer() {

		// The locks come first, because the tap listener and playMediaPlayer use them. Calling
		// play before initVideoPlayer hits null locks.
		initLocks();
		initGestureDetector();
		// The holder is read once here, and every player created later draws onto it.
		prepareViewForMediaPlayer();

		return true;
	}

	/**
	 * Asynchronous processing is the safest and easiest way to prepare a
	 * MediaPlayer for playback. The onPrepared() method of the
	 * OnPreparedListener is called once the MediaPlayer is ready for playback.
	 * 
	 * @param seekPosition
	 *            , where the media play starts when restored from background
	 * @param shouldPlayImmediately
	 *            , decides when the video player should start playing
	 */

	public void play(String movieName, String movieURL, int seekPosition,
			boolean shouldPlayImmediately, boolean isPreviousTrack) {
		// Only stores the request and builds or resets the player. Playback begins in onPrepared,
		// not here.
		this.isPreviousTrack = isPreviousTrack;

		// A seek position of 0 means start from the beginning, and onPrepared then skips seeking.
		mSeekPosition = seekPosition;
		mShouldPlayImmediately = shouldPlayImmediately;
		// When movieName is non-null, the asset is opened and movieURL is ignored.
		mMovieName = movieName;
		mMovieURL = movieURL;
		
		playMediaPlayer();
	}

	/**
	 * Initialize all the locks
	 */
	private void initLocks() {
		mMediaControllerLock = new ReentrantLock();
		mMediaPlayerLock = new ReentrantLock();
	}

	/**
	 * Initialize the gesture detectors
	 */
	private void initGestureDetector() {
		// Gesture detection
		mSimpleListener = new GestureDetector.SimpleOnGestureListener();

		mGestureDetector = new GestureDetector(context, mSimpleListener);
		mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onDoubleTap(MotionEvent event) {
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent event) {
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				// Returns true only when a controller exists, so the tap is consumed only then.
				boolean result = false;

				mMediaControllerLock.lock();
				if (mMediaController != null) {
					if (mMediaController.isShowing()) {
						mMediaController.hide();
					} else {
						mMediaController.show();
					}
					result = true;
				}
				mMediaControllerLock.unlock();
				return result;
			}

		});
	}

	/**
	 * Retrieve and store the SurfaceHolder from the surface being created and
	 * destroyed
	 */
	protected void prepareViewForMediaPlayer() {
		mHolder = mVideoView.getHolder();
	}

	/**
	 * Create and set the new mediaplayer
	 */
	private void playMediaPlayer() {
		// Both locks are held so neither the player nor the controller is used while being created
		// or reset.
		mMediaPlayerLock.lock();
		mMediaControllerLock.lock();
		try {
			// The first call creates the player and controller. Later calls reset the same player,
			// which returns it to the idle state setDataSource requires.
			initMediPlayer();

			if (mMovieName != null) {
				// Set the data source to the asset file
				AssetFileDescriptor afd = context.getAssets()
						.openFd(mMovieName);

				// Offset and length pick this asset's bytes out of the shared package file
				// descriptor, which is closed once setDataSource has returned or thrown.
				try {
					mMediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}

			} else {
				mMediaPlayer.setDataSource(mMovieURL);
			}
			// Returns at once. onPrepared or onError is called later.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// onPrepared never runs after a failure here, so the error listener is told instead.
			e.printStackTrace();

			APELog.Log(TAG,
					"Error while creating the MediaPlayer: " + e.toString());
			if (onMediaPlayerErrorListener != null)
				onMediaPlayerErrorListener.onMediaPlayerError(e.toString(), isPreviousTrack);
		}
		mMediaControllerLock.unlock();
		mMediaPlayerLock.unlock();
	}

	private void initMediPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			// The controller is created only alongside the first player and is kept across resets.
			mMediaController = new MediaController(context);
		} else {
			mMediaPlayer.reset();
		}
		// set the surface holder as the display of the MediaPlayer
		mMediaPlayer.setDisplay(mHolder);

		// listen for when the video is buffered and ready to play
		mMediaPlayer.setOnPreparedListener(this);

		// listen for when the visible video size changes
		mMediaPlayer.setOnVideoSizeChangedListener(this);

		// listen for any errors
		mMediaPlayer.setOnErrorListener(this);

		mMediaPlayer.setOnCompletionListener(this);

		// The music stream lets the media volume keys control the audio.
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		APELog.Log(TAG, "MediaPlayer created");
	}

	/**
	 * Add the gesture detector to the view to process the onTouch event
	 * 
	 * @param event
	 * @return
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// The owning view must forward its touch events here for taps to toggle the controller.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Triggered when video ready to start
	 */
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		APELog.Log(TAG, "onPrepared");
		mMediaControllerLock.lock();
		mMediaPlayerLock.lock();
		// Wiring is skipped when the video view has no parent, since the controller needs an
		// anchor.
		if (mMediaController != null && mVideoView != null
				&& mMediaPlayer != null && (mVideoView.getParent() != null)) {
			// The controller drives playback through player_interface rather than through the
			// VideoView's own player.
			mMediaController.setMediaPlayer(player_interface);
			View anchorView = mVideoView.getParent() instanceof View ? (View) mVideoView
					.getParent() : mVideoView;
			mMediaController.setAnchorView(anchorView);
			mVideoView.setMediaController(mMediaController);
			mMediaController.setEnabled(true);

			try {
				if (mSeekPosition != 0) {
					// The value is in milliseconds, so 12000 resumes 12 s in.
					mMediaPlayer.seekTo(mSeekPosition);
				}
			} catch (Exception e) {
				APELog.Log(TAG, "Could not seek to a position");
			}

			// Without the flag, the video stays paused until the controller's play button is used.
			if (mShouldPlayImmediately) {
				try {
					mMediaPlayer.start();

					// Set the immediately flag to false. The normal workflow
					// through the
					// controller buttons will prompt this view to start.
					mShouldPlayImmediately = false;
				} catch (Exception e) {

					APELog.Log(TAG, "Could not start playback");
				}
			}
		}
		mMediaPlayerLock.unlock();
		mMediaControllerLock.unlock();
	}

	/**
	 * If a moment exists when it gets paused, make sure that resume is
	 * explicitly called.
	 */
	public void pause() {
		if (mMediaPlayer != null) {
			// Only pauses while playing, so pause is never requested in a state the player
			// rejects.
			if (mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.pause();
				} catch (Exception e) {
					APELog.Log(TAG, "Could not pause playback");
				}

			}
		}
	}

	/**
	 * Resumes the playback of the media player
	 */
	public void resume() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.start();
			} catch (Exception e) {

				APELog.Log(TAG, "Could not resume playback");
			}
		}
	}

	/**
	 * An exception from an illegal player state counts as not playing.
	 */
	public boolean isPlaying() {
		try {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;

	}

	/**
	 * First method to be called for destroying the view
	 */
	private void destroyMediaPlayer() {
		// Remove mediaController
		mMediaControllerLock.lock();
		// The controller is removed before the player so it cannot call into a released player.
		if (mMediaController != null) {
			mMediaController.removeAllViews();
			mMediaController = null;
		}
		mMediaControllerLock.unlock();

		// Remove mediaPlayer
		mMediaPlayerLock.lock();
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (Exception e) {
				APELog.Log(TAG, "Could not stop playback");
			}

			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayerLock.unlock();
	}

	/**
	 * Second method to be called after destroying the media player
	 */
	private void destroyView() {
		mVideoView = null;
		mHolder = null;
	}

	/**
	 * Method called to prepare for view termination
	 */
	private void prepareForTermination() {

		// Remove mediaController
		mMediaControllerLock.lock();
		if (mMediaController != null) {
			mMediaController.hide();
			mMediaController.removeAllViews();
		}
		mMediaControllerLock.unlock();

		// Remove mediaPlayer
		mMediaPlayerLock.lock();
		if (mMediaPlayer != null) {
			// Pause and get the new location
			mSeekPosition = mMediaPlayer.getCurrentPosition();
			boolean wasPlaying = mMediaPlayer.isPlaying();

			if (wasPlaying) {
				try {
					mMediaPlayer.pause();
				} catch (Exception e) {
					APELog.Log(TAG, "Could not pause playback");
				}
			}
		}
		mMediaPlayerLock.unlock();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * MediaController state
	 */
	private MediaController.MediaPlayerControl player_interface = new MediaController.MediaPlayerControl() {
		@Override
		public int getBufferPercentage() {
			// Always reports fully buffered, so the controller's progress bar shows no buffering.
			return 100;
		};

		@Override
		public int getCurrentPosition() {
			int result = 0;

			// Under the player lock, this returns 0 when no player exists. getDuration and
			// isPlaying follow the same rule.
			mMediaPlayerLock.lock();
			if (mMediaPlayer != null) {
				result = mMediaPlayer.getCurrentPosition();
			}
			mMediaPlayerLock.unlock();

			return result;
		}

		@Override
		public int getDuration() {
			int result = 0;

			mMediaPlayerLock.lock();
			if (mMediaPlayer != null) {
				result = mMediaPlayer.getDuration();
			}

			mMediaPlayerLock.unlock();

			return result;
		}

		@Override
		public boolean isPlaying() {
			boolean result = false;

			mMediaPlayerLock.lock();
			if (mMediaPlayer != null) {
				result = mMediaPlayer.isPlaying();
			}
			mMediaPlayerLock.unlock();

			return result;
		}

		@Override
		public void pause() {
			mMediaPlayerLock.lock();
			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.pause();
				} catch (Exception e) {
					APELog.Log(TAG, "Could not pause playback");
				}
			}
			mMediaPlayerLock.unlock();
		}

		@Override
		public void seekTo(int pos) {
			mMediaPlayerLock.lock();
			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.seekTo(pos);

				} catch (Exception e) {
					APELog.Log(TAG, "Could not seek to position");
				}
			}
			mMediaPlayerLock.unlock();
		}

		@Override
		public void start() {
			mMediaPlayerLock.lock();
			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.start();

				} catch (Exception e) {
					APELog.Log(TAG, "Could not start playback");
				}
			}
			mMediaPlayerLock.unlock();
		};

		@Override
		public boolean canPause() {
			// Pause and seeking in both directions are always offered to the controller.
			return true;
		}

		@Override
		public boolean canSeekBackward() {
			return true;
		}

		@Override
		public boolean canSeekForward() {
			return true;
		}

		@Override
		public int getAudioSessionId() {
			return 0;
		}
	};

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mMediaPlayerLock.lock();

		// Uses the player's reported size, not the width and height arguments.
		int movieWidth = mMediaPlayer.getVideoWidth();
		int movieHeight = mMediaPlayer.getVideoHeight();

		int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Fills the screen width and keeps the aspect ratio. For example, 720 / 1280 * 1080 = 607
		// px. The float cast avoids integer division, which would give 0 for any landscape video.
		// A width of 0 produces Infinity or NaN, which cast to Integer.MAX_VALUE or 0.
		mVideoView.getLayoutParams().height = (int) ((float) movieHeight
				/ movieWidth * windowWidth);
		mVideoView.getLayoutParams().width = windowWidth;

		mMediaPlayerLock.unlock();
	}

	@Override
	public boolean onError(MediaPlayer mp, int errorType, int extra) {

		// Errors from any other player return false, and MediaPlayer then calls onCompletion.
		if (mp == mMediaPlayer) {
			String errorAsString = null;

			switch (errorType) {
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				errorAsString = "Media server died";
				break;
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				errorAsString = "The video is streamed and its container is not valid for progressive playback";
				break;
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				errorAsString = "Unspecified media player error";
				break;
			default:
				// Unlisted codes keep their raw number in the message.
				errorAsString = "Unknown error " + errorType;
				break;
			}

			APELog.Log(TAG,
					"Error while opening the file for fullscreen. Unloading the media player ("
							+ errorAsString + ", " + extra + ")");

			// A listener must be set through setOnMediaPlayerErrorListener first, because the
			// field starts as null.
			onMediaPlayerErrorListener.onMediaPlayerError(errorAsString, isPreviousTrack);
			// true marks the error as handled, so onCompletion does not follow.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		// A listener must be set through setOnMediaPlayerEndedListener first, because the field
		// starts as null.
		onMediaPlayerEndedListener.onMediaPlayerEnded();
	}

	/**
	 * Declaring interfaces
	 */
	private OnMediaPlayerEndedListener onMediaPlayerEndedListener = null;
	private OnMediaPlayerErrorListener onMediaPlayerErrorListener = null;

	/**
	 * Listeners for interfaces used by Parent view
	 */

	public void setOnMediaPlayerEndedListener(OnMediaPlayerEndedListener listener) {
		onMediaPlayerEndedListener = listener;
	}

	public void setOnMediaPlayerErrorListener(OnMediaPlayerErrorListener listener) {
		onMediaPlayerErrorListener = listener;
	}

	/**
	 * Interface to be used by the parent view
	 */

	public interface OnMediaPlayerEndedListener {
		/**
		 * Called once the current media plays to its end.
		 */
		public abstract void onMediaPlayerEnded();
	}

	public interface OnMediaPlayerErrorListener {
		/**
		 * Receives a readable error message and the isPreviousTrack flag passed to play.
		 */
		public abstract void onMediaPlayerError(String error, boolean isPreviousTrack);
	}

}
