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
        // With no BlueManager, only an error is logged. No message 1032 is sent.
        if (controller.blueManager != null) {
            BlueManager bBlueManager = controller.blueManager;
            CardType transactionInfo = controller.transactionInfo;
            int transType = controller.transType;
            String amount = controller.amount;
            HashMap<String, String> data = ReaderTextUtils.logNewMap("BlueManager", "getPinBlock...");


            bBlueManager.nextSequence();

            int pinMode = 0;
            // transactionInfo must be non-null. Ordinal 1 selects pinMode 1 and all others select
            // 0.
            if (transactionInfo.ordinal() == 1) {
                pinMode = 1;
            }


            int isDeductConditions;
            // Only transType 2 sends the formatted amount, and then amount must be non-null. Every
            // other type sends twelve zeros.
            if (transType == 2) {
                isDeductConditions = 0;
            } else {
                isDeductConditions = 1;
            }

            String cardNoTmp = "000000000000";
            if (isDeductConditions == 0) {
                cardNoTmp = ProtocolUtils.formatCardNumber(amount);
            }
            // Each single value becomes one byte in two hex digits: 100 is "64", and pinMode 1 is
            // "01".
            String arg1 = bBlueManager.buildTlv("01", ProtocolUtils.toHexString(ProtocolUtils.toBytes(ReaderTextUtils.newBuilder("").append((char) 100).toString())));
            String arg2 = bBlueManager.buildTlv("02", ProtocolUtils.toHexString(ProtocolUtils.toBytes(ReaderTextUtils.newBuilder("").append((char) pinMode).toString())));
            String arg3 = bBlueManager.buildTlv("03", ProtocolUtils.toHexString(ProtocolUtils.toBytes(ReaderTextUtils.newBuilder("").append((char) isDeductConditions).toString())));
            String arg4 = bBlueManager.buildTlv("04", cardNoTmp);
            String argsStr = arg1 + arg2 + arg3 + arg4;
            byte[] argsHex = ProtocolUtils.hexToBytes(argsStr);

            bBlueManager.lastPacket = ProtocolUtils.buildPackage('\u001e', '!', bBlueManager.sequence, argsHex);

            // Passes a wait of 0, unlike the swipe task, which derives its wait from the timeout.
            byte[] receiveRes = bBlueManager.sendAndReceive(bBlueManager.lastPacket, 0);
            ReaderTextUtils.logHex(receiveRes, ReaderTextUtils.newBuilder("receiveRes::"), "BlueManager");


            if (receiveRes != null) {
                if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
                    data.put("0000", "0002");
                } else {
                    if (receiveRes.length > 5) {
                        byte char1 = receiveRes[1], char2 = receiveRes[2];
                        byte char3 = receiveRes[4], char4 = receiveRes[5];

                        if ((char) char1 == '\u001d' && (char) char2 == '\b') {
                            if ((char) char3 != '0' || (char) char4 != '0') {
                                data.put("0000", "0001");
                            } else {
                                data.put("0000", "0007");
                            }
                        } else {
                            if ((char) char3 == '0' && (char) char4 == '0') {
                                data.put("0000", "0000");


                                int copyLen = receiveRes.length - 6;
                                byte[] infoBuff = new byte[copyLen];
                                System.arraycopy(receiveRes, 6, infoBuff, 0, copyLen);

                                ArrayList<FieldInfo> fieldInfos = ProtocolUtils.parseTlv(infoBuff);

                                // Unlike the swipe task, a TLV parse failure here replaces the
                                // 0000 result with 0001.
                                if (fieldInfos == null) {
                                    data.put("0000", "0001");
                                } else {
                                    Map<String, String> map = ProtocolUtils.toTagMap(fieldInfos);
                                    if (map == null) {
                                        data.put("0000", "0001");
                                    } else {
                                        data.putAll(map);
                                    }
                                }
                            } else if ((char) char3 == '0' && (char) char4 == '7') {
                                data.put("0000", "0002");

                            } else if ((char) char3 == '0' && (char) char4 == '8') {
                                data.put("0000", "0006");
                            } else {
                                // Unknown statuses collapse to 0001 rather than their raw hex.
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


            // Set before message 1032 so the handler reads this reply's fields.
            controller.displayFields = data;


            controller.handler.sendEmptyMessage(1032);
        } else {
            Log.e("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }
}
