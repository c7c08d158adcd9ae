package app.net.cache;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 풀에서 빌린 버퍼를 사용하는 바이트 출력 스트림
 */
public class PooledByteStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteStream(ByteArrayPool bytePool, int i) {
        this.pool = bytePool;
        // At least 256 bytes are borrowed, so a requested size of 0 or 10 still gets a 256-byte
        // buffer.
        buf = bytePool.getBuf(Math.max(i, 256));
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public final void ensureCapacity(int i) {
        int count = this.count;
        // Example: count 200 plus 100 new bytes in a 256-byte buffer borrows 600 bytes and returns
        // the old buffer.
        if (count + i > this.buf.length) {
            // 필요한 크기의 두 배를 풀에서 빌려 기존 내용을 옮긴다
            byte[] newBuf = this.pool.getBuf((count + i) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    @Override
    public synchronized void write(int i) {
        ensureCapacity(1);
        super.write(i);
    }

    @Override
    public synchronized void write(byte[] bArr, int i, int i2) {
        // Growing first keeps super.write inside the pooled buffer.
        ensureCapacity(i2);
        super.write(bArr, i, i2);
    }
}
