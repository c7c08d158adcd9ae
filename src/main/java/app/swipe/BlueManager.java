/*
 * Sends framed commands to a Bluetooth device over a classic socket or BLE, and unpacks the
 * checked replies. Each command advances sequence, builds a frame with ProtocolUtils.buildPackage,
 * stores it in lastPacket and passes it to sendAndReceive. sendAndReceive picks the transport by
 * bleMode, waits for the reply, checks its declared length and LRC, and returns the payload, null,
 * or the two-byte "07" marker that a classic timeout yields. Discovery state (discovering,
 * foundDevices, callback) is shared with the BlueReceiver built in the constructor. registered
 * records whether that receiver is registered with the context held in contextRef.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

import common.util.text.ReaderTextUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public final class BlueManager {

    /**
     * unregisterReceiver calls get() on this whenever registered is true, so it has to hold the
     * registering context by then.
     */
    public static WeakReference<Context> contextRef;
    /**
     * Cleared by release; nothing else in this class assigns it.
     */
    public static BlueManager instance;

    // 蓝牙适配器
    public BluetoothAdapter adapter;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    /**
     * 是否正在搜索
     */
    public boolean discovering = false;

    /**
     * Selects the transport. When true, sendAndReceive goes through bleDevice's service and
     * stopDiscovery through its scanner. When false, they use classicDevice and the adapter.
     */
    public boolean bleMode = false;
    /**
     * 搜索到的设备列表
     */
    public List<BleDeviceInfo> foundDevices = new ArrayList<>();

    /**
     * Read only when bleMode is true, and sendAndReceive and stopDiscovery use it directly, so it
     * must be set before either is called in BLE mode.
     */
    public BleDevice bleDevice;

    /**
     * Read only when bleMode is false. Each exchange copies the socket's connected flag onto it,
     * and release closes its connection when it is non-null.
     */
    public BlueSocketConnector classicDevice;

    public BroadcastReceiver receiver;

    /**
     * Receives disComplete(0) when discovery ends or is stopped, disComplete(1) for each newly
     * listed device, and disConnected(2, device) on a link drop; the last two come from
     * BlueReceiver.
     */
    public BlueCallback callback;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * BlueReceiver reports a link drop to callback only while this is non-null.
     */
    public BleDeviceInfo connectedDevice;

    public BlueManager() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver keeps a back-reference to this manager; it is built here but not
        // registered, and registered tracks that separately.
        receiver = new BlueReceiver(this);
    }

    /**
     * 取消交易
     *
     * @return tSuccess
     */
    public boolean cancelTrans() {
        Log.d("BlueManager", "cancleTrans()");
        // The sequence is advanced before the frame is built, so the frame carries the new number.
        nextSequence();
        char transType = 0x1D;   //取消交易命令字
        byte[] payload = ProtocolUtils.hexToBytes("00");
        byte[] sendBytes = ProtocolUtils.buildPackage(transType, (char) 0x08, sequence, payload);
        lastPacket = sendBytes;

        // 超时时间10
        byte[] receiveRes = sendAndReceive(lastPacket, 10);

        ReaderTextUtils.logHex(receiveRes, new StringBuilder("receiveRes::"), "BlueManager");
        // True only if the reply echoes 0x1D and 0x08 at bytes 1 and 2 and has ASCII "00" at bytes
        // 4 and 5; null, a short reply and the classic timeout marker "07" all give false.
        return isOkResponse(receiveRes, transType, (char) 0x08);
    }

    /**
     * 获取电子签名数据
     *
     * @param firstValue  标签01的值
     * @param secondValue 标签02的值
     * @return Map<String, String>
     */
    public Map<String, String> getESignatureData(int firstValue, int secondValue) {
        // The "0000" key carries a status. It is "0000" when the reply reports success, "0002" on
        // the timeout marker or a reply code "07", "0006" on code "08", and "0001" for a null
        // reply or anything else.
        HashMap<String, String> map = ReaderTextUtils.logNewMap("BlueManager", "getESignatureData...");
        nextSequence();
        byte[] firstBytes = new byte[2];
        byte[] secondBytes = new byte[2];
        // Each value is cut to two big-endian bytes, so 300 becomes 0x01 0x2C and higher bits are
        // dropped, e.g. 65536 becomes 0x00 0x00.
        firstBytes[0] = (byte) (firstValue >> 8);
        firstBytes[1] = (byte) firstValue;
        secondBytes[0] = (byte) (secondValue >> 8);
        secondBytes[1] = (byte) secondValue;
        String firstHex = ProtocolUtils.toHexString(firstBytes);
        String secondHex = ProtocolUtils.toHexString(secondBytes);
        byte[] payload = ProtocolUtils.hexToBytes(buildTlv("01", firstHex) + buildTlv("02", secondHex));
        lastPacket = ProtocolUtils.buildPackage((char) 0x95, (char) 0x02, this.sequence, payload);
        ReaderTextUtils.logHex(lastPacket, new StringBuilder("sendMsg::"), "BlueManager");
        // A timeout of 0 makes sendAndReceive wait its default 30 seconds.
        byte[] receiveRes = sendAndReceive(lastPacket, 0);
        ReaderTextUtils.logHex(receiveRes, new StringBuilder("receiveRes::"), "BlueManager");
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        // This is the marker sendAndReceive returns on a classic-socket timeout, passed through
        // without any frame check.
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }
        if (receiveRes.length > 5) {
            // Bytes 4 and 5 of the payload hold two ASCII status characters, and the TLV data
            // starts at offset 6.
            byte code0 = receiveRes[4];
            byte code1 = receiveRes[5];
            if (code0 == '0' && code1 == '0') {
                map.put("0000", "0000");
                int tlvLen = receiveRes.length - 6;
                byte[] tlvData = new byte[tlvLen];
                System.arraycopy(receiveRes, 6, tlvData, 0, tlvLen);
                ArrayList<FieldInfo> items = ProtocolUtils.parseTlv(tlvData);
                // When parseTlv or toTagMap returns null, the status stays "0000" and no tag
                // entries are added.
                if (items == null) {
                    return map;
                }
                Map<String, String> tlvMap = ProtocolUtils.toTagMap(items);
                if (tlvMap == null) {
                    return map;
                }
                map.putAll(tlvMap);
                return map;
            }
            if (code0 == '0' && code1 == '7') {
                map.put("0000", "0002");
                return map;
            }
            if (code0 == '0' && code1 == '8') {
                map.put("0000", "0006");
                return map;
            }
            map.put("0000", "0001");
            return map;
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 组装TLV: 标签 + 一字节长度 + 值
     */
    public static String shortTlv(String tag, String value) {
        // The length byte is the hex character count halved, so a 6-character value gets length 3,
        // and an odd count rounds down.
        return tag + ProtocolUtils.toHexString(ProtocolUtils.toBytes(String.valueOf((char) (value.length() / 2)))) + value;
    }

    /**
     * 组装TLV: 标签 + 长度(超长时加81/82前缀) + 值
     */
    public static String buildTlv(String tag, String value) {
        // length counts hex characters, so the encoded length is half of it. A 300-character value
        // gets tag + "81" + one byte for 150, and a 1000-character value gets tag + "82" + 0x01
        // 0xF4 for 500.
        int length = value.length();
        StringBuilder builder;
        String lenHex;
        if (length <= 254) {
            builder = new StringBuilder(tag);
            lenHex = ProtocolUtils.toHexString(ProtocolUtils.toBytes(String.valueOf((char) (length / 2))));
        } else if (256 <= length && length <= 510) {
            builder = new StringBuilder(tag).append("81");
            lenHex = ProtocolUtils.toHexString(ProtocolUtils.toBytes(String.valueOf((char) (length / 2))));
        } else {
            int byteLen = length / 2;
            builder = new StringBuilder(tag).append("82");
            builder.append(ProtocolUtils.toHexString(ProtocolUtils.toBytes(String.valueOf((char) (byteLen >> 8)))));
            lenHex = ProtocolUtils.toHexString(ProtocolUtils.toBytes(String.valueOf((char) (byteLen & 0xff))));
        }
        return builder.append(lenHex).append(value).toString();
    }

    /**
     * 获取下一个序列号并赋值
     */
    public void nextSequence() {
        // Only an exact 0xFF wraps to 0x01. Any other value advances by one, so from the initial 0
        // the sequence runs 1, 2, 3 up to 0xFF and then starts again at 1.
        this.sequence = this.sequence == 0xFF ? (char) 0x01 : (char) (this.sequence + 1);
    }

    public void unregisterReceiver() {
        Log.d("BlueManager", "unRegistReceive...isRegist::" + registered);
        if (registered) {
            contextRef.get().unregisterReceiver(receiver);
        }
        // The flag is cleared even when nothing was registered, so repeated calls only log.
        registered = false;
    }

    /**
     * 发送并接收数据
     *
     * @param sendData 待发送数据
     * @param timeout  超时时间
     * @return 校验通过的数据
     */
    public byte[] sendAndReceive(byte[] sendData, int timeout) {
        byte[] receiveData;
        // A timeout of zero or below falls back to 30 seconds; the classic path hands this value
        // to socket.send and the BLE path to the service call.
        int timeoutSeconds = timeout <= 0 ? 30 : timeout;      // 接收数据最大超时
        if (sendData != null) {
            ReaderTextUtils.logHex(sendData, new StringBuilder("sendBytes::"), "BlueManager");
        } else
            Log.e("BlueManager", "sendBytes is null...");

        if (!bleMode) {
            BlueSocketConnector connector = this.classicDevice;
            BlueSocket socket = connector.connection;
            // The assignment copies the socket's connected flag onto the connector. The exchange
            // then goes ahead only when that flag is true and there is data to send; otherwise the
            // result is null.
            if ((connector.connected = socket.connected) && sendData != null) {
                int sentCount = socket.send(sendData, timeoutSeconds);
                Log.d("ConnectDevice", "l::" + sentCount);
                BlueSocket blueSocket = connector.connection;
                byte[] readData = null;
                if (blueSocket.connected) {
                    Log.d("BlueSocket", "mbReceiveThread::" + blueSocket.reading);
                    // The read thread is started only when the socket is not already reading and
                    // the platform is Honeycomb or later, while the 50 ms pause follows in either
                    // case.
                    if (!blueSocket.reading) {
                        if (BlueSocket.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                            blueSocket.readThread.start();
                        }
                        SystemClock.sleep(50L);
                    }
                    Log.d("BlueSocket", "outTime* 1000::" + blueSocket.outTime * 1000);
                    // 等待数据到达或超时
                    while (blueSocket.bufDataSize <= 0) {
                        SystemClock.sleep(500L);
                        long curTime = System.currentTimeMillis();
                        Log.d("BlueSocket", "curTime::" + curTime);
                        if (curTime - blueSocket.sendTime <= blueSocket.outTime * 1000) {
                            continue;
                        }
                        Log.d("BlueSocket", "超时(curTime - sendTime)>outTime * 1000::"
                                + (curTime - blueSocket.sendTime) + ">" + blueSocket.outTime * 1000);
                        Log.d("BlueSocket", "curTime::" + curTime);
                        Log.d("BlueSocket", "sendTime.in.while::" + blueSocket.sendTime);
                        blueSocket.isTimeOut = true;
                        break;
                    }
                    Log.d("BlueSocket", "isTimeOut::" + blueSocket.isTimeOut);
                    if (blueSocket.isTimeOut) {
                        // A timeout is reported as the two ASCII bytes '0' '7' rather than as
                        // null.
                        readData = new byte[]{'0', '7'};
                    } else {
                        while (blueSocket.connected) {
                            if (blueSocket.bufDataSize > 0) {
                                Log.d("BlueSocket", "miBufDataSite::" + blueSocket.bufDataSize);
                                blueSocket.markReceived((byte) 1);
                                readData = new byte[blueSocket.bufDataSize];
                                for (int i = 0; i < blueSocket.bufDataSize; i++) {
                                    readData[i] = blueSocket.data[i];
                                }
                                // The size, indices and outTime are reset and the buffer is
                                // replaced with a fresh 3072-byte array, so the next exchange
                                // starts empty.
                                blueSocket.bufDataSize = 0;
                                blueSocket.readIndex = 0;
                                blueSocket.writeIndex = 0;
                                BlueSocket.bufferSize = 3072;
                                blueSocket.data = new byte[3072];
                                blueSocket.receiving = false;
                                Log.d("BlueSocket", "set outTime = 0");
                                blueSocket.outTime = 0;
                                break;
                            }
                            SystemClock.sleep(100L);
                        }
                    }
                }
                // The raw reply is also kept on the connector, and a send that reported zero or
                // fewer bytes yields null even if data arrived.
                connector.readBuffer = readData;
                if (sentCount <= 0 || readData == null)
                    receiveData = null;
                else
                    receiveData = readData;
            } else {
                receiveData = null;
            }
        } else {
            BleDevice device = this.bleDevice;
            if (sendData != null) {
                BluetoothLeService service = device.leService;
                if (service == null) {
                    Log.e("BleDevice", "connect(), mBluetoothLeService is null");
                    receiveData = null;
                } else {
                    receiveData = service.c(sendData, timeoutSeconds);
                }
            } else {
                receiveData = null;
            }
        }

        // Both transports meet here: null and the "07" timeout marker return unchanged, skipping
        // the frame checks.
        if (receiveData == null) {
            return null;
        } else if (receiveData.length == 2 && receiveData[0] == '0' && receiveData[1] == '7') {
            return receiveData;
        }
        ReaderTextUtils.logHex(receiveData, new StringBuilder("revBytes::"), "BlueManager");

        if (receiveData.length < 4) {
            Log.d("BlueManager", "revBytes too short::" + receiveData.length);
            return null;
        }
        // Bytes 2 and 3 hold the payload length, high byte first, so 0x01 0x02 gives 258, and the
        // payload starts at byte 4.
        char lenH = (char) (receiveData[2] & 0xff);
        char lenL = (char) (receiveData[3] & 0xff);
        Log.d("BlueManager", "lenH::" + (int) lenH + ">>>lenL::" + (int) lenL);
        int dataLen = lenL + (lenH << 8);
        Log.d("BlueManager", "dataLen::" + dataLen);
        // The reply must hold at least dataLen + 6 bytes (two leading bytes, two length bytes, the
        // payload and two trailing bytes), so a 3-byte payload needs 9.
        if (dataLen + 4 > receiveData.length - 2) {
            Log.d("BlueManager", "dataLen exceeds revBytes length::" + receiveData.length);
            return null;
        }
        byte[] lrcData = new byte[dataLen + 4];
        // The checked span runs from the length bytes to the end of the frame, dataLen + 4 bytes
        // in all.
        System.arraycopy(receiveData, 2, lrcData, 0, dataLen + 4);

        // LRC校验: 除最后一位外逐位异或，与最后一位比较
        String lrcText = new String(ProtocolUtils.toChars(lrcData));
        int length = lrcText.length();
        boolean lrcOk = true;
        // Text shorter than three characters fails the check outright.
        if (length >= 3) {
            String body = lrcText.substring(0, length - 1);
            String lrc = lrcText.substring(length - 1, length);
            char[] chars = body.toCharArray();
            char xor = '\0';
            for (int i = 0; i < length - 2; i++) {
                xor ^= chars[i];
            }
            if (lrc.charAt(0) != xor) {
                lrcOk = false;
            }
        } else {
            lrcOk = false;
        }

        byte[] result = null;
        if (!lrcOk) {
            Log.d("BlueManager", "LRC 校验失败...");
        } else {
            result = new byte[dataLen];
            // Only the payload is returned, without the leading, length and trailing bytes, and a
            // failed check returns null.
            System.arraycopy(receiveData, 4, result, 0, dataLen);
        }
        ReaderTextUtils.logHex(result, new StringBuilder("verifyReVXXX return::"), "BlueManager");
        return result;
    }

    /**
     * Checks a payload from sendAndReceive: bytes 1 and 2 must equal the two command values and
     * bytes 4 and 5 must be ASCII '0' '0'. Null or fewer than 6 bytes fails.
     */
    public static boolean isOkResponse(byte[] receiveRes, char cmd1, char cmd2) {
        if (receiveRes != null && receiveRes.length >= 6) {
            byte[] id = new byte[]{receiveRes[1], receiveRes[2]};
            Log.d("BlueManager", "id::" + ProtocolUtils.toHexString(id));
            if (((char)(id[0] & 0xff)) == cmd1 && ((char)(id[1] & 0xff)) == cmd2) {
                byte[] code = new byte[]{receiveRes[4], receiveRes[5]};
                Log.d("BlueManager", "id::" + ProtocolUtils.toHexString(code));
                if (((char)(code[0] & 0xff)) == '0' && ((char)(code[1] & 0xff)) == '0')
                    return true;
            }
        }
        return false;
    }

    public void stopDiscovery() {
        Log.d("BlueManager", "stopDiscovery...");
        // Does nothing unless discovery is in progress. The flag is cleared first, and callback
        // gets disComplete(0) on both transports; in BLE mode the device listener also gets
        // disComplete(0) before the scan stops.
        if (discovering) {
            discovering = false;
            if (bleMode) {
                BleDevice device = this.bleDevice;
                device.listener.disComplete(0);
                device.scanner.stopScan(device.scanCallback);
            } else {
                adapter.cancelDiscovery();
            }
            callback.disComplete(0);
        }
    }

    /**
     * True while receiver is registered with the context; unregisterReceiver reads it so that it
     * unregisters only once.
     */
    public boolean registered;

    /** Read by BleConnectTask before a classic connect. */
    public static AtomicBoolean connectState = new AtomicBoolean();

    /** Closes the link and the scan receiver; the next SwipeController builds a new manager. */
    public void release() {
        if (classicDevice != null) {
            classicDevice.connection.close();
        }
        unregisterReceiver();
        instance = null;
    }

    /**
     * Starts at 0, so the first command carries 1; every command advances it through nextSequence
     * before building its frame.
     */
    public char sequence = 0x00;

    /**
     * The most recently built frame; each command stores its frame here and then sends this field.
     */
    public byte[] lastPacket = null;

}
