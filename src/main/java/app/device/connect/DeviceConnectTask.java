/*
 * Connects to a POS device on a background thread when it is not already connected, then sets the
 * device clock and reads its identity. It builds a key=value connect string from the shared
 * ParamParser presets or the selected address, then calls DeviceComm.comm.connect. For audio links
 * it sends a parameter command before the date command. Any failure in either command disconnects
 * through PosController. On success it updates the outer screen's status, stores the device id it
 * read, and starts DeviceInfoTask with that id.
 */
package app.device.connect;

import android.util.Log;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;

import app.swipe.ByteUtils;
import app.swipe.Command;
import app.swipe.ConnectType;
import app.swipe.DeviceComm;
import app.swipe.ErrorCode;
import app.swipe.ParamParser;
import app.swipe.PosController;
import app.swipe.Reply;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * POS 기기에 연결하고 날짜를 설정한 뒤 기기 정보를 읽는다
 */
public final class DeviceConnectTask implements Runnable {

    /**
     * Callback whose outer screen supplies the selected address and receives the status text and
     * device id.
     */
    public final MATMKeyInjectionScreen.ConnectCallback screen;

    public DeviceConnectTask(MATMKeyInjectionScreen.ConnectCallback screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Locale of the shared PosController, used below to format the device date.
        Locale locale = PosController.locale;
        // The task does nothing at all when a link is already open, so the status text and device
        // id are left unchanged.
        if (!DeviceComm.comm.isConnected()) {
            String address = this.screen.outer.selectedAddress;
            ConnectType audioType = ConnectType.AUDIO;
            Log.d("Controler", ">>>>>>connectPos");
            final long currentTimeMillis = System.currentTimeMillis();
            Log.i("Controler", "connectPos  start ticks=" + currentTimeMillis);
            String connectParams;
            // Only an audio link with an empty address takes its parameters from a preset. An
            // audio link with an explicit address falls to the else branch and passes that address
            // through unchanged.
            if (DeviceComm.getConnectType() == ConnectType.AUDIO && address.length() == 0) {
                final String presetKey = ParamParser.getPresetKey();
                if (ParamParser.presets.containsKey(presetKey)) {
                    final int[] preset = ParamParser.presets.get(presetKey);
                    int[] defaults = ParamParser.defaults;
                    // 기본값과 다른 항목만 파라미터 문자열에 넣는다
                    if (preset[0] != defaults[0]) {
                        // Each differing entry adds "name=value " with a trailing space. For
                        // example, if only preset[1]=3 and preset[5]=2 differ, the string is
                        // "sendleading=3 termtype=2 ".
                        connectParams = "setBpsBase=" + preset[0] + " ";
                    } else {
                        connectParams = "";
                    }
                    if (preset[1] != defaults[1]) {
                        connectParams = connectParams + "sendleading=" + preset[1] + " ";
                    }
                    if (preset[2] != defaults[2]) {
                        connectParams = connectParams + "sendleading2=" + preset[2] + " ";
                    }
                    if (preset[3] != defaults[3]) {
                        connectParams = connectParams + "leadingnumber=" + preset[3] + " ";
                    }
                    if (preset[4] != defaults[4]) {
                        connectParams = connectParams + "dflag0=" + preset[4] + " ";
                    }
                    if (preset[5] != defaults[5]) {
                        connectParams = connectParams + "termtype=" + preset[5] + " ";
                    }
                    if (preset[6] != defaults[6]) {
                        connectParams = connectParams + "nMaxVolume=" + preset[6] + " ";
                    }
                    if (preset[7] != defaults[7]) {
                        connectParams = connectParams + "nfudu=" + preset[7] + " ";
                    }
                    if (preset[8] != defaults[8]) {
                        connectParams = connectParams + "npacklen=" + preset[8] + " ";
                    }
                    if (preset[9] != defaults[9]) {
                        connectParams = connectParams + "nsendpacksize=" + preset[9] + " ";
                    }
                    if (preset[10] != defaults[10]) {
                        connectParams = connectParams + "audioSource=" + preset[10] + " ";
                    }
                    if (preset[11] != defaults[11]) {
                        connectParams = connectParams + "sendmode=" + preset[11] + " ";
                    }
                } else {
                    // With no preset for this key, the empty address is used as is.
                    connectParams = address;
                }
                // Logs only when the preset produced something other than the original address.
                if (connectParams.compareTo(address) != 0) {
                    Log.w(ParamParser.logTag, presetKey + "->" + connectParams);
                }
            } else {
                // A Bluetooth address that does not already carry a "mac" key is wrapped. For
                // example, "X" becomes "mac=X " and, if a mac preset exists, "mac=X type=N ".
                if (DeviceComm.getConnectType() == ConnectType.BLUETOOTH && !ParamParser.parseParams(address).containsKey("mac")) {
                    final String presetKey = ParamParser.getPresetKey();
                    int[] macPreset;
                    if (ParamParser.macPresets.containsKey(presetKey)) {
                        macPreset = ParamParser.macPresets.get(presetKey);
                    } else {
                        macPreset = null;
                    }
                    address = "mac=" + address + " ";
                    if (macPreset != null) {
                        address = address + "type=" + macPreset[0] + " ";
                    }
                    Log.w(ParamParser.logTag, presetKey + "->" + address);
                }
                connectParams = address;
            }
            // Shared flag, cleared before each connect attempt.
            DeviceComm.packageReceived = false;
            long connectStart = System.currentTimeMillis();
            boolean connected = DeviceComm.comm.connect(connectParams);
            Log.d("MessageComm", "comm.connect(address) = ret:" + connected);
            Log.d("MessageComm", "comm.connect(address) = " + (System.currentTimeMillis() - connectStart));
            Log.d("Controler", "connectPos:" + connected);
            // Waits one second after connect, whether or not it succeeded, before any command is
            // sent.
            ByteUtils.sleep(1000L);
            if (connected) {
                boolean cancelled;
                if (DeviceComm.getConnectType() == audioType) {
                    // Reads the parameters back from the connect string, so values left out
                    // because they matched the defaults fall back here.
                    Map<String, String> map = ParamParser.parseParams(connectParams);
                    final Command command = new Command(7594);
                    // The payload is two shorts then two bytes. leadingnumber falls back to
                    // defaults[3], while npacklen, nfudu and termtype fall back to 0.
                    command.putShort((short) (map.containsKey("leadingnumber") ? Integer.parseInt(map.get("leadingnumber"))
                            : ParamParser.defaults[3]));
                    if (map.containsKey("npacklen")) {
                        command.putShort((short) Integer.parseInt(map.get("npacklen")));
                    } else {
                        command.putShort((short) 0);
                    }
                    if (map.containsKey("nfudu")) {
                        command.putByte((byte) Integer.parseInt(map.get("nfudu")));
                    } else {
                        command.putByte((byte) 0);
                    }
                    if (map.containsKey("termtype")) {
                        command.putByte((byte) Integer.parseInt(map.get("termtype")));
                    } else {
                        command.putByte((byte) 0);
                    }
                    // Only a CANCEL result stops the sequence. Any other result, including other
                    // errors, still proceeds to the date step.
                    cancelled = DeviceComm.sendAndReceive(command, 1000).getResult() == ErrorCode.CANCEL;
                } else {
                    cancelled = false;
                }
                if (!cancelled) {
                    // 기기 시각을 현재 시각으로 맞춘다
                    Date date = new Date();
                    // Produces fourteen digits, year through second. Because these are ASCII
                    // digits, GBK encodes them as fourteen bytes.
                    final String dateTime = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(date);
                    final Command dateCommand = new Command(7428);
                    dateCommand.putBytes(dateTime.getBytes(Charset.forName("GBK")));
                    dateCommand.putByte(PosController.mode);
                    final Reply reply = DeviceComm.sendAndReceive(dateCommand, 5000);
                    ErrorCode retCode = reply.getResult();
                    // The status byte is read only on NOERROR with more than two bytes left
                    // unread. Otherwise it is 0, so a short successful reply still counts as
                    // connected.
                    byte status = retCode == ErrorCode.NOERROR && reply.position < reply.length - 2 ? reply.readByte() : (byte) 0;
                    Log.d("Controler", "connectPos SetDatetime:" + retCode);
                    connected = retCode == ErrorCode.NOERROR && status == 0;
                } else {
                    connected = false;
                }
                if (!connected) {
                    // Disconnecting on failure leaves isConnected false, so the next run of this
                    // task tries again from the start.
                    PosController.disconnectPos();
                }
            }
            Log.i("Controler", "connectPos  " + connected + " ticks=" + (System.currentTimeMillis() - currentTimeMillis));
            if (connected) {
                this.screen.outer.statusText.setText("Device Connected");
                MATMKeyInjectionScreen outer = this.screen.outer;
                // Connection state is checked again before the info request is sent.
                if (DeviceComm.comm.isConnected()) {
                    final Reply posInfo = DeviceComm.sendCommand(new Command(32776));
                    ErrorCode retCode = posInfo.getResult();
                    Log.d("Controler", "readPosInfo getCmd:" + posInfo.getCommand());
                    Log.d("Controler", "readPosInfo commResult:" + retCode);
                    String deviceId;
                    // The reply is accepted only if it succeeded and echoes the same command code.
                    if (retCode == ErrorCode.NOERROR && posInfo.getCommand() == 32776) {
                        // Fields are read in their order in the reply. The bytes and strings that
                        // are not kept are read only to move past them.
                        deviceId = posInfo.readString().trim();
                        posInfo.readByte();
                        posInfo.readByte();
                        String version = posInfo.readString();
                        posInfo.readString();
                        posInfo.readString();
                        try {
                            Log.d("Controler", "Controller version:".concat(version));
                            if (version.contains("M60M-READER-V")) {
                                // Takes the four characters after index 13 and drops dots. For
                                // example, "M60M-READER-V1.23" gives "1.23", which becomes 123.
                                // The result is only logged.
                                final String substring = version.substring(13, 17);
                                Log.d("Controler", "Controller versionCode:" + Integer.parseInt(substring.replace(".", "")));
                            }
                        } catch (NumberFormatException ex) {
                            // do nothing
                        }
                    } else {
                        // A failed or mismatched reply leaves the device id null, and
                        // DeviceInfoTask still runs with that null.
                        deviceId = null;
                    }
                    outer.deviceId = deviceId;
                    // The stored device id is passed as the sole argument.
                    outer.new DeviceInfoTask().execute(new String[] {outer.deviceId});
                }
            }
        }
    }
}
