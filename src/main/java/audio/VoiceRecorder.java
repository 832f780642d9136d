/*
 * Holds one MediaRecorder in the singleton. start releases any earlier recorder, then configures
 * and prepares a new one. prepare starts capture and notes the start time, and stop releases the
 * recorder and returns the elapsed whole seconds. The recording flag gates getAmplitude and
 * getDuration, which both read 0 outside capture.
 */
package audio;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one voice message to a file: start(...) sets the recorder up, prepare() begins
 * recording, stop() ends it and returns the length in seconds.
 */
public class VoiceRecorder {
    private static VoiceRecorder instance;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private OnErrorListener onErrorListener;

    public interface OnErrorListener {
        void onError(int what);
    }

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void start(int audioSource, int outputFormat, int audioEncoder, File file) throws Exception {
        stop();
        recorder = new MediaRecorder();
        recorder.setOnErrorListener((mr, what, extra) -> {
            if (onErrorListener != null) {
                onErrorListener.onError(what);
            }
        });
        // MediaRecorder requires the source, then the format, then the encoder and output file
        // before prepare; any other order throws IllegalStateException.
        recorder.setAudioSource(audioSource);
        recorder.setOutputFormat(outputFormat);
        recorder.setAudioEncoder(audioEncoder);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
    }

    public void prepare() {
        if (recorder == null || recording) {
            return;
        }
        recorder.start();
        recording = true;
        startTime = System.currentTimeMillis();
    }

    public boolean isRecording() {
        return recording;
    }

    public int getAmplitude() {
        return recording ? recorder.getMaxAmplitude() : 0;
    }

    // 已录制的秒数
    public int getDuration() {
        // Whole seconds, truncated: 2500 ms gives 2.
        return recording ? (int) ((System.currentTimeMillis() - startTime) / 1000) : 0;
    }

    public int stop() {
        // Read before recording is reset, since the reset would make it 0.
        int duration = getDuration();
        if (recorder != null) {
            try {
                if (recording) {
                    recorder.stop();
                }
            } catch (Exception e) {
                // A failed stop, as when almost nothing was captured, is only logged. The recorder
                // is still released and the duration still returned.
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
                recording = false;
            }
        }
        return duration;
    }
}
