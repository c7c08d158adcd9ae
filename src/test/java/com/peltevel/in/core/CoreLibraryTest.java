/*
 * Checks the third-party building blocks the app relies on: Base64 encoding with and without MIME
 * line wrapping, Volley's cache-lifetime parsing and pooled output stream, and loading Lottie
 * compositions from assets and streams, including broken and missing input. Each test is
 * independent and needs only the app context from AppTestBase.
 */
package com.peltevel.in.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import com.peltevel.in.AppTestBase;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.animation.AssetCompositionLoader;
import app.animation.InputStreamCompositionLoader;
import app.codec.mime.Base64MimeEncoder;

public class CoreLibraryTest extends AppTestBase {
    @Test
    public void base64EncodersPadAndWrapLines() {
        assertEquals("aGVsbG8=", new String(Base64.encode("hello".getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII));
        assertEquals("aGk=", Base64MimeEncoder.encode("hi".getBytes(StandardCharsets.US_ASCII)));
        // 46 bytes is 15 groups of three plus one left over. The 45 whole bytes give 60
        // characters, which fill exactly one line, so CRLF sits at index 60. The last byte becomes
        // a padded four-character group starting at index 62.
        byte[] data = new byte[46];
        Arrays.fill(data, (byte) 'a');
        String mime = Base64MimeEncoder.encode(data);
        assertEquals(60, mime.indexOf("\r\n"));
        assertEquals("YWFh", mime.substring(0, 4));
        assertEquals("YQ==", mime.substring(62));
    }

    @Test
    public void cacheLifetimeComesFromTheHeaders() {
        Map<String, String> headers = new HashMap<>();
        // max-age sets softTtl to now plus 60 s, and stale-while-revalidate adds 30 s on top of
        // that for ttl.
        headers.put("Cache-Control", "max-age=60, stale-while-revalidate=30");
        headers.put("ETag", "v1");
        long before = System.currentTimeMillis();
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(new NetworkResponse("body".getBytes(StandardCharsets.UTF_8), headers));
        assertEquals("v1", entry.etag);
        assertEquals(30_000, entry.ttl - entry.softTtl);
        // A delta of 1000 ms allows for the clock moving between reading before and parsing the
        // headers.
        assertEquals(60_000, entry.softTtl - before, 1_000);

        // must-revalidate removes the stale window, so ttl collapses onto softTtl.
        headers.put("Cache-Control", "max-age=60, must-revalidate");
        entry = HttpHeaderParser.parseCacheHeaders(new NetworkResponse(new byte[0], headers));
        assertEquals(entry.softTtl, entry.ttl);

        headers.put("Cache-Control", "no-store");
        // no-store means no cache entry at all, so the parser returns null.
        assertNull(HttpHeaderParser.parseCacheHeaders(new NetworkResponse(new byte[0], headers)));
    }

    @Test
    public void pooledStreamGrowsAndKeepsWhatWasWritten() throws Exception {
        // The initial capacity of 4 is smaller than the 29-byte write, so the stream must grow and
        // carry the earlier bytes over.
        PoolingByteArrayOutputStream stream = new PoolingByteArrayOutputStream(new ByteArrayPool(1024), 4);
        byte[] data = "a longer text than four bytes".getBytes(StandardCharsets.US_ASCII);
        stream.write(data, 0, data.length);
        stream.write('!');
        assertEquals("a longer text than four bytes!", stream.toString());
        stream.close();
    }

    @Test
    public void compositionLoadersParseTheAppsAnimations() throws Exception {
        LottieResult<LottieComposition> fromAsset = new AssetCompositionLoader(app, "lottie_success.json", "success").call();
        assertNotNull(fromAsset.getValue());
        // The asset animation lasts 1000 ms, with a tolerance of 1 ms for float rounding.
        assertEquals(1000, fromAsset.getValue().getDuration(), 1);
        // Malformed JSON and a missing asset are reported through the result's exception rather
        // than thrown, so the value stays null.
        LottieResult<LottieComposition> broken = new InputStreamCompositionLoader(
                new ByteArrayInputStream("{not json".getBytes(StandardCharsets.UTF_8)), "broken").call();
        assertNull(broken.getValue());
        assertNotNull(broken.getException());
        assertNotNull(new AssetCompositionLoader(app, "missing.json", "missing").call().getException());
    }
}
