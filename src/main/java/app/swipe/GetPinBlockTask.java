/*
 * Runnable that asks the Bluetooth reader for a PIN block and hands the result to the
 * SwipeController. It reads cardType, transType and amount from the controller and builds four TLV
 * arguments. It frames them with ProtocolUtils.buildPackage under the next BlueManager sequence
 * and sends them with sendAndReceive. The reply becomes a status code under key "0000", plus any
 * TLV tags, in controller.replyFields, and then message 1032 is posted on controller.handler.
 */
package app.swipe;

import android.util.Log;

import common.util.text.ReaderTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取PIN块的任务
 *
 */
public final class GetPinBlockTask implements Runnable {
    public final SwipeController controller;

    public GetPinBlockTask(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.blueManager != null) {
            BlueManager blueManager = controller.blueManager;
            CardType cardType = controller.cardType;
            int transType = controller.transType;
            String amount = controller.amount;
            HashMap<String, String> data = ReaderTextUtils.logNewMap("BlueManager", "getPinBlock...");


            // The sequence is advanced before lastPacket is built, since buildPackage embeds
            // blueManager.sequence in the header.
            blueManager.nextSequence();

            int pinMode = 0;
            // cardType must be non-null. Ordinal 1 selects pinMode 1 and all others select
            // 0.
            if (cardType.ordinal() == 1) {
                pinMode = 1;
            }


            int isDeductConditions;
            if (transType == 2) {
                isDeductConditions = 0;
            } else {
                isDeductConditions = 1;
            }

            // Twelve zeros are sent unless transType is 2; then formatAmount turns, for example,
            // "12.5" into "000000001250".
            String formattedAmount = "000000000000";
            if (isDeductConditions == 0) {
                formattedAmount = ProtocolUtils.formatAmount(amount);
            }
            // Each one-byte argument goes char to byte to two hex digits, so 100 becomes "64",
            // pinMode 1 becomes "01" and isDeductConditions 0 becomes "00".
            String arg1 = blueManager.buildTlv("01", ProtocolUtils.toHexString(ProtocolUtils.toBytes(ReaderTextUtils.newBuilder("").append((char) 100).toString())));
            String arg2 = blueManager.buildTlv("02", ProtocolUtils.toHexString(ProtocolUtils.toBytes(ReaderTextUtils.newBuilder("").append((char) pinMode).toString())));
            String arg3 = blueManager.buildTlv("03", ProtocolUtils.toHexString(ProtocolUtils.toBytes(ReaderTextUtils.newBuilder("").append((char) isDeductConditions).toString())));
            String arg4 = blueManager.buildTlv("04", formattedAmount);
            String argsStr = arg1 + arg2 + arg3 + arg4;
            // If argsStr had odd length, hexToBytes would return null and buildPackage would then
            // send the header alone.
            byte[] argsHex = ProtocolUtils.hexToBytes(argsStr);

            blueManager.lastPacket = ProtocolUtils.buildPackage('\u001e', '!', blueManager.sequence, argsHex);

            byte[] receiveRes = blueManager.sendAndReceive(blueManager.lastPacket, 0);
            ReaderTextUtils.logHex(receiveRes, ReaderTextUtils.newBuilder("receiveRes::"), "BlueManager");


            if (receiveRes != null) {
                // A bare two-byte ASCII "07" reply maps to status 0002.
                if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
                    data.put("0000", "0002");
                } else {
                    if (receiveRes.length > 5) {
                        // Bytes 1 and 2 are tested for the pair 0x1D 0x08, and bytes 4 and 5 carry
                        // the status as two ASCII digits, so '0','0' means success.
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


                                // TLV data starts at index 6, right after the status bytes; with a
                                // 6-byte reply copyLen is 0, parseTlv returns an empty list and
                                // only status 0000 is stored.
                                int copyLen = receiveRes.length - 6;
                                byte[] infoBuff = new byte[copyLen];
                                System.arraycopy(receiveRes, 6, infoBuff, 0, copyLen);

                                ArrayList<FieldInfo> fieldInfos = ProtocolUtils.parseTlv(infoBuff);

                                // A malformed TLV body overwrites the 0000 just stored with 0001.
                                if (fieldInfos == null) {
                                    data.put("0000", "0001");
                                } else {
                                    Map<String, String> map = ProtocolUtils.toTagMap(fieldInfos);
                                    if (map == null) {
                                        data.put("0000", "0001");
                                    } else {
                                        // Tag keys cannot collide with "0000": one-byte tags give
                                        // two-character keys and two-byte tags start with 5F, 9F
                                        // or DF.
                                        data.putAll(map);
                                    }
                                }
                            } else if ((char) status1 == '0' && (char) status2 == '7') {
                                data.put("0000", "0002");

                            } else if ((char) status1 == '0' && (char) status2 == '8') {
                                data.put("0000", "0006");
                            } else {
                                data.put("0000", "0001");
                            }
                        }
                    } else {
                        data.put("0000", "0001");
                    }
                }
            } else {
                data.put("0000", "0001");
            }


            // Every branch above has put a value under "0000" by this point.
            controller.replyFields = data;


            controller.handler.sendEmptyMessage(1032);
        } else {
            Log.e("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }
}
