package app.net.cache;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 캐시 관련 정보가 추가 된 VolleyRequest
 */
public class CachingRequest extends Request {

    public final Object lock = new Object();

    public Response.Listener<String> listener;

    public CachingRequest(int i, String str, Response.Listener<String> listener2, Response.ErrorListener errorListener) {
        super(i, str, errorListener);
        this.listener = listener2;
    }

    @Override
    public void deliverResponse(Object obj) {
        Response.Listener<String> responseListener;
        String str = (String) obj;
        synchronized (this.lock) {
            responseListener = this.listener;
        }
        if (responseListener != null) {
            responseListener.onResponse(str);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String str;
        try {
            // An unsupported charset name falls back to the platform default charset.
            str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException unused) {
            str = new String(networkResponse.data);
        }
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> map = networkResponse.headers;
        // A missing Date header leaves serverDate at 0, which turns off the Expires-based lifetime
        // below.
        long serverDate = map.get("Date") != null ? HttpHeaderParser.parseDateAsEpoch(map.get("Date")) : 0;
        String str2 = map.get("Cache-Control");
        boolean hasCacheControl = false;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean mustRevalidate = false;
        if (str2 != null) {
            hasCacheControl = true;
            String[] split = str2.split(",");
            for (int i = 0; i < split.length; i++) {
                String trim = split[i].trim();
                if (trim.equals("no-cache") || trim.equals("no-store")) {
                    // 캐시하지 않는 응답
                    return Response.success(str, null);
                } else if (trim.startsWith("max-age=")) {
                    try {
                        // A malformed value is ignored and the earlier value, initially 0, is
                        // kept.
                        maxAge = Long.parseLong(trim.substring(8));
                    } catch (Exception unused2) {
                    }
                } else if (trim.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(trim.substring(23));
                    } catch (Exception unused3) {
                    }
                } else if (trim.equals("must-revalidate") || trim.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        long expires = map.get("Expires") != null ? HttpHeaderParser.parseDateAsEpoch(map.get("Expires")) : 0;
        long lastModified = map.get("Last-Modified") != null ? HttpHeaderParser.parseDateAsEpoch(map.get("Last-Modified")) : 0;
        String etag = map.get("ETag");
        long softExpire;
        long finalExpire;
        if (hasCacheControl) {
            // Cache-Control takes precedence over Expires even without max-age, which leaves
            // softTtl at now. Example: max-age=60 and stale-while-revalidate=30 give softTtl
            // now+60 s and ttl now+90 s.
            softExpire = currentTimeMillis + (maxAge * 1000);
            if (mustRevalidate) {
                // must-revalidate and proxy-revalidate remove the stale window, so ttl equals
                // softTtl.
                finalExpire = softExpire;
            } else {
                finalExpire = (staleWhileRevalidate * 1000) + softExpire;
            }
        } else {
            finalExpire = 0;
            if (serverDate > 0 && expires >= serverDate) {
                // Adds the server's own Expires-minus-Date span to local time, so client clock
                // offset does not shift it. Example: Expires 300 s after Date gives now+300000 ms.
                softExpire = currentTimeMillis + (expires - serverDate);
                finalExpire = softExpire;
            } else {
                // Without Date, or with Expires before Date, both TTLs stay 0.
                softExpire = 0;
            }
        }
        Cache.Entry cacheEntry = new Cache.Entry();
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = etag;
        cacheEntry.softTtl = softExpire;
        cacheEntry.ttl = finalExpire;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.responseHeaders = map;
        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
        return Response.success(str, cacheEntry);
    }
}
