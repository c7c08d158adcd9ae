/*
 * Encodes command frames as audio and plays them through a static AudioTrack, and keeps a
 * headset-plug receiver that decides whether playback may start. buildFrame wraps a command in a
 * framed, checksummed byte array. sendFrame renders that array into devBuffer as a preamble of
 * one-bits, nine symbols per byte via writeByte and writeBit, and a tail, then flushBuffer hands
 * the samples to the track between play and stop. Each symbol is one of four prepared sample
 * arrays, chosen by the bit and the shared level, so level carries over across bytes and across
 * calls. The static context, audioTrack, devBuffer and the four sample arrays must be set before
 * any of this runs.
 */
package app.swipe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public final class AudioPlayer {
    /**
     * Current line level, 0 or 1, left by the last symbol; writeBit reads it to pick the next
     * sample array, and nothing here resets it, so a new frame starts from whatever level the
     * previous one ended on.
     */
    public static int level = 0;
    public static boolean playing = false;
    /**
     * sendFrame writes this many one-bits before the frame bytes and tailCount one-bits after
     * them, so with these defaults a frame of n bytes takes 300 + 9n + 100 symbols.
     */
    public static int preambleCount = 300;
    public static int tailCount = 100;
    public static Context context;
    public static AudioTrack audioTrack;
    public static HeadsetReceiver headsetReceiver;
    /**
     * Target volume as a percent of the music stream maximum; powerOnPlay honours only values
     * above 10 and up to 100, and any other value means full volume.
     */
    public static int volumePercent = 100;
    public static int lastOutput;
    public static int sampleCounter;
    public static int playedBits;
    public static int pendingBits;

    public static short[] oneBitHigh;
    public static short[] oneBitLow;
    public static short[] zeroBitHigh;
    public static short[] zeroBitLow;
    /**
     * Staging buffer for one burst; it must hold every sample written between flushes, because
     * writeSamples indexes it directly and an overflow throws ArrayIndexOutOfBoundsException.
     */
    public static short[] devBuffer;
    /**
     * Next free slot in devBuffer; sendFrame and flushBuffer set it back to 0.
     */
    public static int devBuffIndex;

    /**
     * Expects a frame already built by buildFrame; the whole frame is staged first and only then
     * written to the track in one burst between play and stop.
     */
    public static void sendFrame(byte[] frame) {
        devBuffIndex = 0;

        for(int i = 0; i < preambleCount; i++) {
            AudioPlayer.writeBit(1);
        }

        for(int i = 0; i < frame.length; i++) {
            if(i < frame.length) {
                byte b = i > 0 && i < frame.length - 1 ? frame[i] : frame[i];
                AudioPlayer.writeByte(b);
            }
        }

        for(int i = 0; i < tailCount; i++) {
            AudioPlayer.writeBit(1);
        }
        audioTrack.play();
        AudioPlayer.flushBuffer();
        audioTrack.stop();
    }

    // 0xAA, two length bytes (decode mode in the upper bits), payload, XOR checksum, 0xFF
    public static byte[] buildFrame(byte[] command) {
        int length = command.length;
        // Five framing bytes surround the payload: start, two length bytes, checksum and end, so a
        // 2-byte command gives a 7-byte frame.
        byte[] frame = new byte[command.length + 5];
        frame[0] = -86;
        // The low bits take length >> 8 and the decode mode is added shifted by 6; for length 300
        // and mode 1 this gives 1 + 64 = 65, and frame[2] gets 300 & 0xFF = 44.
        frame[1] = (byte)((length >> 8) + (AudioRecorder.decodeMode << 6));
        frame[2] = (byte)length;
        System.arraycopy(command, 0, frame, 3, command.length);
        byte crc = 0;
        // The checksum covers index 1 up to but not including the checksum slot, that is, both
        // length bytes and the payload; the start byte and end byte are left out.
        for(int i = 1; i < frame.length - 2; i++) {
            crc ^= frame[i];
        }
        frame[frame.length - 2] = crc;
        frame[frame.length - 1] = -1;
        return frame;
    }

    // a 1 keeps the current level, a 0 toggles it
    public static void writeBit(int bit) {
        // Bit values other than 0 and 1 write nothing and leave level unchanged.
        if(bit == 1) {
            if(level == 0) {
                AudioPlayer.writeSamples(oneBitLow, oneBitLow.length);
                level = 0;
            }
            else {
                AudioPlayer.writeSamples(oneBitHigh, oneBitHigh.length);
                level = 1;
            }
        }
        else if(bit == 0) {
            if(level == 0) {
                AudioPlayer.writeSamples(zeroBitHigh, zeroBitHigh.length);
                level = 1;
            }
            else {
                AudioPlayer.writeSamples(zeroBitLow, zeroBitLow.length);
                level = 0;
            }
        }
    }

    // eight bits, least significant first, followed by a parity bit
    public static int writeByte(byte raw) {
        String bitStr = "";
        int sum = 0;
        for(int i = 0; i < 8; i++) {
            // Shifts out bit i, so the lowest bit goes first; for 0x03 the order is
            // 1,1,0,0,0,0,0,0.
            int bit = (raw >> i) & 1;
            writeBit(bit);
            sum += bit;
            bitStr = bit + bitStr;
        }
        // The parity bit makes the total count of ones even: for 0x03 the sum is 2 and a 0
        // follows, for 0x07 the sum is 3 and a 1 follows.
        if(sum % 2 == 0) {
            writeBit(0);
        }
        else {
            writeBit(1);
        }
        // Returns the number of ones among the eight data bits, not counting the parity bit.
        return sum;
    }

    /**
     * Appends the first size samples of buf at devBuffIndex and returns size; nothing reaches the
     * track until flushBuffer runs.
     */
    public static int writeSamples(short[] buf, int size) {
        for(int i = 0; i < size; ++i) {
            devBuffer[devBuffIndex++] = buf[i];
        }
        return size;
    }

    public static void unregisterHeadset() {
        if(AudioPlayer.headsetReceiver != null) {
            try {
                context.unregisterReceiver(AudioPlayer.headsetReceiver);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared whether or not unregistering succeeded, so powerOnPlay reports no headset until
        // registerHeadset runs again.
        AudioPlayer.headsetReceiver = null;
    }

    public static void registerHeadset() {
        // Any exception is printed and swallowed; if registerReceiver itself throws,
        // headsetReceiver stays set even though it was never registered.
        try {
            AudioManager audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            AudioPlayer.headsetReceiver = new HeadsetReceiver(audioManager);  //创建音频状态改变的broadcastreceiver
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);//创建一个IntentFilter,action类型为Intent.ACTION_HEADSET_PLUG
            context.registerReceiver(headsetReceiver, intentFilter); // 注册音频状态改变的broadcastreceiver
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean powerOnPlay() {
        // Playback goes ahead only while a receiver exists and reports a headset plugged;
        // otherwise playing is cleared and false is returned.
        if(AudioPlayer.headsetReceiver != null && (AudioPlayer.headsetReceiver.plugged == true)) {
            AudioManager audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            //音频流类型
            int audioStreamType = AudioManager.STREAM_MUSIC;
            int currentVolume = audioManager.getStreamVolume(audioStreamType);
            int maxVolume = audioManager.getStreamMaxVolume(audioStreamType);
            int newVolume = maxVolume;
            if(volumePercent > 10 && volumePercent <= 100) {
                // Example: a maxVolume of 15 and a volumePercent of 50 give 750 / 100 = 7 by
                // integer division.
                newVolume = (maxVolume * volumePercent) / 100;
            }
            if(Math.abs(currentVolume - newVolume) > 0) {
                //设置音频音量
                audioManager.setStreamVolume(audioStreamType, newVolume,0);
                Log.w("mf.audio.track", "audioManager.setStreamVolume " + String.valueOf(newVolume));
            }
            // Reads the stream volume again after setting it; if it still differs, the volume is
            // raised three steps with the system volume UI shown, and the result is not checked
            // again.
            if(Math.abs(audioManager.getStreamVolume(audioStreamType) - newVolume) > 0) {
                //调整音频音量
                audioManager.adjustStreamVolume(audioStreamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(audioStreamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(audioStreamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                Log.w("mf.audio.track", "audioManager.adjustStreamVolume ");
            }
            AudioPlayer.audioTrack.play();
            // Writes 1000 pairs of a 0 and a 1, so 2000 symbols are staged in devBuffer before the
            // single flush, and the buffer must hold all of them.
            for(int i = 0; i < 1000; ++i) {
                AudioPlayer.writeBit(0);
                AudioPlayer.writeBit(1);
            }
            AudioPlayer.flushBuffer();
            AudioPlayer.audioTrack.stop();
            Log.w("mf.audio.track", "powerOnPlay ");
            AudioPlayer.playing = true;
            return true;
        }

        AudioPlayer.playing = false;
        return false;
    }

    public static void flushBuffer() {
        // Writes only the filled part of devBuffer; the track's return value n is logged but not
        // checked, and the index is reset in any case.
        int n = AudioPlayer.audioTrack.write(AudioPlayer.devBuffer, 0, AudioPlayer.devBuffIndex);
        Log.d("mf.audio.track", "writeDev devBuffIndex=" + String.valueOf(AudioPlayer.devBuffIndex) + " n=" + String.valueOf(n));
        AudioPlayer.devBuffIndex = 0;
    }
}
