package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.util.text.ReaderTextUtils;

public final class SwipeController {

	public Context context = null;
	public CardType cardType;
	public BlueCallback callback = new BlueCallback(this);
	public BlueManager blueManager = null;
	public List<BleDeviceInfo> pendingDevices = new ArrayList<BleDeviceInfo>();
	public BleDeviceInfo currentDevice;
	public DeviceInfo deviceInfo;
	public String firmwareVersion;
	public Map<String, String>	replyFields = null;
	public Map<String, String>	resultMap = null;
	public Handler handler = new SwipeHandler(this);
	public ScreenCallback listener = null;
	
	public int transType = 0;
	public String amount = ""; 					// Amount of the transaction.
	public String cardNumber = "";
	
	public boolean communicating = false; 			// BT communication flag.
	public boolean ready = false;
	
	public BluetoothAdapter bluetoothAdapter = null;
	
	public SwipeController(Context context, ScreenCallback listener) {

		this.context = context;
		this.listener = listener;
		BlueCallback callback = this.callback;
		BlueManager.contextRef = new WeakReference<>(context);
		if (BlueManager.instance == null) {
			Log.d("BlueManager", "blueManager is null and new instance");
			BlueManager.instance = new BlueManager();
			boolean hasClassicBluetooth = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
			BlueManager created = BlueManager.instance;
			if (hasClassicBluetooth) {
				created.bleMode = false;
			} else {
				created.bleMode = true;
			}
			Log.d("BlueManager",
					ReaderTextUtils.newBuilder("Bluetooth mode:").append(hasClassicBluetooth ? "FEATURE_BLUETOOTH" : "FEATURE_BLUETOOTH_LE")
					.toString());
			if (created.bleMode) {
				created.bleDevice = new BleDevice(context, callback);
			} else {
				created.classicDevice = new BlueSocketConnector();
				if (created.registered) {
					created.unregisterReceiver();
				}
				Log.d("BlueManager", "regisitBluetoothReceiver...");
				created.registered = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(BluetoothDevice.ACTION_FOUND);
				filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
				filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
				filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
				filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
				filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				BlueManager.contextRef.get().registerReceiver(created.receiver, filter);
			}
		}
		BlueManager manager = BlueManager.instance;
		manager.callback = callback;
		this.blueManager = manager;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public int swiperMode = 0;
	
	public final void logDeviceInfo() {
		if (communicating) {
			Log.d("CAFSwipeController", "The device is communicating...");
			return;
		} else {
			if (deviceInfo != null) {
				Log.d("CAFSwipeController",deviceInfo.toString());
			}
		}
	}

	public final void setSwiperParameters(Object parameters){
		Log.d("CAFSwipeController","enter setSwiperParameters ......");
		swiperMode = 1;
		String temp = String.valueOf(parameters);
		transType = Integer.parseInt(temp);
	}
	
	/**
	 * 启动读卡程序
	 * @param amt {@link String} 入账金额
	 */
	public final void startPosition(String amt, long idleTime) {
		Log.d("CAFSwipeController","enter startPos ......");
		logDeviceInfo();
		
		if (!ready) {
			listener.onDeviceNotFound();
			return;
		}
		
		if (communicating) {
			listener.onError(1008);
			return;
		}
		
		this.amount =  amt == null || (amt != null && "".equals(amt)) ? "0.00" : amt;
		communicating = true;
		listener.onCardSwip();
		new Thread(new StartCSwiperTask(this, idleTime)).start();
	}

	/**
	 * 获取设备硬件信息
	 */
	public final void getDeviceInfo() {

		Log.d("CAFSwipeController", "enter getDeviceInfo ...202107051140");
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(this);
		}
		
		if (!ready) {
			listener.onDeviceNotFound();
			return;
		}
		
		if (communicating) {
			listener.onError(1008);
			return;
		}
			communicating = true;
		
		BlueManager manager = this.blueManager;
		HashMap<String, String> resMap = ReaderTextUtils.logNewMap("BlueManager", "getDeviceInfo...");
		manager.nextSequence();
		manager.lastPacket = ProtocolUtils.buildPackage('\u00f1', '\u0001', manager.sequence, null);
		ReaderTextUtils.logHex(manager.lastPacket, ReaderTextUtils.newBuilder("sendMsg::"), "BlueManager");
		byte[] response = manager.sendAndReceive(manager.lastPacket, 0);
		ReaderTextUtils.logHex(response, ReaderTextUtils.newBuilder("receiveRes::"), "BlueManager");
		// "0000" holds the status: 0000 success, 0001 failure, 0002 status 07 from the device
		if (response != null) {
			if (response.length != 2 || response[0] != 48 || response[1] != 55) {
				if (response.length <= 5) {
					resMap.put("0000", "0001");
				} else {
					byte status1 = response[4];
					byte status2 = response[5];
					if (status1 == 48 && status2 == 48) {
						resMap.put("0000", "0000");
						int dataLen = response.length - 6;
						byte[] data = new byte[dataLen];
						System.arraycopy(response, 6, data, 0, dataLen);
						Map<String, String> tlvMap = ProtocolUtils.toTagMap(ProtocolUtils.parseTlv(data));
						if (tlvMap != null && tlvMap.containsKey("01") && tlvMap.containsKey("06")) {
							String serial = tlvMap.get("01").replace("FF", "");
							tlvMap.put("01", new String(ProtocolUtils.toChars(ProtocolUtils.hexToBytes(serial))));
							String ksn = tlvMap.get("06").replace("FF", "");
							tlvMap.put("06", new String(ProtocolUtils.toChars(ProtocolUtils.hexToBytes(ksn))));
							resMap.putAll(tlvMap);
						} else {
							resMap = null;
						}
					} else if (status1 != 48 || status2 != 55) {
						resMap.put("0000", "0001");
					} else {
						resMap.put("0000", "0002");
					}
				}
			} else {
				resMap.put("0000", "0002");
			}
		} else {
			resMap.put("0000", "0001");
		}
		communicating = false;
		
		if (resMap == null) {
			Log.d("CAFSwipeController", "getDeviceInfo...resMap is null");
			listener.onError(3003);
			return;
		}
		String status = resMap.get("0000");
		if ("0001".equals(status)) {
			listener.onError(1001);
			return;
		}
		if ("0002".equals(status)) {
			return;
		}
		HashMap<String, String> info = new HashMap<>();
		info.put("TERMINALSN", resMap.get("01"));
		info.put("INIT", resMap.get("02"));
		info.put("KSN", resMap.get("06"));
		info.put("MPOS", resMap.get("08"));
		// tag 0C is hex text; decode it into a string
		String versionHex = resMap.get("0C") == null ? "" : resMap.get("0C");
		char[] hexChars = versionHex.toCharArray();
		int versionLen = versionHex.length() / 2;
		byte[] versionBytes = new byte[versionLen];
		for (int idx = 0; idx < versionLen; idx++) {
			int pos = idx << 1;
			int high = "0123456789ABCDEF".indexOf(hexChars[pos]) << 4;
			versionBytes[idx] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos + 1]) + high);
		}
		if ((firmwareVersion = new String(versionBytes)).length() != 0) {
			deviceInfo.firmwareVersion = firmwareVersion;
		}
		logDeviceInfo();
		listener.onDeviceInfo(info);
	}

	/**
	 * 启动获取PIN block的线程
	 */
	public final void getPinBlock() {

		Log.d("CAFSwipeController", "enter getPinBlock ......");
		
		logDeviceInfo();
		
		if (!ready) {
			listener.onDeviceNotFound();
			return;
		}
		if (communicating) {
			listener.onError(1008);
			return;
		}
		if (cardType == null) {
			listener.onError(2007);
			return;
		}

		Log.d("CAFSwipeController", "mTransType:\t" + transType);

		if (transType == 3) {
			listener.onError(2007);
			return;
		}
		if (this.amount == null
				|| (this.amount != null && this.amount.length() == 0)) {
			listener.onError(2007);
			return;
		}
		communicating = true;
		
		new Thread(new GetPinBlockTask(this)).start();
	}
}
