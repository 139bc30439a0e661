/*
 * Holds the GATT service and characteristic UUIDs for the connected device as static state shared
 * by every caller. config chooses an index into four parallel arrays, either from the forced type
 * or by asking the connection which known service it exposes, and copies that index's entries into
 * the current UUIDs. The getters return whatever config last chose, or the first set before any
 * config call. forceType only affects config calls made after it.
 */
package com.alvalin.blecore.common;

import com.alvalin.blecore.gatt.GattConnection;
import com.alvalin.protocal.utils.Logger;

import java.util.UUID;

public class UUIDStorage {

    private static String LANJING_UUID_SERVICE = "e0262760-08c2-11e1-9073-0e8ac72e1980";  // service
    private static String LANJING_UUID_RX_TX = "e0262760-08c2-11e1-9073-0e8ac72e1981";   // read/write
    private static String LANJING_UUID_NOTIFY = "e0262760-08c2-11e1-9073-0e8ac72e1982";   // notify

    private static String ATT_UUID_AMOTA_SERVICE  = "00002760-08c2-11e1-9073-0e8ac72e1001";
    private static String ATT_UUID_AMOTA_RX_TX    = "00002760-08c2-11e1-9073-0e8ac72e0001";
    private static String ATT_UUID_AMOTA_NOTIFY   = "00002760-08c2-11e1-9073-0e8ac72e0002";

    private static String BOHAI_UUID_SERVICE = "000018A0-0000-1000-8000-00805F9B34FB";
    private static String BOHAI_UUID_RX_TX = "00002AA0-0000-1000-8000-00805F9B34FB";
    private static String BOHAI_UUID_NOTIFY = "00002AA1-0000-1000-8000-00805F9B34FB";

    private static final String GOER_BAND_SERVICE_UUID = "0783b03e-8535-b5a0-7140-a304d2495cb7";
    private static final String GOER_TX_CHAR_UUID      = "0783b03e-8535-b5a0-7140-a304d2495cb8";
    private static final String GOER_RX_CHAR_UUID      = "0783b03e-8535-b5a0-7140-a304d2495cba";

    private static int type = -1; // forced uuid type: 0 uses set 0, 1 uses set 2, anything else detects the set from the device's services
    private static UUID mServiceUUID = UUID.fromString(LANJING_UUID_SERVICE);
    private static UUID mWriteUUID = UUID.fromString(LANJING_UUID_RX_TX);
    /**
     * Read and write point at the same characteristic here and in sets 2 and 3; only set 1 splits
     * them, and there read shares its UUID with notify.
     */
    private static UUID mReadUUID = UUID.fromString(LANJING_UUID_RX_TX);
    private static UUID mNotiUUID = UUID.fromString(LANJING_UUID_NOTIFY);

    // one entry per supported device type; the same index is used across all four arrays
    private static UUID[] seriveUUIDs = {
            UUID.fromString(LANJING_UUID_SERVICE),
            UUID.fromString(GOER_BAND_SERVICE_UUID),
            UUID.fromString(BOHAI_UUID_SERVICE),
            UUID.fromString(ATT_UUID_AMOTA_SERVICE) };

    private static UUID[] writeUUIDs = {
            UUID.fromString(LANJING_UUID_RX_TX),
            UUID.fromString(GOER_RX_CHAR_UUID),
            UUID.fromString(BOHAI_UUID_RX_TX),
            UUID.fromString(ATT_UUID_AMOTA_RX_TX)
    };

    private static UUID[] readUUIDs = {
            UUID.fromString(LANJING_UUID_RX_TX),
            UUID.fromString(GOER_TX_CHAR_UUID),
            UUID.fromString(BOHAI_UUID_RX_TX),
            UUID.fromString(ATT_UUID_AMOTA_RX_TX)
    };

    private static UUID[] notiUUIDs = {
            UUID.fromString(LANJING_UUID_NOTIFY),
            UUID.fromString(GOER_TX_CHAR_UUID),
            UUID.fromString(BOHAI_UUID_NOTIFY),
            UUID.fromString(ATT_UUID_AMOTA_NOTIFY)
    };

    public static UUID getSerice() {
        return mServiceUUID;
    }

    /**
     * The value is kept until changed and is never reset by config, so a forced type applies to
     * every later connection.
     */
    public static void forceType(int type) {
        UUIDStorage.type = type;
    }

    public static void config(GattConnection conn) {
        int index = 0;

        if (type == 0) {
            Logger.e("UUIDStorage", "force uuid index " + 0);
            index = 0;
        } else if (type == 1) {
            Logger.e("UUIDStorage", "force uuid index " + 2);
            index = 2;
        } else {
            // The first service found in array order wins, so a device exposing several known
            // services uses the lowest index. If none matches, index keeps its initial 0 and set 0
            // is used. For example, a device exposing only the 18A0 service gives k = 2.
            for (int k = 0; k < seriveUUIDs.length; ++k) {
                if (conn.hasGattService(seriveUUIDs[k])) {
                    index = k;
                    Logger.e("UUIDStorage", "get uuid index " + k);
                    break;
                }
            }
        }

        // All four fields are replaced together from the same index so service and characteristics
        // always come from one set.
        if (index >= 0 && index < seriveUUIDs.length) {
            mServiceUUID = seriveUUIDs[index];
            mWriteUUID = writeUUIDs[index];
            mReadUUID = readUUIDs[index];
            mNotiUUID = notiUUIDs[index];
        } else {
            Logger.e("UUIDStorage", "invalid uuid index");
        }
    }

    /**
     * Valid for the current device only after config has run on its connection.
     */
    public static UUID getWriteCharUUID() {
        return mWriteUUID;
    }

    public static UUID getReadCharUUID() {
        return mReadUUID;
    }

    public static UUID getNotiCharUUID() {
        return mNotiUUID;
    }
}
