/* Stand-in for the cn.miao device-binding library: the data types a device can report. */
package cn.miao.lib.enums;

public enum DataTypeEnum {
    DATA_SPORT, DATA_SLEEP, DATA_BLOOD_PRESSURE, DATA_BLOOD_GLUCOSE, DATA_TEMPERATURE, DATA_ELDER,
    DATA_SLIMMING, DATA_HEART, DATA_SPO2, DATA_URINALYSIS, DATA_SLEEP_PRO, DATA_FETAL_HR,
    DATA_ECG_DATA, DATA_ALL, SEND_DATA_SPO2
}
