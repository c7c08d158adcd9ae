/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz on a RecordThread, passes each chunk to
 * the native decoder and queues the decoded bytes on byteQueue. All shared state is static:
 * recording runs and stops the read loop, state reports the thread's progress to stopRecord, and
 * savedChunks collects raw chunks while saveEnabled is set. stopRecord clears recording, waits for
 * state 2, writes any saved samples to one file and resets state to 0. initDecoder runs at the
 * start of every recording, before the first decodeSamples call.
 */
package app.swipe;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.mf.audio.decode.NativeAudioDecode;

import app.storage.files.FileOper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioRecorder {
    /**
     * Captures microphone audio in chunks and feeds each chunk to the native decoder. state goes
     * 0, then 1 while recording, then 2 when finished.
     */
    public static final class RecordThread extends Thread {
        /**
         * Fixed when the thread object is built, from the static audio settings at that moment. A
         * negative error value from getMinBufferSize makes the buffer allocation in run throw
         * NegativeArraySizeException, which the outer Throwable catch logs before state becomes 2.
         */
        public int bufferSize;

        public RecordThread() {
            // The value is used as a sample count for the short buffer.
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)*10;
        }

        @Override
        public final void run(){
            AudioRecord audioRecord;
            try {
                state = 0;
                int bufferSizeLoc = bufferSize;
                AudioRecorder.initDecoder();
                short[] buffer=new short[bufferSizeLoc];
                try {
                    // This allows ten constructions in all, 500 ms apart. After the last one,
                    // trycount is 0 and no further recorder is built.
                    int trycount = 10;
                    audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                    Log.i("mf.audio.record", "mAudioRecord.getState() " + audioRecord.getState());
                    // retry while the recorder stays uninitialized
                    while (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED && trycount > 0) {
                        if (--trycount > 0) {
                            // Frees the failed recorder's native resources before the next attempt
                            // builds another.
                            audioRecord.release();
                            ByteUtils.sleep(500);
                            Log.e("mf.audio.record", "new AudioRecord  trycount=" + String.valueOf(trycount));
                            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If construction throws, the read below throws too. The outer catch then
                    // still lets state reach 2.
                    audioRecord = null;
                }
                if (audioRecord != null) {
                    try {
                        // On a recorder that never initialized, startRecording throws
                        // IllegalStateException, which is caught here, and the reads below then
                        // only return error codes until recording is cleared.
                        audioRecord.startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set to 1 whether or not startRecording succeeded.
                AudioRecorder.state = 1;
                // The recording flag must already be true when the thread starts, or it stops
                // right away.
                while (recording) {
                    // read blocks until it has up to bufferSizeLoc samples or fails; a negative
                    // result is an error code and is skipped, as is 0.
                    int count = audioRecord.read(buffer, 0, bufferSizeLoc);
                    if (count > 0) {
                        // Copied because buffer is reused on every read, while saved chunks keep
                        // their own data.
                        short[] chunk = new short[count];
                        System.arraycopy(buffer, 0, chunk, 0, count);
                        // Never reset here, so the count keeps growing across recordings.
                        AudioRecorder.totalSamples += count;
                        // The list's lock is held only for the add, which matches stopRecord,
                        // where the same lock is held while the list is read and cleared.
                        if (AudioRecorder.saveEnabled) synchronized (AudioRecorder.savedChunks) {
                            AudioRecorder.savedChunks.add(chunk);
                        }
                        // Decoding runs on this thread, so a slow decode delays the next read.
                        AudioRecorder.decodeSamples(chunk);
                    }
                }

                try {
                    int recorderState = audioRecord.getState();
                    if (recorderState == AudioRecord.STATE_INITIALIZED) {
                        audioRecord.stop();
                        // Polls in 100 ms steps with no limit, so release waits until the recorder
                        // reports stopped.
                        while (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                            Log.w("mf.audio.record", " wait ! AudioRecord.RECORDSTATE_STOPPED ");
                            ByteUtils.sleep(100);
                        }
                    } else {
                        Log.w("mf.audio.record", "stop mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED");
                    }
                    audioRecord.release();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Throwable e3) {
                Log.e("mf.audio.record", e3.toString());
            }
            // Set after every path, including throws, because stopRecord waits for state 2.
            AudioRecorder.state = 2;
        }
    }

    /**
     * An int, so at 44100 samples per second it wraps after about 13.5 hours of total recording.
     */
    public static int totalSamples = 0;
    public static int  sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static ConcurrentLinkedQueue<short[]> sampleQueue = new ConcurrentLinkedQueue<>();
    /**
     * Takes decoded bytes one boxed Byte at a time; as a ConcurrentLinkedQueue it can be polled by
     * another thread while the record thread adds to it.
     */
    public static ConcurrentLinkedQueue<Byte> byteQueue = new ConcurrentLinkedQueue<>();
    public static volatile boolean recording = false;
    /**
     * 0 idle, 1 reading, 2 finished; volatile so that stopRecord sees the record thread's writes.
     */
    public static volatile int state = 0;
    public static boolean saveEnabled = false;
    public static int decodeMode = 1;
    public static boolean decodeDone = false;
    public static int[] decodeParams = new int[]{1, 0};
    /**
     * Every access here and in RecordThread synchronizes on the list itself.
     */
    public static ArrayList<short[]> savedChunks=new ArrayList<short[]>();
    /**
     * Returns at once if not recording. Otherwise it waits up to 100 × 300 ms = 30 s for state 2,
     * then goes on whether or not the thread finished.
     */
    public static void stopRecord() {
        if (recording == false) {
            return;
        }
        recording = false;
        int trycount = 100;
        // wait for the record thread to finish
        while (true) {
            int currentState = state;
            if ((currentState == 2) || trycount <= 0) {
                break;
            }
            ByteUtils.sleep(300);
            Log.i("mf.audio.record", "stopRecord wait status " + state);
            trycount --;
        }
        if (saveEnabled) synchronized (savedChunks) {
            byte[] buffer;
            int idx = 0;

            // The size is taken once, and both passes below use chunkCount, so they cover the same
            // chunks.
            int chunkCount = savedChunks.size();
            int sampleCount=0;
            for (int i = 0; i < chunkCount; i++) {
                sampleCount = sampleCount + savedChunks.get(i).length;
            }
            // Each sample takes two bytes. For example, chunks of 1024 and 512 samples give 3072
            // bytes.
            int buflen = sampleCount*2;
            buffer=new byte[buflen];
            if(chunkCount != savedChunks.size())
                Log.w("mf.audio.record","save error");

            // little-endian 16-bit samples
            for (int i = 0;i < chunkCount; i++){
                short[] chunk = savedChunks.get(i);
                for (int j = 0; j < chunk.length; j++) {
                    // Example: sample 0x1234 is stored as 0x34 then 0x12; -2 (0xFFFE) is stored as
                    // 0xFE then 0xFF.
                    buffer[idx + 1] = (byte)((chunk[j] >> 8) & 0xff);
                    buffer[idx] = (byte)(chunk[j] & 0xff);
                    idx = idx + 2;
                }
            }
            // The timestamp goes down to the second, so two saves within one second get the same
            // name and the second replaces the first.
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
            Calendar cal = Calendar.getInstance();
            long timeInMillis=cal.getTimeInMillis();
            Date date = new Date(timeInMillis);
            String dateString = formatter.format(date);
            // Concatenating a null String gives the text "null" in the name.
            String filename = FileOper.buildPath("audio", dateString + "-" + null);
            // An empty recording writes no file.
            if(buflen != 0) {
                String waveFile = filename + ".xnv";
                try {
                    FileOutputStream fos = new FileOutputStream(waveFile, false);
                    Log.w("MfAudioMisc", "saveWaveFile:" + waveFile + " " + String.valueOf(buflen));
                    fos.write(buffer);
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Chunks are cleared even when nothing was written.
            savedChunks.clear();
        }
        // Reset to 0 whatever state the thread reached.
        state = 0;
    }

    /**
     * Runs the native decoder over one chunk; the code treats lenInfoArray[0] as the number of
     * valid bytes the call left in bufferByte.
     */
    public static void decodeSamples(short[] buf) {
        // At most 4096 decoded bytes are taken from one call.
        byte[] bufferByte = new byte[4096];
        int[] lenInfoArray = new int[]{0};
        // The mode index is decodeParams[0] - 1, which is 0 by default. It must match the index
        // given in initDecoder.
        int n = NativeAudioDecode.decode_mode_proc(decodeParams[0] - 1, buf, buf.length, bufferByte, lenInfoArray);
        if (n == 1) {
            // Only ever set here, never cleared.
            decodeDone = true;
        }
        int lenInfo = lenInfoArray[0];
        if (lenInfo > 0) {
            for (int i = 0; i < lenInfo; i++) {
                // Bytes are queued in decoded order.
                byteQueue.add(bufferByte[i]);
            }
            Log.d("mf.audio.record", "recv data1:" + lenInfo);
        }
    }

    /**
     * Must run before decodeSamples. RecordThread calls it before it opens the recorder.
     */
    public static void initDecoder() {
        // decodeMode and decodeParams are read at call time, so they must be set before the record
        // thread starts.
        Log.w("mf.audio.record", "decodeModeInit " + (decodeParams[0] - 1) + " " + decodeMode);
        NativeAudioDecode.decode_mode_init(decodeParams[0] - 1, decodeMode);
    }
}
