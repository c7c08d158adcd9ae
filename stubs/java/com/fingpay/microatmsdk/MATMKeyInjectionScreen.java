package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.swipe.DeviceComm;
import app.swipe.ScreenCallback;
import app.swipe.SwipeController;

/**
 * Stand-in for the Fingpay SDK's card-reader screen, which can't be had; it holds only what the
 * app's reader library (app/swipe, app/device/connect) uses. On start it sets up the library for
 * the transaction TYPE (2 cash withdrawal, 3 deposit, 4 balance, 8 change PIN, 10 PIN reset) and
 * the reader kind DEVICE_TYPE (1 AF reader, 2 M60 reader), and starts a Bluetooth scan; the
 * library connects the reader it finds. The card read and PIN entry are started on the library's
 * SwipeController; once the PIN block is in, the screen finishes with CARD_NUMBER, PIN_BLOCK,
 * NEW_PIN_BLOCK, KSN and POS_ENTRY_MODE.
 */
public class MATMKeyInjectionScreen extends Activity {
    public String selectedAddress;
    public String deviceId;
    public String posEntryMode;
    public TextView statusText;
    public Handler deviceHandler;
    public SwipeController swipeController;
    public boolean awaitingNewPin;
    public boolean scanning;
    public int transactionType;
    public int deviceType;
    public final PinData pinData = new PinData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusText = new TextView(this);
        setContentView(statusText);
        transactionType = getIntent().getIntExtra("TYPE", 0);
        deviceType = getIntent().getIntExtra("DEVICE_TYPE", 1);
        deviceHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1002) {
                    statusText.setText("Device connection failed");
                } else if (message.what == 1004) {
                    statusText.setText("Device disconnected");
                }
            }
        };
        swipeController = new SwipeController(this, new DeviceListener(this));
        swipeController.setSwiperParameters(transactionType);
        DeviceComm.comm.init(this);
        statusText.setText("Searching device");
        scanning = true;
        swipeController.blueManager.discovering = true;
        swipeController.bluetoothAdapter.startDiscovery();
    }

    /** The PIN block is in: hands the card data back. */
    public void submitTransaction(String ksn, String remarks) {
        Intent result = new Intent();
        result.putExtra("CARD_NUMBER", swipeController.cardNumber);
        result.putExtra("PIN_BLOCK", pinData.pin);
        result.putExtra("NEW_PIN_BLOCK", pinData.newPin);
        result.putExtra("KSN", ksn);
        result.putExtra("POS_ENTRY_MODE", posEntryMode);
        setResult(RESULT_OK, result);
        finish();
    }

    /** OK on the SDK's message dialog: ends the screen with that message. */
    public void b(String message) {
        setResult(RESULT_CANCELED, new Intent().putExtra("MESSAGE", message));
        finish();
    }

    public static class PinData {
        public String pin;
        public String newPin;

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setNewPin(String newPin) {
            this.newPin = newPin;
        }
    }

    public static class ConnectCallback {
        public MATMKeyInjectionScreen outer;
    }

    /** Takes the library's reports for this screen. */
    public static class DeviceListener extends ConnectCallback implements ScreenCallback {

        public DeviceListener(MATMKeyInjectionScreen screen) {
            outer = screen;
        }

        public MATMKeyInjectionScreen getScreen() {
            return outer;
        }

        @Override
        public void onDeviceNotFound() {
            outer.statusText.setText("Device not found");
        }

        @Override
        public void onError(int code) {
            outer.statusText.setText("Device error " + code);
        }

        @Override
        public void onCancelled() {
            outer.statusText.setText("Cancelled");
        }

        @Override
        public void onCardSwip() {
            outer.statusText.setText("Swipe, insert or tap the card");
        }

        @Override
        public void onDeviceInfo(HashMap<String, String> info) {
            outer.deviceId = info.get("TERMINALSN");
            outer.statusText.setText("Device " + outer.deviceId);
        }

        @Override
        public void onCardRead(Map<String, String> card) {
            outer.statusText.setText("Card read");
        }
    }

    /** Shows the id of the reader that was connected. */
    public class DeviceInfoTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ids) {
            return ids[0];
        }

        @Override
        protected void onPostExecute(String id) {
            statusText.setText(id == null ? "Device info not read" : "Device " + id);
        }
    }
}
