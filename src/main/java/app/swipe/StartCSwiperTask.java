/*
 * Runnable that asks the Bluetooth reader to start reading a card and stores the outcome on the
 * SwipeController. It encodes a maximum count of 3, the timeout, the amount, the current date and
 * a transaction type as five TLV arguments. It frames them with ProtocolUtils.buildPackage under
 * the next BlueManager sequence and calls sendAndReceive with the timeout plus 10. The reply
 * becomes a status under key "0000" plus any TLV tags in controller.replyFields, and then message
 * 1014 is posted on controller.handler.
 */
package app.swipe;

import android.util.Log;

import common.util.text.ReaderTextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 开始刷卡的任务
 *
 */
public final class StartCSwiperTask implements Runnable {

    public final SwipeController controller;


    public final long outTime;

    public StartCSwiperTask(SwipeController controller, long outTime) {
        this.controller = controller;

        this.outTime = outTime;
    }

    @Override
    public final void run() {
        // With no BlueManager, only an error is logged: replyFields is left as it was and no
        // handler message is sent.
        if (controller.blueManager != null) {
            String amount = controller.amount;
            // The long timeout is narrowed to int; it is both encoded in the packet and passed,
            // plus 10, to sendAndReceive.
            int outTimes = (int) outTime;
            int transType = controller.transType;
            HashMap<String, String> data = ReaderTextUtils.logNewMap("BlueManager", "startCSwiper...");


            BlueManager blueManager = controller.blueManager;
            blueManager.nextSequence();

            String amountStr;
            String transTypeStr;
            String outTimeStr;

            String inputMaxcountStr = String.format("%02d", 3);
            // The timeout is sent as one hex byte: 60 gives "3c", 5 gives "05", and 300 gives
            // "12c", which is cut to its low byte "2c"; hexToBytes accepts the lowercase digits.
            String inputOutTime = Integer.toHexString(outTimes);
            int len = inputOutTime.length();
            if (len == 1) {
                inputOutTime = "0" + inputOutTime;
            } else if (len > 2) {
                inputOutTime = inputOutTime.substring(len - 2);
            }
            String inputAmount = "000000000000";

            // A null or empty amount sends twelve zeros; otherwise "8.99" becomes "000000000899".
            if (amount != null && amount.length() != 0) {
                inputAmount = ProtocolUtils.formatAmount(amount);
            }
            amountStr = inputAmount;

            String dateStr = BlueManager.dateFormat.format(new Date());

            String inputTransType = "00";
            // transType 4 is sent as "31", every other type as "00".
            if (transType == 4) {
                inputTransType = "31";
            }
            transTypeStr = inputTransType;
            outTimeStr = inputOutTime;
            String argsStr = BlueManager.buildTlv("01", inputMaxcountStr)
                    + BlueManager.buildTlv("02", outTimeStr)
                    + BlueManager.buildTlv("03", amountStr)
                    + BlueManager.buildTlv("04", dateStr)
                    + BlueManager.buildTlv("05", transTypeStr);
            byte[] argsHex = ProtocolUtils.hexToBytes(argsStr);
            blueManager.lastPacket = ProtocolUtils.buildPackage('\u00d1', '!', blueManager.sequence, argsHex);
            byte[] receiveRes = blueManager.sendAndReceive(blueManager.lastPacket, outTimes + 10);
            ReaderTextUtils.logHex(receiveRes, ReaderTextUtils.newBuilder("receiveRes::"), "BlueManager");


            if (receiveRes != null) {
                // A bare two-byte ASCII "07" reply maps to status 0002.
                if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
                    data.put("0000", "0002");
                } else {
                    if (receiveRes.length > 5) {
                        // Bytes 1 and 2 are tested for the pair 0x1D 0x08, and bytes 4 and 5 carry
                        // the status as two ASCII digits.
                        byte marker1 = receiveRes[1], marker2 = receiveRes[2];
                        byte status1 = receiveRes[4], status2 = receiveRes[5];

                        if ((char) marker1 == '\u001d' && (char) marker2 == '\b') {
                            if ((char) status1 != '0' || (char) status2 != '0') {
                                data.put("0000", "0001");
                            } else {
                                data.put("0000", "0007");
                            }
                        } else {
                            if ((char) status1 == '0' && (char) status2 == '0') {
                                data.put("0000", "0000");


                                // TLV data starts at index 6, so a 6-byte reply gives an empty
                                // body and only the status is stored.
                                int copyLen = receiveRes.length - 6;
                                byte[] infoBuff = new byte[copyLen];
                                System.arraycopy(receiveRes, 6, infoBuff, 0, copyLen);

                                ArrayList<FieldInfo> fieldInfos = ProtocolUtils.parseTlv(infoBuff);

                                // Unlike GetPinBlockTask, a malformed TLV body is ignored here and
                                // status 0000 is kept.
                                if (fieldInfos != null) {
                                    Map<String, String> map = ProtocolUtils.toTagMap(fieldInfos);
                                    if (map != null) {
                                        data.putAll(map);
                                    }
                                }

                            } else if ((char) status1 == '0' && (char) status2 == '7') {
                                data.put("0000", "0002");

                            } else if ((char) status1 == '0' && (char) status2 == '8') {
                                data.put("0000", "0006");
                            } else {
                                // Any other status is stored as the hex of its two bytes, so ASCII
                                // '1','2' gives "3132".
                                data.put("0000", ProtocolUtils.toHexString(new byte[]{status1, status2}));
                            }
                        }
                    } else {
                        data.put("0000", "0001");
                    }
                }
            } else {
                data.put("0000", "0001");
            }


            // Every branch above has put a value under "0000" before replyFields is replaced.
            controller.replyFields = data;


            Log.d("CAFSwipeController", "startCSwiper end......");
            controller.handler.sendEmptyMessage(1014);
        } else {
            Log.e("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }
}
