/*
 * Reads the BlueSocket's input stream into its shared data buffer and frames packets of the form
 * 'A', 'F', a two-byte big-endian length, then bytes up to a total of that length plus 6. When a
 * packet is complete, it sends message 3, sets bufDataSize to the bytes held and resets the
 * counters. Bytes read while bufDataSize is nonzero are not stored, so the consumer must set it
 * back to 0 to receive the next packet. A read error or end of stream clears the socket's streams
 * and flags and ends the thread.
 */
package app.swipe;

import android.util.Log;

import common.util.text.ReaderTextUtils;

import java.io.IOException;

public final class SocketReadThread extends Thread {
    public BlueSocket connection;
    public byte[] buffer = new byte[1024];

    public final void run() {
        // Starts with an empty buffer and no pending packet.
        this.connection.reading = true;
        this.connection.bufDataSize = 0;
        this.connection.readCount = 0;
        this.connection.dataLen = 0;

        outer:
        while (true) {
            // Checked once per packet, so clearing connected or reading stops the thread only
            // after the current packet or read finishes.
            if (!this.connection.connected || !this.connection.reading) {
                return;
            }

            try {
                // Keeps reading until a complete packet has been handed over
                while (true) {
                    Log.d("BlueSocket", "starting receive data...");

                    int len = this.connection.inputStream.read(this.buffer, 0, 1024);
                    // End of stream goes through the same cleanup as a read error.
                    if (len < 0) {
                        throw new IOException("end of stream");
                    }

                    Log.d("BlueSocket", "len::" + len + ">>>miBufDataSite::" + this.connection.bufDataSize);
                    // Data is only appended while bufDataSize is 0, that is, while no finished
                    // packet is waiting for the consumer.
                    if (len > 0 && this.connection.bufDataSize == 0) {
                        this.connection.readCount += len;
                        // Grows by 1024 bytes at a time, which is enough since one read brings at
                        // most 1024. With bufferSize 1024, readCount 1000 and a 500-byte read,
                        // readCount 1500 triggers a new 2048-byte array holding the old 1024.
                        // bufferSize is static, so the larger size carries over to every
                        // BlueSocket.
                        if (this.connection.readCount > BlueSocket.bufferSize) {
                            byte[] oldData = new byte[BlueSocket.bufferSize];
                            System.arraycopy(this.connection.data, 0, oldData, 0, BlueSocket.bufferSize);
                            this.connection.data = new byte[BlueSocket.bufferSize += 1024];
                            System.arraycopy(oldData, 0, this.connection.data, 0, BlueSocket.bufferSize - 1024);
                        }

                        // New bytes go right after those already held.
                        System.arraycopy(this.buffer, 0, this.connection.data, this.connection.readCount - len, len);
                        // The header is only read once at least 5 bytes are in.
                        if (this.connection.readCount >= 5) {
                            byte[] data;
                            // The header is parsed once per packet, while dataLen is still 0.
                            if (this.connection.dataLen == 0) {
                                data = this.connection.data;
                                byte b1 = data[0],
                                        b2 = data[1],
                                        b3 = data[2],
                                        b4 = data[3];

                                // Packet header is "AF" followed by a two-byte big-endian length
                                if (((char) (b1 & 255)) != 'A' || ((char) (b2 & 255)) != 'F') {
                                    // A bad header discards everything read so far, and the next
                                    // read starts a new packet.
                                    this.connection.dataLen = 0;
                                    this.connection.readCount = 0;
                                } else {
                                    char lenH = (char) (b3 & 255);
                                    char lenL = (char) (b4 & 255);
                                    Log.d("BlueSocket", ReaderTextUtils.newBuilder("lenH::").append((int) lenH).append(">>>lenL::").append((int) lenL).toString());

                                    // Example: 'A', 'F', 0x01, 0x02 gives dataLen 0x0102 = 258, so
                                    // the packet is complete at 264 bytes.
                                    this.connection.dataLen = lenL + (lenH << 8);

                                    Log.d("BlueSocket", "dataLen::" + this.connection.dataLen);

                                    if (this.connection.readCount >= this.connection.dataLen + 6) {
                                        this.connection.packetComplete = true;
                                    } else {
                                        this.connection.packetComplete = false;
                                    }
                                }
                            }

                            // If the packet was complete on the read that parsed the header, it
                            // goes straight to delivery; otherwise later reads keep appending
                            // until readCount reaches dataLen + 6.
                            if (this.connection.packetComplete) {
                                this.connection.packetComplete = false;
                            } else {
                                if (this.connection.dataLen == 0) {
                                    continue;
                                }

                                if (this.connection.readCount < this.connection.dataLen + 6) {
                                    continue;
                                }

                                this.connection.dataLen = 0;
                            }

                            // Raises message 3 for the finished packet.
                            this.connection.sendMessage((byte) 3);

                            // Running total of bytes delivered over the socket's lifetime.
                            this.connection.totalRead += (long) this.connection.readCount;

                            if (this.connection.data != null) {
                                Log.d("BlueSocket", "iReadCnt::" + this.connection.readCount);

                                // bufDataSize takes the whole readCount, so bytes past dataLen + 6
                                // that came in the same read are handed over with this packet.
                                this.connection.bufDataSize = this.connection.readCount;
                                this.connection.readCount = 0;
                                this.connection.dataLen = 0;
                                this.connection.waitingResponse = false;
                            }
                            // Goes back to the outer check of connected and reading before the
                            // next packet.
                            continue outer;
                        }
                    }
                }
            } catch (IOException e) {
                Log.e("BlueSocket", ReaderTextUtils.newBuilder("IOException e").append(e.toString()).toString());
                // Drops the streams and socket and clears both flags, so other users see the link
                // as down; the thread then ends.
                this.connection.inputStream = null;
                this.connection.outputStream = null;
                this.connection.bluetoothSocket = null;
                this.connection.connected = false;
                this.connection.reading = false;
            }
            return;
        }
    }

    public SocketReadThread(BlueSocket socket) {
        super();
        this.connection = socket;
        // Runs at the highest thread priority.
        this.setPriority(Thread.MAX_PRIORITY);
    }
}
