/*
 * Turns the numeric event codes posted by the card-reader layer into follow-up work. Reply codes
 * check what a worker thread left in controller.replyFields and report it through
 * controller.listener, and request codes start new worker threads. A device reply is a map of
 * string fields whose "0000" entry is a status code, so most cases branch on that code before
 * reading data fields such as "01". The open-device reply picks a card type and posts 1021, 1025
 * or 1069, which start the magnetic, IC or contactless task. The card replies come back as 1022
 * and 1026; their results are stored in controller.resultMap and passed to onCardRead. Connection,
 * scan, PIN and disconnect events also reach the screen returned by casting the listener, and
 * through it the screen's own deviceHandler and swipeController.
 */
package app.swipe;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.device.connect.DeviceConnectTask;
import common.util.text.ReaderTextUtils;
import com.fingpay.microatmsdk.MATMKeyInjectionScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes device events by message.what. Cases that read a device response from
 * controller.replyFields clear controller.communicating first. Cases that start a card worker
 * thread set it first, so the flag tracks whether a device exchange is in flight.
 */
public final class SwipeHandler extends Handler {

    /**
     * Shared state for every case: they read and write its communicating flag, replyFields,
     * resultMap, cardType and cardNumber, and report through its listener; the card, send and
     * release tasks are given this handler rather than the controller.
     */
    public final SwipeController controller;

    /**
     * The implicit super() call is the no-argument Handler constructor, so messages run on the
     * Looper of the thread that creates this object, and that thread must have a Looper.
     */
    public SwipeHandler(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        // A message carries only its code in what. A reply case takes its data from
        // controller.replyFields, so whoever posts the message must set that field first. Cases
        // that call getScreen cast controller.listener to the screen's DeviceListener, so the
        // listener must be of that type. Codes not listed fall to default and are ignored.
        switch (message.what) {
            // Open-device reply. A null replyFields or status "0001" reports 1001, and "0006"
            // reports cancellation; any other status besides "0000" is ignored.
            case 1014: {
                controller.communicating = false;
                Map<String, String> resultMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealOpenDevice...");
                if (resultMap == null) {
                    Log.d("CAFSwipeController", "dealOpenDevice...tMap is null");
                    controller.listener.onError(1001);
                    break;
                }

                // Status codes are compared literal-first, so a reply with no "0000" entry gives
                // null and falls through every branch without throwing.
                String errorCode = resultMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                } else if ("0006".equals(errorCode)) {
                    controller.listener.onCancelled();
                } else if ("0000".equals(errorCode)) {
                    String readerTypeCode = resultMap.get("01");
                    if (readerTypeCode != null) {
                        // Field "01" is the reader type. 2 selects the IC path, 1 magnetic and 3
                        // contactless; each sets cardType and posts the code whose case starts
                        // that card's worker thread.
                        int readerType = Integer.parseInt(readerTypeCode);
                        if (readerType == 2) {
                            controller.cardType = CardType.IC_CARD;
                            // communicating was cleared at the top of this case, so the follow-up
                            // message is posted unless the flag has been set again since then.
                            if (!controller.communicating) {
                                controller.handler.sendEmptyMessage(1025);
                            }
                        } else if (readerType == 1) {
                            controller.cardType = CardType.MAGNETIC_CARD;
                            if (!controller.communicating) {
                                controller.handler.sendEmptyMessage(1021);
                            }
                        } else if (readerType == 3) {
                            controller.cardType = CardType.RF_CARD;
                            if (!controller.communicating) {
                                controller.handler.sendEmptyMessage(1069);
                            }
                        } else {
                            // For an unknown reader type, cardType keeps whatever value it
                            // had before.
                            controller.listener.onError(1001);
                        }
                        // The KSN in field "02" is only logged here.
                        String ksn = resultMap.get("02");
                        Log.d("CAFSwipeController", "Key KSN number:" + ksn);
                        // The card type decides the POS entry mode of the transaction
                        MATMKeyInjectionScreen screen =
                                ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen();
                        // Runs after the reader-type branch even when that branch reported an
                        // error, so it then reads the earlier cardType; an RF_CARD reply leaves
                        // posEntryMode as it was.
                        if (controller.cardType.toString().equalsIgnoreCase("IC_CARD")) {
                            screen.posEntryMode = "051";
                        } else if (controller.cardType.toString().equalsIgnoreCase("MAGNETIC_CARD")) {
                            screen.posEntryMode = "801";
                        }
                    }
                }
                break;
            }
            // Connected event. When the screen has a deviceHandler, the event is forwarded there
            // and the screen's controller is asked for device info. This controller is then asked
            // as well if it has no firmware version yet.
            case 1001: {
                controller.communicating = false;
                MATMKeyInjectionScreen screen =
                        ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen();
                if (screen.deviceHandler != null) {
                    screen.statusText.setText("Device Connected");
                    screen.deviceHandler.sendEmptyMessage(1001);
                    screen.swipeController.getDeviceInfo();
                }
                // "".equals(null) is false, so the literal-first comparison cannot throw, and a
                // null version still reaches the second test; for example, a null firmwareVersion
                // leads to a getDeviceInfo call.
                if ("".equals(controller.firmwareVersion) || controller.firmwareVersion == null)
                    controller.getDeviceInfo();
                break;
            }
            // Forwards code 1002 unchanged to the screen's deviceHandler when one is set.
            case 1002: {
                controller.communicating = false;
                Handler deviceHandler =
                        ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen().deviceHandler;
                if (deviceHandler != null) {
                    deviceHandler.sendEmptyMessage(1002);
                }
                break;
            }
            // Clears the in-flight flag only, with no report.
            case 1003:
                controller.communicating = false;
                break;
            // Disconnected event. The screen receives the same 1004 code that case 1076 sends when
            // a reply reports status "0008" while ready is set.
            case 1004: {
                controller.communicating = false;
                Log.d("CAFSwipeController", "AFConstant.STATE_DISCONNECTED");
                Handler deviceHandler =
                        ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen().deviceHandler;
                if (deviceHandler != null) {
                    deviceHandler.sendEmptyMessage(1004);
                }
                break;
            }
            // Sets communicating before the thread starts, so the open-device check and the scan
            // connect check see an exchange in flight until a reply case clears the flag.
            case 1021:
                controller.communicating = true;
                new Thread(new MagneticCardTask(this)).start();
                break;
            // Magnetic-card reply. The outcome is a map or null: every error path sets null, and
            // only a map reaches onCardRead.
            case 1022: {
                controller.communicating = false;
                Map<String, String> trackResultMap = controller.replyFields;
                HashMap<String, String> trackMap = new HashMap<>();
                Log.d("CAFSwipeController", "getTrackInfoTLV...");
                // "0001" reports 1001 and "0003" reports 2005, while "0002" and "0005" end the
                // read with no report.
                String errorCode = trackResultMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                    trackMap = null;
                } else if ("0003".equals(errorCode)) {
                    controller.listener.onError(2005);
                    trackMap = null;
                } else if ("0002".equals(errorCode) || "0005".equals(errorCode)) {
                    trackMap = null;
                } else {
                    // Field "01" must be "00" for a card to be read; any other value reports 1002,
                    // as does a missing card number or expiry.
                    String cardType = trackResultMap.get("01");
                    if (cardType != null && "00".equals(cardType)) {
                        String cardNo = trackResultMap.get("05");
                        if (cardNo != null) {
                            // replaceAll removes every uppercase F wherever it appears, so
                            // "1234567890123456FFF" becomes "1234567890123456", and that value is
                            // also kept in controller.cardNumber.
                            cardNo = cardNo.replaceAll("F", "");
                            controller.cardNumber = cardNo;
                            trackMap.put("CARDNUMBER", cardNo);
                            String expired = trackResultMap.get("06");
                            if (expired != null) {
                                trackMap.put("EXPIRED", expired);
                                String trackStatus = trackResultMap.get("08");
                                // Field "08" must be non-empty and neither "00" nor "FF";
                                // otherwise error 2002 is reported and the read is dropped.
                                if (trackStatus != null && trackStatus.length() != 0 && !"00".equals(trackStatus) && !"FF".equals(trackStatus)) {
                                    String track1 = trackResultMap.get("09");
                                    String track2 = trackResultMap.get("0A");
                                    // TRACK2 and its decimal length are added only for a non-empty
                                    // field "0A". TRACK3 is added for any non-null "0B", so an
                                    // empty "0B" still adds TRACK3 with length "0".
                                    if (track2 != null && track2.length() > 0) {
                                        trackMap.put("TRACK2", track2);
                                        trackMap.put("TRACK2LENGTH", String.valueOf(track2.length()));
                                    }

                                    String track3 = trackResultMap.get("0B");
                                    if (track3 != null) {
                                        trackMap.put("TRACK3", track3);
                                        trackMap.put("TRACK3LENGTH", String.valueOf(track3.length()));
                                    }

                                    // Every accepted magnetic read asks for a PIN with NEEDPIN
                                    // "01".
                                    trackMap.put("NEEDPIN", "01");
                                } else {
                                    controller.listener.onError(2002);
                                    trackMap = null;
                                }
                            } else {
                                controller.listener.onError(1002);
                                trackMap = null;
                            }
                        } else {
                            controller.listener.onError(1002);
                            trackMap = null;
                        }
                    } else {
                        controller.listener.onError(1002);
                        trackMap = null;
                    }
                }
                // resultMap is overwritten on each reply, so a failed read replaces the previous
                // card's data with null.
                controller.resultMap = trackMap;
                Map<String, String> readResult = controller.resultMap;

                // onCardRead receives the same map object that is held in resultMap.
                if (readResult != null) {
                    controller.listener.onCardRead(readResult);
                }
                break;
            }
            // Same pattern as 1021, for the IC-card task.
            case 1025:
                controller.communicating = true;
                new Thread(new IcCardTask(this)).start();
                break;
            // IC-card reply. Status "0001" reports 1001, "0003" reports 2006, and "0002" drops the
            // read silently.
            case 1026: {
                controller.communicating = false;
                Map<String, String> pbocMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealPBOCTransTLV...");
                HashMap<String, String> icResultMap = new HashMap<>();
                String errorCode = pbocMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                    icResultMap = null;
                } else if ("0002".equals(errorCode)) {
                    icResultMap = null;
                } else if ("0003".equals(errorCode)) {
                    controller.listener.onError(2006);
                    icResultMap = null;
                } else {
                    // When field "DF75" is absent, the block below is skipped and the map stays
                    // empty but non-null, so onCardRead still runs with only ICCARDFLAG in it.
                    String status = pbocMap.get("DF75");
                    if (status != null) {
                        // Each break icData leaves the block with icResultMap set to null, which
                        // skips onCardRead below.
                        icData:
                        {
                            int statusCode;
                            try {
                                // The status is parsed as decimal, so "9000" gives 9000 and both
                                // "0" and "0000" give 0. Non-numeric text is logged and drops the
                                // read.
                                statusCode = Integer.parseInt(status);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                icResultMap = null;
                                break icData;
                            }
                            // 9000 sets NEEDPIN "00", and 9099 or 0 sets NEEDPIN "01". Any other
                            // value is passed straight to onError as the error code; for example,
                            // "1234" reports onError(1234).
                            if (statusCode == 9000) {
                                icResultMap.put("ICDATA", pbocMap.get("55"));
                                icResultMap.put("NEEDPIN", "00");
                            } else if (statusCode == 9099 || statusCode == 0) {
                                icResultMap.put("ICDATA", pbocMap.get("55"));
                                icResultMap.put("NEEDPIN", "01");
                            } else {
                                controller.listener.onError(statusCode);
                                icResultMap = null;
                                break icData;
                            }

                            // Field "57" is required, and error 2002 is reported when it is
                            // missing. Its length is stored as decimal text.
                            String track2 = pbocMap.get("57");
                            if (track2 == null) {
                                controller.listener.onError(2002);
                                icResultMap = null;
                                break icData;
                            }
                            icResultMap.put("TRACK2LENGTH", String.valueOf(track2.length()));
                            icResultMap.put("TRACK2", track2);
                            // The card number in "5A" is optional. If it is present but strips to
                            // nothing, as "FFFF" does, error 1002 is reported.
                            String cardNo = pbocMap.get("5A");
                            if (cardNo != null) {
                                controller.cardNumber = cardNo.replaceAll("F", "");
                                if ("".equals(controller.cardNumber)) {
                                    controller.listener.onError(1002);
                                    icResultMap = null;
                                    break icData;
                                }
                                icResultMap.put("CARDNUMBER", controller.cardNumber);
                            }
                            // CRDSQN and EXPIRED fall back to "00" when their fields are missing
                            // or empty, so every map that gets past the track check contains both
                            // keys.
                            String sequenceNumber = pbocMap.get("5F34");
                            if (sequenceNumber != null && !"".equals(sequenceNumber)) {
                                icResultMap.put("CRDSQN", sequenceNumber);
                            } else {
                                icResultMap.put("CRDSQN", "00");
                            }
                            String expiry = pbocMap.get("5F24");
                            if (expiry != null && !"".equals(expiry)) {
                                icResultMap.put("EXPIRED", expiry);
                            } else {
                                icResultMap.put("EXPIRED", "00");
                            }
                        }
                    }
                }
                // As in case 1022, a failed read stores null in resultMap.
                controller.resultMap = icResultMap;
                Map<String, String> icCardMap = controller.resultMap;
                if (icCardMap != null) {
                    // ICCARDFLAG is added only here, so maps from case 1022 never carry it.
                    icCardMap.put("ICCARDFLAG", "01");
                    controller.listener.onCardRead(controller.resultMap);
                }
                break;
            }
            // Second-stage IC reply. Nothing is stored and only errors are reported: status "0001"
            // reports 1001, "0003" reports 2006, and "0002" ends silently.
            case 1028: {
                controller.communicating = false;
                Map<String, String> tlvMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealPBOCTransTwoTLV...");
                String errorCode = tlvMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                    break;
                }
                if ("0002".equals(errorCode)) {
                    break;
                }
                if ("0003".equals(errorCode)) {
                    controller.listener.onError(2006);
                    break;
                }
                String responseData = tlvMap.get("02");
                // DF75 and DF76 are checked separately, so one reply can report two errors; with
                // both keys missing, onError(2008) is called twice.
                if (tlvMap.containsKey("DF75")) {
                    String result = tlvMap.get("DF75");
                    // Values "00", "01" and "02" pass. "05" reports 1005 and any other value
                    // reports 1006, while a key mapped to null reports nothing.
                    if (result != null && !result.equals("01") && !result.equals("02") && !result.equals("00")) {
                        if (result.equals("05")) {
                            controller.listener.onError(1005);
                        } else {
                            controller.listener.onError(1006);
                        }
                    }
                } else {
                    controller.listener.onError(2008);
                }
                if (tlvMap.containsKey("DF76")) {
                    String result = tlvMap.get("DF76");
                    // Only a DF76 value of "01" is reported, as 1009.
                    if (result != null && result.equals("01")) {
                        controller.listener.onError(1009);
                    }
                } else {
                    controller.listener.onError(2008);
                }
                break;
            }
            // PIN-block reply. A null replyFields or status "0001" reports 1001, "0006" reports
            // cancellation, and "0002" or "0007" end with no report.
            case 1032: {
                controller.communicating = false;
                Map<String, String> pinMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealPinBlock...");
                if (pinMap == null) {
                    controller.listener.onError(1001);
                    break;
                }
                Map<String, String> pinResult = new HashMap<>();
                String errorCode = pinMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                } else if ("0006".equals(errorCode)) {
                    controller.listener.onCancelled();
                } else if (!"0002".equals(errorCode) && !"0007".equals(errorCode)) {
                    // A missing field "01" reports 1001. A present value that fails
                    // ReaderTextUtils.isValid shows a message on the screen instead.
                    String pinBlock = pinMap.get("01");
                    if (pinBlock != null) {
                        pinResult.put("PINBLOCK", pinBlock);
                        pinResult.put("KSN", pinMap.get("02"));
                        MATMKeyInjectionScreen screen =
                                ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen();
                        if (ReaderTextUtils.isValid(pinResult.get("PINBLOCK"))) {
                            // The KSN from field "02" is passed on as "" when it fails the isValid
                            // check.
                            String ksn = "";
                            String ksnValue = pinResult.get("KSN");
                            if (ReaderTextUtils.isValid(ksnValue)) {
                                ksn = ksnValue;
                            }
                            // A set awaitingNewPin means this reply is the second PIN entry: the
                            // flag is cleared, the block is stored as the new PIN, and the
                            // transaction is submitted below.
                            if (screen.awaitingNewPin) {
                                screen.awaitingNewPin = false;
                                String newPin = pinResult.get("PINBLOCK");
                                if (ReaderTextUtils.isValid(newPin)) {
                                    screen.pinData.setNewPin(newPin);
                                }
                            } else if (screen.transactionType == 8 || screen.transactionType == 10) {
                                // These transactions need a second PIN entry before they go on
                                screen.awaitingNewPin = true;
                                String pin = pinResult.get("PINBLOCK");
                                if (ReaderTextUtils.isValid(pin)) {
                                    screen.pinData.setPin(pin);
                                }
                                // Requests another PIN block and breaks before submitting; that
                                // reply comes back as a new 1032 and takes the awaitingNewPin
                                // branch. For transactionType 8, the first reply leads to setPin
                                // and a new request, and the second to setNewPin and
                                // submitTransaction.
                                screen.swipeController.getPinBlock();
                                break;
                            } else {
                                // All other transaction types store one PIN and submit at once.
                                String pin = pinResult.get("PINBLOCK");
                                if (ReaderTextUtils.isValid(pin)) {
                                    screen.pinData.setPin(pin);
                                }
                            }
                            // Reached from the first and third branches only, because the
                            // second-entry request breaks out before this point.
                            screen.submitTransaction(ksn, null);
                        } else {
                            ReaderTextUtils.showMessage(screen, "Pin input is null");
                        }
                    } else {
                        controller.listener.onError(1001);
                    }
                }
                break;
            }
            // Scan results. Each device in controller.pendingDevices whose address starts with one
            // of three prefixes is handled in list order and overwrites screen.selectedAddress.
            case 1063: {
                Log.d("CAFSwipeController", "AFConstant.STATE_SCAN_SUCCESS");
                MATMKeyInjectionScreen.DeviceListener deviceListener =
                        (MATMKeyInjectionScreen.DeviceListener) controller.listener;
                List<BleDeviceInfo> deviceInfos = controller.pendingDevices;
                for (BleDeviceInfo deviceInfo : deviceInfos) {
                    // Addresses with the "08:00:46" prefix pass this filter but match neither
                    // connect branch, so they only update selectedAddress.
                    if (!deviceInfo.address.startsWith("47") && !deviceInfo.address.startsWith("08:00:46")
                            && !deviceInfo.address.startsWith("04:23")) {
                        continue;
                    }
                    MATMKeyInjectionScreen screen = deviceListener.getScreen();
                    screen.selectedAddress = deviceInfo.address;

                    final String deviceName = deviceInfo.name;
                    // The device type must be 1, the address must start with "47", and the name
                    // must contain one of two fixed substrings.
                    if ((screen.deviceType == 1) && (screen.selectedAddress.startsWith("47")) && (deviceName.contains("mPOS") || deviceName.contains("AF60S"))) {
                        SwipeController screenController = screen.swipeController;
                        String address = screen.selectedAddress;
                        Log.d("CAFSwipeController", "enter connectDevice ......");
                        // communicating stops a second connection from starting while one is in
                        // flight. It is set before the thread starts, and cleared again when
                        // Bluetooth is off and error 1003 is reported.
                        if (screenController.communicating) {
                            Log.d("CAFSwipeController", "return because isTransfering...");
                        } else {
                            screenController.communicating = true;
                            if (!screenController.bluetoothAdapter.isEnabled()) {
                                screenController.listener.onError(1003);
                                screenController.communicating = false;
                            } else {
                                new Thread(new StartConnectTask(screenController, address)).start();
                            }
                        }
                        // This break leaves the for loop, not the switch, so at most one
                        // connection thread starts per scan result and later devices in the list
                        // are not looked at.
                        break;
                    } else if ((screen.deviceType == 2) && (deviceInfo.address.startsWith("04:23"))) {
                        // For device type 2 the loop keeps going, so each matching "04:23" device
                        // posts its own DeviceConnectTask to the UI thread.
                        screen.runOnUiThread(new DeviceConnectTask(deviceListener));
                    }
                }
                break;
            }
            // Scan finished; this only clears the screen's scanning flag.
            case 1064:
                Log.d("CAFSwipeController", "AFConstant.STATE_SCAN_OVER");
                ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen().scanning = false;
                break;
            // 1065 and 1066 start their tasks without touching communicating, unlike 1021, 1025
            // and 1069.
            case 1065:
                new Thread(new SendOrderTask(this)).start();
                break;
            case 1066:
                new Thread(new ReleaseTask(this)).start();
                break;
            // Accepted and ignored.
            case 1067:
                break;
            case 1068: {
                controller.communicating = false;
                Map<String, String> moneyMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealMoneyBlock...");
                // Amount-entry reply, with nothing stored. Status "0001", or any status other than
                // "0002" and "0006" with no field "01", reports 1001; "0006" reports cancellation.
                String errorCode = moneyMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                } else if ("0006".equals(errorCode)) {
                    controller.listener.onCancelled();
                } else if (!"0002".equals(errorCode) && moneyMap.get("01") == null) {
                    controller.listener.onError(1001);
                }
                break;
            }
            case 1069:
                controller.communicating = true;
                new Thread(new RfCardTask(this)).start();
                break;
            // 1070, 1071 and 1072 each clear the flag. 1070 reports 3001, 1072 reports 1001, and
            // 1071 reports nothing.
            case 1070:
                controller.communicating = false;
                controller.listener.onError(3001);
                break;
            case 1071:
                controller.communicating = false;
                break;
            case 1072:
                controller.communicating = false;
                controller.listener.onError(1001);
                break;
            // Signature reply. Status "0001" reports 1001, "0006" reports cancellation, and "0002"
            // or "0007" end with no report.
            case 1073: {
                controller.communicating = false;
                Map<String, String> dataMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealGetESignatureLength...");
                String status = dataMap.get("0000");
                if ("0001".equals(status)) {
                    controller.listener.onError(1001);
                } else if ("0006".equals(status)) {
                    controller.listener.onCancelled();
                } else if (!"0002".equals(status) && !"0007".equals(status)) {
                    int dataLength = 0;
                    String subDataLen = dataMap.get("01");
                    // The length in field "01" is hex text of one to four digits, so it is at most
                    // 0xFFFF (65535); an empty, missing or longer field reports 4001.
                    if (subDataLen == null || subDataLen.length() == 0 || subDataLen.length() > 4) {
                        controller.listener.onError(4001);
                        break;
                    }
                    // For example, "01F4" gives 500, so end is 2 full blocks and residue is 100,
                    // and the reads below are (0,200), (200,200) and (400,100).
                    dataLength = Integer.parseInt(subDataLen, 16);

                    Log.d("CAFSwipeController", "dealGetESignatureLength...iDataLen = " + dataLength);

                    // The signature is read from the device in blocks of 200
                    int end = dataLength / 200;
                    int pos = 0;
                    int residue = dataLength % 200;
                    String signatureData = "";

                    // Each read must return status exactly "0000". The first failure reports 1001,
                    // and return leaves handleMessage, dropping the blocks already read.
                    for (int block = 0; block < end; ++block) {
                        if (controller.blueManager == null) {
                            Log.e("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                            return;
                        }

                        // Each block is a separate device call on this handler's thread, and it
                        // overwrites replyFields. After the loop, replyFields holds only the
                        // last block's response.
                        controller.replyFields = controller.blueManager.getESignatureData(pos, 200);
                        Map<String, String> blockMap = controller.replyFields;
                        String errorCode = blockMap.get("0000");
                        if (!"0000".equals(errorCode)) {
                            controller.listener.onError(1001);
                            return;
                        }

                        // Block data from field "01" is appended in read order, and pos moves 200
                        // past each full block.
                        signatureData = signatureData + controller.replyFields.get("01");
                        pos += 200;
                    }

                    // The residue read starts where the full blocks ended. A length below 200
                    // skips the loop and reads only this block, from position 0.
                    if (residue > 0) {
                        if (controller.blueManager == null) {
                            Log.e("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                            return;
                        }

                        controller.replyFields = controller.blueManager.getESignatureData(pos, residue);
                        Map<String, String> residueMap = controller.replyFields;
                        String residueCode = residueMap.get("0000");
                        if (!"0000".equals(residueCode)) {
                            controller.listener.onError(1001);
                            return;
                        }

                        signatureData = signatureData + controller.replyFields.get("01");
                    }

                    // An empty result after all reads reports 1001; a non-empty one ends the case
                    // with no further report.
                    if (signatureData.length() > 0) {
                        break;
                    } else {
                        Log.e("CAFSwipeController", "dealGetESignatureLength... error,signatureData::" + signatureData);
                        controller.listener.onError(1001);
                        break;
                    }
                }
                break;
            }
            case 1074: {
                // This case does not change communicating, and replyFields is used without a
                // null check.
                Log.d("CAFSwipeController", "responseDataMap...");
                // Only statuses "0001" (error 1001) and "0006" (cancellation) are reported; any
                // other reply is ignored.
                String errorCode = controller.replyFields.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                } else if ("0006".equals(errorCode)) {
                    controller.listener.onCancelled();
                }
                break;
            }
            // Transaction-result display reply. A null replyFields or status "0001" reports 1001,
            // and "0006" reports cancellation.
            case 1076: {
                controller.communicating = false;
                Map<String, String> resultInMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealDiaplayTransResult...");
                if (resultInMap == null) {
                    controller.listener.onError(1001);
                    break;
                }
                String errorCode = resultInMap.get("0000");
                if ("0001".equals(errorCode)) {
                    controller.listener.onError(1001);
                } else if ("0006".equals(errorCode)) {
                    controller.listener.onCancelled();
                } else if ("0008".equals(errorCode)) {
                    // Status "0008" clears controller.ready and sends the screen the same 1004
                    // code as the disconnected case.
                    Log.d("CAFSwipeController", "TRADE_VALUE_EXCEPTION_BLUESOCKET_DISCONNECT, isConnected = " + controller.ready);
                    if (controller.ready) {
                        // Because ready is cleared first, the notice fires once; a further "0008"
                        // reply while ready is false is only logged.
                        controller.ready = false;
                        if (controller.listener != null) {
                            Handler screenHandler =
                                    ((MATMKeyInjectionScreen.DeviceListener) controller.listener).getScreen().deviceHandler;
                            if (screenHandler != null) {
                                screenHandler.sendEmptyMessage(1004);
                            }
                        }
                    }
                }
                break;
            }
            // Firmware-version reply. Statuses map to listener errors: "0001" to 1001, "0012" to
            // 1107, "0009" to 1108, "0010" to 1109 and "0011" to 1111, each only when a listener
            // is set.
            case 1077: {
                controller.communicating = false;
                Map<String, String> versionMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealGetFirmwareVerOnServer...");
                // return rather than break; nothing follows the switch, so the effect is the same.
                if (versionMap == null) {
                    Log.d("CAFSwipeController", "dealGetFirmwareVerOnServer...tMap is null");
                    if (controller.listener != null) {
                        controller.listener.onError(1001);
                    }
                    return;
                }

                String errorCode = versionMap.get("0000");
                if ("0001".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1001);
                    }
                } else if ("0012".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1107);
                    }
                } else if ("0009".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1108);
                    }
                } else if ("0010".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1109);
                    }
                } else if ("0011".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1111);
                    }
                } else {
                    // Any other status reads isNewVer. A non-null value other than "false" reads
                    // field "KEY", and nothing more is done with the reply.
                    String isNewVer = versionMap.get("isNewVer");
                    if (isNewVer != null && !isNewVer.equals("false")) {
                        String key = versionMap.get("KEY");
                    }
                }
                break;
            }
            // Firmware-download reply, with the same null handling and status-to-error mapping as
            // case 1077.
            case 1078: {
                controller.communicating = false;
                Map<String, String> downloadMap = controller.replyFields;
                Log.d("CAFSwipeController", "dealDownloadFirmware...");
                if (downloadMap == null) {
                    Log.d("CAFSwipeController", "dealDownloadFirmware...tMap is null");
                    if (controller.listener != null) {
                        controller.listener.onError(1001);
                    }
                    return;
                }

                String errorCode = downloadMap.get("0000");
                if ("0001".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1001);
                    }
                } else if ("0012".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1107);
                    }
                } else if ("0009".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1108);
                    }
                } else if ("0010".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1109);
                    }
                } else if ("0011".equals(errorCode)) {
                    if (controller.listener != null) {
                        controller.listener.onError(1111);
                    }
                } else {
                    // Any other status counts as success and only logs the file path from
                    // FILE_FULLPATH.
                    Log.d("CAFSwipeController", "dealDownloadFirmware\uff0cfirmwareFullPath = " + downloadMap.get("FILE_FULLPATH"));
                }
                break;
            }
            default:
                break;
        }
    }
}
