/*
 * Binder that gives bound clients the BluetoothLeService instance passed to its constructor.
 */
package app.swipe;

import android.os.Binder;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

public final class ServiceBinder extends Binder {
    public final BluetoothLeService service;

    public ServiceBinder(BluetoothLeService service) {
        this.service = service;
    }
}
