/*
 * Turns a data-type name into the matching constant of the library's DataTypeEnum by exact,
 * case-sensitive string comparison, returning null when nothing matches.
 */
package com.sylarix.youjiankang.miao;

import cn.miao.lib.enums.DataTypeEnum;

public class StringtoTypeEnumUtil {

    /**
     * 类型匹配，未匹配时返回 null
     */
    public static DataTypeEnum getdata(String name) {
        // name must not be null, because equals is called on it. A lowercase input such as
        // "data_sport" matches nothing and yields null.
        if (name.equals("DATA_SPORT")) {
            return DataTypeEnum.DATA_SPORT;
        } else if (name.equals("DATA_SLEEP")) {
            return DataTypeEnum.DATA_SLEEP;
        } else if (name.equals("DATA_BLOOD_PRESSURE")) {
            return DataTypeEnum.DATA_BLOOD_PRESSURE;
        } else if (name.equals("DATA_BLOOD_GLUCOSE")) {
            return DataTypeEnum.DATA_BLOOD_GLUCOSE;
        } else if (name.equals("DATA_TEMPERATURE")) {
            return DataTypeEnum.DATA_TEMPERATURE;
        } else if (name.equals("DATA_ELDER")) {
            return DataTypeEnum.DATA_ELDER;
        } else if (name.equals("DATA_SLIMMING")) {
            return DataTypeEnum.DATA_SLIMMING;
        } else if (name.equals("DATA_HEART")) {
            return DataTypeEnum.DATA_HEART;
        } else if (name.equals("DATA_SPO2")) {
            return DataTypeEnum.DATA_SPO2;
        } else if (name.equals("DATA_URINALYSIS")) {
            return DataTypeEnum.DATA_URINALYSIS;
        } else if (name.equals("DATA_SLEEP_PRO")) {
            return DataTypeEnum.DATA_SLEEP_PRO;
        } else if (name.equals("DATA_FETAL_HR")) {
            return DataTypeEnum.DATA_FETAL_HR;
        } else if (name.equals("DATA_ECG_DATA")) {
            return DataTypeEnum.DATA_ECG_DATA;
        }else if (name.equals("DATA_ALL")) {
            return DataTypeEnum.DATA_ALL;
        } else if (name.equals("SEND_DATA_SPO2")) {
            return DataTypeEnum.SEND_DATA_SPO2;
        }



        // Reached for any unlisted name, so callers must handle a null result.
        return null;
    }
}
