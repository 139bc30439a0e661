/*
 * Stand-in for the health kit's realtime sport callback (a workout running on a worn device).
 */
package com.huawei.hihealthkit.data.store;

import android.os.Bundle;

public interface HiSportDataCallback {
    void onResult(int resultCode);

    void onDataChanged(int state, Bundle data);
}
