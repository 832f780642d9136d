/*
 * Keeps at most one MediaPlayer in player. Each subscription to play stops the current player,
 * then creates, stores and starts a new one whose completion or error listener releases it and
 * ends the Observable. release clears player only when it still holds that instance, using the
 * same lock that stop reads it under.
 */
package audio;

import android.media.MediaPlayer;

import io.reactivex.rxjava3.core.Observable;

/**
 * Plays one voice message at a time. play() emits true and completes when playback ends, errors
 * when the source can't be played; stop() ends playback without emitting.
 */
public class VoicePlayer {
    private static VoicePlayer instance;
    private MediaPlayer player;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public Observable<Boolean> play(AudioRequest request) {
        return Observable.create(emitter -> {
            stop();
            MediaPlayer mediaPlayer = new MediaPlayer();
            synchronized (this) {
                player = mediaPlayer;
            }
            mediaPlayer.setOnCompletionListener(mp -> {
                release(mp);
                emitter.onNext(true);
                emitter.onComplete();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                release(mp);
                emitter.tryOnError(new IllegalStateException("voice play error " + what));
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            try {
                // prepare() is synchronous, so the subscribing thread blocks until the source,
                // local or remote, is ready.
                mediaPlayer.setDataSource(image.ImageUrlUtils.getFullUrl(request.getSource()));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                release(mediaPlayer);
                emitter.tryOnError(e);
            }
        });
    }

    public void stop() {
        MediaPlayer mediaPlayer;
        synchronized (this) {
            mediaPlayer = player;
        }
        if (mediaPlayer != null) {
            try {
                // stop() throws in states such as before prepare; the player is released either
                // way.
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            release(mediaPlayer);
        }
    }

    private synchronized void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (player == mediaPlayer) {
            player = null;
        }
    }
}
