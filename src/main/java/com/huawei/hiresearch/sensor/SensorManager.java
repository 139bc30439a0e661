/*
 * Holds one process-wide manager around a health-kit client and hands out data providers built on
 * that client. init must run first: until then getInstance returns null, and later init calls
 * return the existing manager and ignore their context and config. Every provider receives the
 * client and the timeout from the config. The user, health, device and sport providers are created
 * lazily and cached, while each auth request builds a fresh AuthProvider.
 */
package com.huawei.hiresearch.sensor;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.provider.AuthProvider;
import com.huawei.hiresearch.sensor.provider.DeviceProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.provider.UserProvider;

import io.reactivex.Observable;

/**
 * 传感器管理器，提供授权及各数据提供者
 */
public class SensorManager {
    /**
     * 健康平台客户端
     */
    private final HiHealthKitApi client;

    /**
     * 配置信息
     */
    private final SensorConfig config;

    /**
     * volatile lets the unsynchronized first check in init see a fully built manager published by
     * another thread.
     */
    private static volatile SensorManager instance;

    private static final Object lockObj = new Object();

    private UserProvider userProvider;

    private HealthProvider healthProvider;

    private DeviceProvider deviceProvider;

    private SportProvider sportProvider;


    public static SensorManager getInstance() {
        return instance;
    }


    public static SensorManager init(Context context, SensorConfig config) {
        // Only the context is checked; a null config passes here and fails later when a provider
        // reads its timeout.
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized (lockObj) {
                // Checked again under the lock so that two threads which both saw null create only
                // one manager.
                if (instance == null) {
                    instance = new SensorManager(context, config);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数，初始化健康平台客户端
     *
     * @param config 配置信息
     */
    private SensorManager(Context context, SensorConfig config) {
        this.client = HiHealthKitApi.getInstance(context);
        this.config = config;
    }

    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig config) {
        return new AuthProvider(this.client, this.config.getTimeout()).requestAuth(config);
    }

    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig config) {
        return new AuthProvider(this.client, this.config.getTimeout()).requestAuth(config);
    }

    /**
     * Synchronized so that concurrent first calls share one provider; the same pattern guards the
     * other three getters.
     */
    public synchronized UserProvider getUserProvider() {
        if (this.userProvider == null) {
            this.userProvider = new UserProvider(this.client, this.config.getTimeout());
        }

        return this.userProvider;
    }

    public synchronized HealthProvider getHealthProvider() {
        if (this.healthProvider == null) {
            this.healthProvider = new HealthProvider(this.client, this.config.getTimeout());
        }

        return this.healthProvider;
    }

    public synchronized DeviceProvider getDeviceProvider() {
        if (this.deviceProvider == null) {
            this.deviceProvider = new DeviceProvider(this.client, this.config.getTimeout());
        }

        return this.deviceProvider;
    }

    public synchronized SportProvider getSportProvider() {
        if (this.sportProvider == null) {
            this.sportProvider = new SportProvider(this.client, this.config.getTimeout());
        }

        return this.sportProvider;
    }

    /**
     * 销毁
     */
    public static void destrory() {
        // Going through the getters creates a sport or health provider that has not been made yet
        // just to dispose it; the instance is not cleared, so getInstance keeps returning this
        // manager with the disposed providers still cached.
        if (SensorManager.instance != null && SensorManager.instance.getSportProvider() != null) {
            SensorManager.instance.getSportProvider().dispose();
        }

        if (SensorManager.instance != null && SensorManager.instance.getHealthProvider() != null) {
            SensorManager.instance.getHealthProvider().dispose();
        }
    }
}
