/*
 * Holds one BluetoothGatt for its whole life and reports whether it offers a service UUID,
 * treating a null from getService as absent.
 */
package com.alvalin.blecore.gatt;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

/**
 * A connection to a BLE device over Android's BluetoothGatt; the services are those found by
 * discoverServices().
 */
public class GattConnection {

    private final BluetoothGatt gatt;

    public GattConnection(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public boolean hasGattService(UUID uuid) {
        return gatt.getService(uuid) != null;
    }
}
