/*
 * Checks, under Robolectric, which of four UUID sets UUIDStorage exposes after config is given a
 * connected device. Each fake device is a shadowed BluetoothGatt whose discovered services are
 * exactly the ones passed in, wrapped in a GattConnection. The test walks through each set by its
 * service UUID, then through the forced types, then through the fallback when no set's service is
 * offered. UUIDStorage keeps its choice and its forced type between calls, so tearDown clears the
 * force after every test and nothing carries over.
 */
package com.alvalin.blecore.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.alvalin.blecore.gatt.GattConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UUIDStorageTest {

    // service, write, read, notify of the four sets, in UUIDStorage's order
    private static final String[][] SETS = {
            {"e0262760-08c2-11e1-9073-0e8ac72e1980", "e0262760-08c2-11e1-9073-0e8ac72e1981",
                    "e0262760-08c2-11e1-9073-0e8ac72e1981", "e0262760-08c2-11e1-9073-0e8ac72e1982"},
            {"0783b03e-8535-b5a0-7140-a304d2495cb7", "0783b03e-8535-b5a0-7140-a304d2495cba",
                    "0783b03e-8535-b5a0-7140-a304d2495cb8", "0783b03e-8535-b5a0-7140-a304d2495cb8"},
            {"000018a0-0000-1000-8000-00805f9b34fb", "00002aa0-0000-1000-8000-00805f9b34fb",
                    "00002aa0-0000-1000-8000-00805f9b34fb", "00002aa1-0000-1000-8000-00805f9b34fb"},
            {"00002760-08c2-11e1-9073-0e8ac72e1001", "00002760-08c2-11e1-9073-0e8ac72e0001",
                    "00002760-08c2-11e1-9073-0e8ac72e0001", "00002760-08c2-11e1-9073-0e8ac72e0002"}};

    @After
    public void tearDown() {
        UUIDStorage.forceType(-1);
    }

    /** A connected device whose discovered services are the given ones. */
    private static GattConnection device(String... services) {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB"));
        for (String service : services) {
            shadowOf(gatt).addDiscoverableService(
                    new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        }
        // discoverServices turns the added discoverable services into the gatt's discovered
        // services, so the loop above must run first.
        gatt.discoverServices();
        return new GattConnection(gatt);
    }

    private static void assertSet(int index) {
        String[] set = SETS[index];
        assertEquals(UUID.fromString(set[0]), UUIDStorage.getSerice());
        assertEquals(UUID.fromString(set[1]), UUIDStorage.getWriteCharUUID());
        assertEquals(UUID.fromString(set[2]), UUIDStorage.getReadCharUUID());
        assertEquals(UUID.fromString(set[3]), UUIDStorage.getNotiCharUUID());
    }

    /** The set follows the services the device offers, or the forced type. */
    @Test
    public void configPicksTheSetOfTheConnectedDevice() {
        for (int k = 0; k < SETS.length; k++) {
            // Every device also offers one service that belongs to none of the sets, and lists it
            // first. config therefore has to find the set's service in the list and cannot simply
            // take the first entry.
            UUIDStorage.config(device("0000180f-0000-1000-8000-00805f9b34fb", SETS[k][0]));
            assertSet(k);
        }

        // Forcing overrides the offered services. Type 0 gives set 0 although the device offers
        // set 2's service, and type 1 gives set 2 although the device offers set 0's.
        UUIDStorage.forceType(0);
        UUIDStorage.config(device(SETS[2][0]));
        assertSet(0);
        UUIDStorage.forceType(1);
        UUIDStorage.config(device(SETS[0][0]));
        assertSet(2);

        // Once the force is cleared, a device that matches no set leaves set 0 in place, not set
        // 3, which was chosen just before.
        UUIDStorage.forceType(-1);
        UUIDStorage.config(device(SETS[3][0]));
        UUIDStorage.config(device("0000180f-0000-1000-8000-00805f9b34fb"));
        assertSet(0);
    }
}
