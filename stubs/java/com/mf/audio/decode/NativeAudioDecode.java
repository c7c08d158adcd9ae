package com.mf.audio.decode;

/**
 * Stand-in for the audio-jack reader's native decoder (a .so that can't be had). It decodes no
 * audio: every call reports no decoded bytes, so nothing arrives over the audio channel.
 */
public class NativeAudioDecode {

    public static void decode_mode_init(int index, int mode) {
    }

    /** Returns 1 when a frame was completed; outLen[0] is the count of decoded bytes in out. */
    public static int decode_mode_proc(int index, short[] pcm, int count, byte[] out, int[] outLen) {
        outLen[0] = 0;
        return 0;
    }
}
