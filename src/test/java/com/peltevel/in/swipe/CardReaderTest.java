/*
 * Runs MATMKeyInjectionScreen against the reader object, which is served on the Bluetooth socket
 * the library opens: through BlueManager for AF readers and through DeviceComm.comm for M60
 * readers. Each test opens the screen with a TYPE and a DEVICE_TYPE, fakes a scan result with
 * found, and waits until deviceId holds the reader's serial. It then reads device info, reads a
 * chip or swiped card, or takes PIN blocks from the result intent. The library keeps its link in
 * static fields, so these are reset before each test and released after it.
 */
package com.peltevel.in.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;
import com.peltevel.in.AppTestBase;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.swipe.BlueManager;
import app.swipe.CommBluetooth;
import app.swipe.DeviceComm;
import app.swipe.PosController;
import reader.ReaderStandIn;

/**
 * The card-reader library against a stand-in reader on the Bluetooth link: the SDK screen scans,
 * the library connects the reader it finds and reads the reader's info, a card and PIN blocks.
 */
public class CardReaderTest extends AppTestBase {
    /**
     * JUnit makes a new test object for every test, so the card, PINs and settings put on the
     * reader never carry over.
     */
    private final ReaderStandIn reader = new ReaderStandIn();

    @Before
    public void freshLibrary() {
        // A null instance makes the next AF connection build a new manager. The new CommBluetooth
        // replaces any M60 link left from an earlier test.
        BlueManager.instance = null;
        DeviceComm.comm = new CommBluetooth();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    }

    @After
    public void closeLinks() {
        if (BlueManager.instance != null) {
            BlueManager.instance.release();
        }
        PosController.disconnectPos();
    }

    @Test
    public void connectsAfReaderAndReadsItsInfo() {
        MATMKeyInjectionScreen screen = connectAfReader(4);
        assertEquals("Device " + reader.serial, screen.statusText.getText().toString());
        assertEquals(reader.firmware, screen.swipeController.deviceInfo.firmwareVersion);
    }

    @Test
    public void readsInfoWithoutOrWithShortFirmwareVersion() {
        // With no firmware the connection still completes, because connectAfReader waits for
        // deviceId. The later read must then take a version as short as "V2" unchanged.
        reader.firmware = null;
        MATMKeyInjectionScreen screen = connectAfReader(4);
        reader.firmware = "V2";
        screen.swipeController.getDeviceInfo();
        assertEquals("V2", screen.swipeController.deviceInfo.firmwareVersion);
    }

    @Test
    public void sequenceNumbersStayInOneByte() {
        MATMKeyInjectionScreen screen = connectAfReader(4);
        // Together with the read at connection this makes 131 requests, one sequence each. That
        // goes past 127, the largest signed byte, and the test checks that no request carried
        // sequence 0.
        for (int i = 0; i < 130; i++) {
            screen.swipeController.getDeviceInfo();
        }
        assertEquals(131, reader.sequences.size());
        assertFalse(reader.sequences.contains(0));
    }

    @Test
    public void readerHangingUpEndsTheLink() {
        MATMKeyInjectionScreen screen = connectAfReader(4);
        reader.hangUp = true;
        // When the reader closes its end, the connection must be marked as closed.
        waitUntil("link closed", () -> !BlueManager.instance.classicDevice.connection.connected);
        screen.swipeController.getDeviceInfo();
        assertEquals("Device error 1001", screen.statusText.getText().toString());
    }

    @Test
    public void readsChipCard() {
        // The card tests use TYPE 2. pinChangeAsksForTwoPins uses TYPE 8, which adds NEW_PIN_BLOCK
        // to the result.
        MATMKeyInjectionScreen screen = connectAfReader(2);
        Map<String, String> card = readChip(screen, "250.00");
        assertEquals("6521000012345678", card.get("CARDNUMBER"));
        // Track 2 is the card number, separator D, expiry 2712, service code 220 and ten zeros,
        // all taken from the Card given in readChip.
        assertEquals("6521000012345678D27122200000000000", card.get("TRACK2"));
        assertEquals("271231", card.get("EXPIRED"));
        assertEquals("01", card.get("ICCARDFLAG"));
        // 9F02 is the EMV Amount, Authorised tag and 06 is its length in bytes. 000000025000 is
        // 250.00 written as twelve digits of hundredths.
        assertTrue(card.get("ICDATA").startsWith("9F0206000000025000"));
        assertEquals("051", screen.posEntryMode);
    }

    @Test
    public void amountWithTrailingPointKeepsTwelveDigits() {
        // "12." must become 1200 hundredths, written as 000000001200.
        assertTrue(readChip(connectAfReader(2), "12.").get("ICDATA").startsWith("9F0206000000001200"));
    }

    /** Inserts a chip card in the reader and has the screen read it for the amount. */
    private Map<String, String> readChip(MATMKeyInjectionScreen screen, String amount) {
        // The last argument is 2 for this chip card and 1 for the swiped cards in the other tests.
        reader.card = new ReaderStandIn.Card("6521000012345678", "2712", "220", 2);
        screen.swipeController.startPosition(amount, 30);
        waitUntil("card read", () -> screen.swipeController.resultMap != null);
        return screen.swipeController.resultMap;
    }

    @Test
    public void swipedCardGetsPinBlock() {
        reader.card = new ReaderStandIn.Card("4111111111111111", "2512", "201", 1);
        reader.pins.add("1234");
        MATMKeyInjectionScreen screen = connectAfReader(2);
        swipe(screen);
        // The layout matches the chip track: 4111111111111111, D, 2512, 201, then ten zeros. The
        // swipe gives posEntryMode 801, against 051 for the chip.
        assertEquals("4111111111111111D25122010000000000", screen.swipeController.resultMap.get("TRACK2"));
        assertEquals("801", screen.posEntryMode);

        screen.swipeController.getPinBlock();
        // The screen finishes once the transaction completes and leaves its result intent on the
        // shadow.
        waitUntil("transaction", screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("4111111111111111", result.getStringExtra("CARD_NUMBER"));
        assertEquals("041225EEEEEEEEEE", result.getStringExtra("PIN_BLOCK"));
        // TYPE 2 asks for one PIN, so no new PIN block comes back.
        assertNull(result.getStringExtra("NEW_PIN_BLOCK"));
        assertEquals(reader.ksn, result.getStringExtra("KSN"));
    }

    @Test
    public void pinChangeAsksForTwoPins() {
        reader.card = new ReaderStandIn.Card("4111111111111111", "2512", "201", 1);
        reader.pins.add("1234");
        reader.pins.add("9876");
        MATMKeyInjectionScreen screen = connectAfReader(8);
        swipe(screen);

        screen.swipeController.getPinBlock();
        waitUntil("transaction", screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("041225EEEEEEEEEE", result.getStringExtra("PIN_BLOCK"));
        assertEquals("049867EEEEEEEEEE", result.getStringExtra("NEW_PIN_BLOCK"));
    }

    @Test
    public void connectsM60ReaderAndReadsItsInfo() {
        MATMKeyInjectionScreen screen = open(2);
        // For the M60, the reader answers on DeviceComm.comm's socket, not on BlueManager's.
        reader.serve(() -> ((CommBluetooth) DeviceComm.comm).socket);
        found("04:23:45:67:89:AB", "M60");
        waitUntil("reader info", () -> ("Device " + reader.serial).equals(screen.statusText.getText().toString()));
        assertEquals(reader.serial, screen.deviceId);
        assertEquals(14, reader.clock.length());
        assertTrue(DeviceComm.comm.isConnected());
    }

    @Test
    public void silentReaderIsDropped() {
        reader.answers = false;
        MATMKeyInjectionScreen screen = open(2);
        reader.serve(() -> ((CommBluetooth) DeviceComm.comm).socket);
        found("04:23:45:67:89:AB", "M60");
        // Waiting until the reader has received that command shows the screen tried the reader
        // before giving it up.
        waitUntil("set-clock command", () -> reader.commands.contains(0x1D04));
        assertFalse(DeviceComm.comm.isConnected());
        assertNull(screen.deviceId);
        assertEquals("Searching device", screen.statusText.getText().toString());
    }

    /** The SDK screen for a reader kind (1 AF, 2 M60), searching. */
    private MATMKeyInjectionScreen open(int deviceType) {
        Intent intent = new Intent(app, MATMKeyInjectionScreen.class).putExtra("TYPE", 4).putExtra("DEVICE_TYPE", deviceType);
        return Robolectric.buildActivity(MATMKeyInjectionScreen.class, intent).setup().get();
    }

    private MATMKeyInjectionScreen connectAfReader(int type) {
        Intent intent = new Intent(app, MATMKeyInjectionScreen.class).putExtra("TYPE", type).putExtra("DEVICE_TYPE", 1);
        MATMKeyInjectionScreen screen = Robolectric.buildActivity(MATMKeyInjectionScreen.class, intent).setup().get();
        // afSocket is passed as a method reference because BlueManager.instance may not exist yet,
        // and afSocket gives null until it does.
        reader.serve(this::afSocket);
        found("47:11:22:33:44:55", "mPOS AF60S");
        // deviceId is set only after the reader's serial has been read, so the link is up when
        // this returns.
        waitUntil("reader info", () -> screen.deviceId != null);
        assertEquals(reader.serial, screen.deviceId);
        return screen;
    }

    private void swipe(MATMKeyInjectionScreen screen) {
        screen.swipeController.startPosition("250.00", 30);
        waitUntil("card read", () -> screen.swipeController.resultMap != null);
        assertEquals("4111111111111111", screen.swipeController.resultMap.get("CARDNUMBER"));
    }

    private BluetoothSocket afSocket() {
        return BlueManager.instance == null ? null : BlueManager.instance.classicDevice.connection.bluetoothSocket;
    }

    /** The phone's Bluetooth scan finds a device. */
    private void found(String address, String name) {
        // getRemoteDevice gives the device for the address. The ACTION_FOUND broadcast carrying it
        // is what a scan delivers to registered receivers.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }
}
