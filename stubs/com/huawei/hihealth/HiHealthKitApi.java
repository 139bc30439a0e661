/*
 * Stand-in for the health kit's entry point (the phone's health app as a host). It holds the
 * user's records in memory, put in by a run or test, and answers each query by sample type and
 * time range from them; it pushes realtime samples from a worn device to the registered readers
 * until they are stopped, answers permission requests by what the user refuses, and serves the
 * profile values. A record is a map from field id to value; ids 1 and 2 are its start and end
 * time (ms).
 */
package com.huawei.hihealth;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;
import com.huawei.hihealthkit.data.store.HiSportDataCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiHealthKitApi {
    public static final int SUCCESS = 0;
    public static final int ERR_NO_DATA = 3;
    public static final int ERR_PERMISSION_DENIED = 1001;
    public static final int ERR_NO_DEVICE = 2002;
    public static final int FIELD_START_TIME = 1;

    private static HiHealthKitApi instance;

    private final Map<Integer, List<Map<Integer, Object>>> records = new HashMap<>();
    private final Set<Integer> refused = new HashSet<>();
    private final Set<Integer> granted = new HashSet<>();
    private final JSONArray devices = new JSONArray();
    private final Map<String, Object> profile = new HashMap<>();
    private final List<HiRealTimeListener> heartRateReaders = new CopyOnWriteArrayList<>();
    private final List<HiRealTimeListener> rriReaders = new CopyOnWriteArrayList<>();
    private final List<HiSportDataCallback> sportReaders = new CopyOnWriteArrayList<>();

    public static synchronized HiHealthKitApi getInstance(Context context) {
        if (instance == null) {
            instance = new HiHealthKitApi();
        }
        return instance;
    }

    // ---- what the user, the health app and the worn device put in (runs and tests) ----

    /** Forgets every record, device, profile value, permission and reader. */
    public synchronized void reset() {
        records.clear();
        refused.clear();
        granted.clear();
        devices.clear();
        profile.clear();
        heartRateReaders.clear();
        rriReaders.clear();
        sportReaders.clear();
    }

    public synchronized void putRecord(int sampleType, Map<Integer, Object> record) {
        records.computeIfAbsent(sampleType, k -> new ArrayList<>()).add(new HashMap<>(record));
    }

    /** The user will refuse these data types when asked. */
    public synchronized void refuse(int... types) {
        for (int type : types) {
            refused.add(type);
        }
    }

    public synchronized boolean isGranted(int type) {
        return granted.contains(type);
    }

    public synchronized void addDevice(String id, String deviceName, String version, String productType,
                                       boolean connected) {
        JSONObject device = new JSONObject();
        device.put("id", id);
        device.put("deviceName", deviceName);
        device.put("version", version);
        device.put("productType", productType);
        device.put("deviceConnectState", connected);
        devices.add(device);
    }

    public synchronized void setProfile(Float weight, Integer height, Integer gender, Integer birthday) {
        profile.put("weight", weight);
        profile.put("height", height);
        profile.put("gender", gender);
        profile.put("birthday", birthday);
    }

    public void pushHeartRate(int hr, int sqi, long time) {
        JSONObject sample = new JSONObject();
        sample.put("hr_info", hr);
        sample.put("hrsqi_info", sqi);
        sample.put("time_info", time);
        for (HiRealTimeListener l : heartRateReaders) {
            l.onChange(SUCCESS, sample.toJSONString());
        }
    }

    public void pushRri(long time, int intensity, int accState, int motionState, int[] rri, int[] sqi) {
        JSONObject sample = new JSONObject();
        sample.put("rri_time", time);
        sample.put("rri_intensity", intensity);
        sample.put("rri_acc_state", accState);
        sample.put("rri_motion_state", motionState);
        JSONArray list = new JSONArray();
        for (int i = 0; i < rri.length; i++) {
            JSONObject item = new JSONObject();
            item.put("value", rri[i]);
            item.put("sqi", sqi[i]);
            list.add(item);
        }
        sample.put("rri_list", list);
        for (HiRealTimeListener l : rriReaders) {
            l.onChange(SUCCESS, sample.toJSONString());
        }
    }

    /** state: 1 pause, 2 running, 3 continue, 4 stop. */
    public void pushSport(int state, int distance, int duration, int heartRate, float speed) {
        for (HiSportDataCallback cb : sportReaders) {
            Bundle bundle = new Bundle();
            bundle.putInt("distance", distance);
            bundle.putInt("duration", duration);
            bundle.putInt("heartRate", heartRate);
            bundle.putFloat("speed", speed);
            cb.onDataChanged(state, bundle);
        }
    }

    // ---- the kit's interface, as the research SDK calls it ----

    public void requestAuthorization(int[] writeTypes, int[] readTypes, IAuthorizationListener listener) {
        List<Integer> denied = new ArrayList<>();
        synchronized (this) {
            for (int[] types : new int[][]{writeTypes, readTypes}) {
                for (int type : types) {
                    if (refused.contains(type)) {
                        denied.add(type);
                    }
                }
            }
            if (denied.isEmpty()) {
                for (int type : writeTypes) {
                    granted.add(type);
                }
                for (int type : readTypes) {
                    granted.add(type);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onResult(SUCCESS, "success");
        } else {
            listener.onResult(ERR_PERMISSION_DENIED, "permission denied: " + denied);
        }
    }

    public void execQuery(HiHealthDataQuery query, int timeout, ResultCallback callback) {
        ArrayList<Map<Integer, Object>> result = new ArrayList<>();
        synchronized (this) {
            for (Map<Integer, Object> record : records.getOrDefault(query.getSampleType(), new ArrayList<>())) {
                long start = ((Number) record.get(FIELD_START_TIME)).longValue();
                if (start >= query.getStartTime() && start <= query.getEndTime()) {
                    result.add(new HashMap<>(record));
                }
            }
        }
        HiHealthDataQueryOption option = query.getOption();
        Comparator<Map<Integer, Object>> byStart =
                Comparator.comparingLong(r -> ((Number) r.get(FIELD_START_TIME)).longValue());
        result.sort(option != null && option.getOrder() == 1 ? byStart.reversed() : byStart);
        int from = option == null ? 0 : Math.min(Math.max(option.getOffset(), 0), result.size());
        int to = option == null || option.getLimit() <= 0 ? result.size() : Math.min(from + option.getLimit(), result.size());
        callback.onResult(SUCCESS, new ArrayList<>(result.subList(from, to)));
    }

    public void getDeviceList(ResultCallback callback) {
        String json;
        synchronized (this) {
            json = devices.toJSONString();
        }
        callback.onResult(SUCCESS, json);
    }

    public void startReadingHeartRate(HiRealTimeListener listener) {
        startReading(heartRateReaders, listener);
    }

    public void stopReadingHeartRate(HiRealTimeListener listener) {
        heartRateReaders.clear();
        listener.onResult(SUCCESS);
    }

    public void startReadingRri(HiRealTimeListener listener) {
        startReading(rriReaders, listener);
    }

    public void stopReadingRri(HiRealTimeListener listener) {
        rriReaders.clear();
        listener.onResult(SUCCESS);
    }

    public void startRealTimeSportData(HiSportDataCallback callback) {
        if (!hasConnectedDevice()) {
            callback.onResult(ERR_NO_DEVICE);
            return;
        }
        sportReaders.add(callback);
        callback.onResult(SUCCESS);
    }

    public void stopRealTimeSportData(HiSportDataCallback callback) {
        sportReaders.clear();
        callback.onResult(SUCCESS);
    }

    public void getWeight(ResultCallback callback) {
        answerProfile("weight", callback);
    }

    public void getHeight(ResultCallback callback) {
        answerProfile("height", callback);
    }

    public void getGender(ResultCallback callback) {
        answerProfile("gender", callback);
    }

    public void getBirthday(ResultCallback callback) {
        answerProfile("birthday", callback);
    }

    private void startReading(List<HiRealTimeListener> readers, HiRealTimeListener listener) {
        if (!hasConnectedDevice()) {
            listener.onResult(ERR_NO_DEVICE);
            return;
        }
        readers.add(listener);
        listener.onResult(SUCCESS);
    }

    private synchronized boolean hasConnectedDevice() {
        for (Object device : devices) {
            if (((JSONObject) device).getBooleanValue("deviceConnectState")) {
                return true;
            }
        }
        return false;
    }

    private void answerProfile(String name, ResultCallback callback) {
        Object value;
        synchronized (this) {
            value = profile.get(name);
        }
        if (value == null) {
            callback.onResult(ERR_NO_DATA, "no " + name);
        } else {
            callback.onResult(SUCCESS, value);
        }
    }
}
