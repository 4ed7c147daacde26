package com.allaria;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 
 * <p>
 * Class Audio manages the sounds.
 * This is implemented using the class android.media.MediaPlayer .
 * Sound/music formats used are mp3 and ogg.
 * </p>
 * 
 *
 */
class Audio extends Thread {
	/**
	 * Sizes bPlaySfx, bExceptionSfx, media_player and media_file. Index i plays media_file[i].
	 */
	static final int preloadedSfx = 4;
	// this boolean array contains truth value for the request to get this
	// preloaded audio played.
	// When the user desires to activate a specific sfx, the function
	// sets the suitable position on
	static boolean[] bPlaySfx = new boolean[preloadedSfx];
	boolean bPrefetchEx;
	// the following boolean array determines which sfx have not been preloaded
	// during initialization
	boolean[] bExceptionSfx = new boolean[preloadedSfx];
	// this field determines where, in the process of preloading sounds we
	// encountered an exception. The codes imply:
	//1: exception occurred at the file loading step
	//2: exception occurred at the manager (data source) step
	//4: exception occurred at the preparing step
	int iExceptionPos = 0;

	// this is the flag used by the thread to discontinue execution in case of
	// an un-recoverable exception
	volatile boolean bSoundException = false;

	//the base object of the manager
	MediaPlayer[] media_player = new MediaPlayer[preloadedSfx];
	//this is the string array containing the filenames for the game
	String[] media_file = new String[preloadedSfx];
	// set when preparing a media player failed
	boolean bRealizeEx;
	// set when opening a sound file failed
	boolean bLoadFileEx;
	// set when setting the data source failed
	boolean bManagerEx;
	/**
	 * Constructor of Audio class.
	 */
	public Audio() {
		// load sound sfx from default filename array
		media_file[0] = "newgame.mp3";
		media_file[1] = "looselife.mp3";
		media_file[2] = "gameover.mp3";
		media_file[3] = "beep.ogg";

		AssetFileDescriptor fd;
		// allocate media_player and load it with a file
		for (int i = 0; i < preloadedSfx; i++) {
			// Every slot gets a player even after a failure, so media_player holds no null until
			// releaseAudio.
			media_player[i] = new MediaPlayer();
			// load file
			if(bSoundException)
				bExceptionSfx[i] = true;
			else {
				fd=null;
				try {
					// When opening fails, fd stays null and bSoundException skips the two steps
					// below, so fd is not used.
					fd=Global.assets.openFd("sfx/" + media_file[i]);
				} catch (Exception ex) {
					HandleExceptionCase(ex, 1);
					bLoadFileEx=true;
				}
				if(!bSoundException)
					try {
						media_player[i].setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
					} catch (Exception ex) {
						HandleExceptionCase(ex, 2);
						bManagerEx=true;
						try {
							fd.close();
						} catch (Exception e) {
						}
					}
	
				// close file descriptor
				if(!bSoundException)
					try {
						fd.close();
						// prepare the media player ahead of playback
						media_player[i].prepare();
					} catch (Exception ex) {
						HandleExceptionCase(ex, 4);
						bRealizeEx=true;
					}
			}
		}
		// Cleared before start() so run() still loops after a preloading failure. iExceptionPos
		// keeps the failing stage for run() and releaseAudio().
		bSoundException = false;
		start();

	}

	/**
	 * Releases the audio objects of the manager and ends the thread.
	 */
	protected void releaseAudio() {
		bSoundException = true;
		try {
			for (int i = 0; i < preloadedSfx; i++) {
				
				// iExceptionPos is only ever 0, 1, 2 or 4, so the second condition never skips a
				// player.
				if(media_player[i]!=null && iExceptionPos<=5) {
					// release audio not to consume resources
					media_player[i].release();
					media_player[i] = null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Audio Manager Thread. The Audio Manager Thread is used as 'arbitrator' of
	 * sfx requests made. Multiple requests in succession, will be processed all
	 * of them, but NOT in the same sequence. The order is decided by the array
	 * position of the boolean array.
	 **/
	public void run() {
		// Polls every Global.iSoundThreadSleep ms. Several requests for one index between two
		// polls play once.
		while (!bSoundException) {
			// playing is permitted
			if (Global.bSoundsTurnedOn)
				// repeat looping as much as needed.
				for (int i = 0; i < preloadedSfx; i++) {
					if (bPlaySfx[i]) {
						// HandleExceptionCase is only called with 1, 2 or 4, so any preloading
						// failure falls in 1..5. It silences only index 3; the other indices still
						// call start().
						try {
							// after a preloading exception the beep is not played
							if (iExceptionPos < 1 || iExceptionPos > 5 || i != 3)
								media_player[i].start();
							
							} catch (Exception ex) {
						} finally {
							// Cleared even when start() throws, so a failed request is dropped
							// instead of being retried on every poll.
							bPlaySfx[i] = false;
						}
					}
				}

			try {
				Thread.sleep(Global.iSoundThreadSleep);
			} catch (Exception e) {
			}
		}
	}
	//handlies the sound exceptions encountered at every step.
	//int iExceptionPos: this parameter determines the exception position.
	//int and not boolean, cause we want to know at which stage  an exception occurred
	void HandleExceptionCase(Exception ex, int position) {
		// A later failure would overwrite the stage. After the first failure the remaining steps
		// are skipped.
		iExceptionPos = position;
		bSoundException = true;
	}
}
