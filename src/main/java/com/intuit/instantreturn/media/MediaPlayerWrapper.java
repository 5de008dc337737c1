package com.intuit.instantreturn.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.intuit.instantreturn.util.Log;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Wrapper around the MediaPlayer APIs
 * 
 */
public class MediaPlayerWrapper {

	private static final String TAG = "MediaPlayerWrapper";
	/**
	 * With one worker, queued media are started one at a time in queue order.
	 */
	private static final int nThreads = 1;
	/**
	 * This is the capacity of the pending queue. queue.add throws IllegalStateException when a
	 * sixth item would wait, and addMedia passes that exception to the caller.
	 */
	private static final int maxQueueSize = 5;
	/**
	 * Created eagerly when the class loads, which also starts the worker thread.
	 */
	private static MediaPlayerWrapper instance = new MediaPlayerWrapper();

	private Queue<Media> queue = new LinkedBlockingQueue<Media>(maxQueueSize);
	private MediaPlayerThread[] workers = new MediaPlayerThread[nThreads];

	private MediaPlayerWrapper() {
		// start the worker threads
		for (int i = 0; i < workers.length; i++) {
			// create a new thread
			workers[i] = new MediaPlayerThread();
			// Workers loop forever and are never stopped.
			workers[i].start();
		}
	}

	/**
	 * Add the media to the message queue and notify the worker threads
	 * @param media
	 */
	private void addMedia(Media media) {
		synchronized (queue) {
			queue.add(media);
			// notify wakes a single waiting worker, which is enough because each add brings
			// exactly one item.
			queue.notify();
		}
	}

	/**
	 * Return an instance of the MediaPlayerWrapper class
	 * @return
	 */
	public static MediaPlayerWrapper getInstance() {
		return instance;
	}

	/**
	 * Play the media resource asynchronously a single time
	 * @param context The application context
	 * @param resource The resource to play
	 * @return The new Media object that was added to the queue.
	 */
	public Media playOnceAsync(Context context, int resource) {
		// The Media is returned so the caller can pause, stop or query it while it plays on the
		// worker thread.
		Media media = new Media(context, resource, 1);
		addMedia(media);
		return media;
	}

	/**
	 * Play the media resource asynchronously a given number of times
	 * @param media
	 */
	public void playRepeatAsync(Media media) {
		addMedia(media);
	}

	/**
	 * Play the media async
	 * @param media
	 */
	public void playOnceAsync(Media media) {
		addMedia(media);
	}

	/**
	 * Play the media resources asynchronously
	 * @param context
	 * @param resource
	 * @param noOfReps
	 * @return
	 */
	public Media playRepeatAsync(Context context, int resource, int noOfReps) {
		Media media = new Media(context, resource, noOfReps);
		addMedia(media);
		return media;
	}

	/**
	 * Play the media resource a single time
	 * @param context The application context
	 * @param resource The resource to play
	 */
	public void playOnce(Context context, int resource) {
		try {
			Media media = new Media(context, resource, 1);
			// Plays on the caller's thread. Exceptions are logged, not thrown.
			media.start();
		} catch (Exception e) {
			Log.e("MediaPlayerWrapper.MediaPlayerThread",
					"Error running media - playOnce", e);
		}
	}

	/**
	 * Play a given media resource for a given number of times
	 * @param context
	 * @param resource
	 * @param noOfReps
	 */
	public void playRepeat(Context context, int resource, int noOfReps) {
		try {
			Media media = new Media(context, resource, noOfReps);
			media.start();
		} catch (Exception e) {
			Log.e("MediaPlayerWrapper.MediaPlayerThread",
					"Error running media - playRepeat", e);
		}
	}

	/**
	 * Function to create new media.
	 * @param name
	 * @param context
	 * @param resource
	 * @param reps
	 * @return
	 */
	public Media createMedia(String name, Context context, int resource,
			int reps) {
		// Only builds the Media. Nothing is queued or played until it is passed to a play method
		// or started.
		return new Media(name, context, resource, reps);
	}

	/**
	 * To get the duration of a sound resource.
	 * Returns 0 if the resource cannot be loaded.
	 * 
	 * @param context
	 * @param resourceId
	 * @return
	 */
	public static int getDuration(Context context, int resourceId) {
		int duration = 0;
		try {
			// A temporary player is created only to read the length, then released right away.
			MediaPlayer sound = MediaPlayer.create(context, resourceId);
			if (sound != null) {
				duration = sound.getDuration();
				sound.release();
			}
		} catch (Exception e) {
			Log.e("MediaPlayerWrapper.MediaPlayerThread",
					"Error getting duration", e);
		}
		return duration;
	}

	/**
	 * Class which implements the Runnable interface. This class defines the Media implementations and play/pause/lifecycle functions and it is created from within the MediaPlayerWrapper.
	 * 
	 *
	 */
	public class Media implements Runnable {

		private int resource = -1;
		private int reps = 1;
		private static final String MEDIA_PLAYER_STATE_ERROR = "error";
		private static final String MEDIA_PLAYER_STATE_PREPARED = "prepared";
		private static final String MEDIA_STATE_NONE = "none";
		private static final String MEDIA_STATE_STOPPED = "stopped";
		private static final String MEDIA_STATE_PLAYING = "playing";
		private static final String MEDIA_STATE_PAUSED = "paused";
		private String state = MEDIA_STATE_NONE;
		private Context context;
		MediaPlayer mp = null;
		String name = "";

		/**
		 * Media Class Constructor
		 * @param context
		 * @param resource
		 * @param reps
		 */
		public Media(Context context, int resource, int reps) {
			// MediaPlayer.create returns an already prepared player, or null on failure. run
			// treats a null player as nothing to play.
			this.mp = MediaPlayer.create(context, resource);
			this.state = MEDIA_PLAYER_STATE_PREPARED;
			this.context = context;
			this.resource = resource;
			this.reps = reps;

		}

		/**
		 * Media Class Constructor
		 * @param name
		 * @param context
		 * @param resource
		 * @param reps
		 */
		public Media(String name, Context context, int resource, int reps) {
			this.mp = MediaPlayer.create(context, resource);
			this.state = MEDIA_PLAYER_STATE_PREPARED;
			this.name = name;
			this.context = context;
			this.resource = resource;
			this.reps = reps;
		}

		/**
		 * Private function to indicate whether the ringer mode is in normal mode.
		 * @return Returns true if in normal mode. Else returns false.
		 */
		private boolean isRingerInNormalMode() {
			boolean result = false;
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			if (am != null) {
				// Silent, vibrate and any other ringer mode all suppress playback.
				switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT:
					result = false;
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					result = false;
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					result = true;
					break;
				}
			}
			return result;
		}

		/**
		 * Function which is used to check whether we can proceed with the action to be taken. Currently this function checks on ringer mode status. If the ringer mode is in normal mode then 
		 * we play the audio/video. Else the current action is aborted.
		 * @return
		 */
		private boolean allow() {
			return isRingerInNormalMode();
		}

		@Override
		public void run() {
			if (mp == null) {
				state = MEDIA_STATE_NONE;
				return;
			}
			if (!allow()) {
				// Released when playback is suppressed, so this Media can play again only through
				// playAgain, which creates a new player.
				mp.release();
				state = MEDIA_STATE_NONE;
				return;
			}
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.e(TAG, "Error playing media " + "What " + what
							+ "extra " + extra);
					state = MEDIA_PLAYER_STATE_ERROR;
					mp.release();
					// Returning true marks the error as handled, so the completion listener is not
					// called for this failure.
					return true;
				}
			});
			// Looping stays off so that each pass ends in onCompletion, where repetitions are
			// counted.
			mp.setLooping(false);

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				// A new listener is set on every run, so the count restarts each time start or
				// playAgain is called. With reps 3 the sound plays three times before the player
				// is released. A reps of 1 or less stops after one pass.
				int timesPlayed = 0;

				@Override
				public void onCompletion(MediaPlayer mp) {
					state = MEDIA_PLAYER_STATE_PREPARED;
					++timesPlayed;
					if (timesPlayed >= reps) {
						state = MEDIA_STATE_NONE;
						mp.release();
					} else {
						try {
							mp.start();
							state = MEDIA_STATE_PLAYING;
						} catch (IllegalStateException e) {
							Log.e(TAG, "Error playing media ", e);
						}
					}
				}
			});
			try {
				Log.v(TAG, "Starting media " + name + " .Media duration is "
						+ mp.getDuration());

				mp.start();
				state = MEDIA_STATE_PLAYING;
			} catch (IllegalStateException e) {
				Log.e(TAG, "Error playing media ", e);
			}

		}

		/**
		 * Function to stop the playing media.
		 */
		public void stopPlaying() {
			Log.v(TAG, "Stoping media. " + name + " Media state is " + state);
			// Players in the error or none state have already been released and are left alone.
			if (mp != null && !MEDIA_PLAYER_STATE_ERROR.equals(state)
					&& !MEDIA_STATE_NONE.equals(state)) {
				try {
					mp.stop();
					state = MEDIA_STATE_STOPPED;
					// Released after stopping, so a stopped Media cannot be resumed with restart.
					mp.release();
				} catch (IllegalStateException e) {
					Log.e(TAG, "Error stopping media ", e);
				}
			}
		}

		/**
		 * Function to pause the playing media
		 */
		public void pausePlaying() {
			Log.v(TAG, "Pausing media " + name + " .Media state is " + state);
			if (mp != null && !MEDIA_PLAYER_STATE_ERROR.equals(state)
					&& !MEDIA_STATE_NONE.equals(state)) {
				try {
					mp.pause();
					state = MEDIA_STATE_PAUSED;
				} catch (IllegalStateException e) {
					Log.e(TAG, "Error pausing media ", e);
				}
			}
		}

		/**
		 * Function to restart a paused media. Stopped media cannot be restarted. Only paused media is restarted. In case any of the other state media is given for restart this API returns false
		 * @return
		 * 	 - True if the playing was started.
		 *   - False if there was an error in starting the play back
		 */
		public boolean restart() {
			boolean success = false;
			Log.v(TAG, "Restarting media " + name + " .Media state is " + state);
			// Only a paused media resumes. Every other state returns false.
			if (mp != null && state.equals(MEDIA_STATE_PAUSED)) {
				try {
					mp.start();
					state = MEDIA_STATE_PLAYING;
					success = true;
				} catch (IllegalStateException e) {
					Log.e(TAG, "Restart called on invalid state media player", e);
				}
			}
			return success;
		}

		/**
		 * Function to get the duration of the media which will be played. If the media is set to play 5 times then this function returns the total duration of all the playing media.
		 * @return
		 * 	-1 if the media is in error or has no player state
		 *  Otherwise the duration of the media.
		 */
		public int getDuration() {
			int duration = -1;
			if (mp != null && !MEDIA_PLAYER_STATE_ERROR.equals(state)
					&& !MEDIA_STATE_NONE.equals(state)) {
				try {
					// This is the total over all repetitions: a 2000 ms sound with reps 5 gives
					// 10000.
					duration = mp.getDuration() * reps;
				} catch (IllegalStateException e) {
					// Ignore..
				}
			}
			return duration;
		}

		/**
		 * Function to start playing the media.
		 */
		public void start() {
			Log.v(TAG, "Starting media " + name + " .Media state is " + state);
			// Plays synchronously on the calling thread rather than through the queue.
			this.run();
		}

		/**
		 * Function to recreate the player and play the media again.
		 */
		public void playAgain() {
			Log.v(TAG, "Playing media again " + name + " .Media state is "
					+ state);
			if (mp != null && (MEDIA_STATE_PLAYING.equals(state)
					|| MEDIA_STATE_PAUSED.equals(state)
					|| MEDIA_PLAYER_STATE_PREPARED.equals(state))) {
				mp.release();
			}
			this.mp = MediaPlayer.create(context, resource);
			this.state = MEDIA_PLAYER_STATE_PREPARED;
			this.run();
		}

		public String getState() {
			return state;
		}
	}

	/**
	 * Class defining the behavior of the Thread used by the MediaPlayer. A new thread performs the audio/video plays requests posted to the queue for it. This thread either waits if there are no 
	 * posts or goes on playing media files one after the other.
	 */
	private class MediaPlayerThread extends Thread {

		private Media media = null;

		@Override
		public void run() {
			while (true) {
				synchronized (queue) {
					// Waiting in a loop rechecks the queue after every wake-up. Interrupts are
					// ignored, so the worker never exits.
					while (queue.isEmpty()) {
						try {
							queue.wait();
						} catch (InterruptedException ignore) {
						}
					}
					// The item is taken under the lock but played outside it, so callers can keep
					// adding while it starts.
					media = queue.remove();
				} // end synchronized block

				// MediaPlayer.start returns once playback begins, so the worker takes the next
				// queued item without waiting for this one to finish.
				try {
					/*
					 * Play the media and then wait for the next media to be
					 * added to the message queue
					 */
					if (media != null)
						media.start();
				} catch (Exception e) {
					Log.e("MediaPlayerWrapper.MediaPlayerThread",
							"Error running media", e);
				}
			} // end while
		} // end run()
	}
}
