package app.swipe;

import android.content.Context;

/**
 * Byte transport; write and read return counts of bytes handled.
 */
public interface CommChannel {
   boolean connect(String address);

   void disconnect();

   void clear();

   int write(byte[] buffer, int offset, int length);

   int read(byte[] buffer, int offset, int length);

   int available();

   boolean isConnected();

   void init(Context context);

   void destroy();
}
