/*
 * Converts between the int type codes of HiResearchDataType, their lower-case names, and Java
 * types. mapIS links each code to its name for both directions of the String/int convert pair.
 * mapCI links Class.getName() strings to codes for the Type and Class overloads. Most misses fall
 * back to STRING, but a null Class gives 0.
 */
package com.huawei.hiresearch.common.convertor;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchDataType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HiResearchMetadataTypeConvertor {
    /**
     * Each value in this map is distinct, so convert(int) followed by convert(String) returns the
     * original code for every key.
     */
    public static final Map<Integer, String> mapIS = new HashMap<>();

    static {
        // The string constants are declared further down, but they are compile-time constants, so
        // they are already set when this block runs and none are null.
        mapIS.put(HiResearchDataType.STRING, HiResearchMetadataTypeConvertor.STRING);
        mapIS.put(HiResearchDataType.TEXT, HiResearchMetadataTypeConvertor.TEXT);
        mapIS.put(HiResearchDataType.BIGINT, HiResearchMetadataTypeConvertor.BIGINT);
        mapIS.put(HiResearchDataType.BOOLEAN, HiResearchMetadataTypeConvertor.BOOLEAN);
        mapIS.put(HiResearchDataType.DOUBLE, HiResearchMetadataTypeConvertor.DOUBLE);
        mapIS.put(HiResearchDataType.ATTACHMENT, HiResearchMetadataTypeConvertor.ATTACHMENT);
        mapIS.put(HiResearchDataType.ARRAY, HiResearchMetadataTypeConvertor.ARRAY);
        //心率
        mapIS.put(HiResearchDataType.HEARTRATE, HiResearchMetadataTypeConvertor.HEARTRATE);
        //RRI
        mapIS.put(HiResearchDataType.RRI, HiResearchMetadataTypeConvertor.RRI);
        //血压
        mapIS.put(HiResearchDataType.BLOODPRESSURE, HiResearchMetadataTypeConvertor.BLOODPRESSURE);
        //血糖
        mapIS.put(HiResearchDataType.BLOODSUGAR, HiResearchMetadataTypeConvertor.BLOODSUGAR);
        //睡眠
        mapIS.put(HiResearchDataType.SLEEPSTATISTICS, HiResearchMetadataTypeConvertor.SLEEPSTATISTICS);
        //卡路里
        mapIS.put(HiResearchDataType.CALORIESBURNED, HiResearchMetadataTypeConvertor.CALORIESBURNED);
        //距离
        mapIS.put(HiResearchDataType.DISTANCE, HiResearchMetadataTypeConvertor.DISTANCE);
        //计步
        mapIS.put(HiResearchDataType.STEPCOUNT, HiResearchMetadataTypeConvertor.STEPCOUNT);
        //身高
        mapIS.put(HiResearchDataType.BODYHEIGHT, HiResearchMetadataTypeConvertor.BODYHEIGHT);
        //体重
        mapIS.put(HiResearchDataType.BODYWEIGHT, HiResearchMetadataTypeConvertor.BODYWEIGHT);

    }

    /**
     * Keys are Class.getName() results. Primitives appear by bare name ("int", "long", "double"),
     * and types such as boolean, float or ArrayList have no entry.
     */
    public static final Map<String, Integer> mapCI = new HashMap<>();

    static {
        // Both the Double wrapper and the primitive double give DOUBLE, while Integer, int, Long
        // and long all give BIGINT.
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_STRING, HiResearchDataType.STRING);
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_DOUBLE, HiResearchDataType.DOUBLE);
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_DOUBLE_SMALL, HiResearchDataType.DOUBLE);
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_INTEGER, HiResearchDataType.BIGINT);
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_INT, HiResearchDataType.BIGINT);
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_LONG, HiResearchDataType.BIGINT);
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_LONG_SMALL, HiResearchDataType.BIGINT);
        // Only the interface name matches, so a field declared as ArrayList converts to STRING.
        mapCI.put(HiResearchMetadataTypeConvertor.CLASS_LIST, HiResearchDataType.ARRAY);
    }


    /**
     * 解析 String ,返回类型
     *
     * @param type 类型名称字符串
     * @return int 类型 {@link HiResearchDataType}
     */
    public static int convert(String type) {
        // Null or empty input yields STRING, just as an unknown name does.
        if (Strings.isNullOrEmpty(type)) {
            return HiResearchDataType.STRING;
        }
        // Lowercasing and trimming let " HeartRate " become "heartrate", which the scan below maps
        // to 0x21. The map values are already lower case for this reason.
        type = type.toLowerCase().trim();
        // A linear scan over about 17 entries. Since values are unique, at most one entry can
        // match.
        for (Map.Entry<Integer, String> entry : mapIS.entrySet()) {
            if (entry.getValue().equals(type)) {
                return entry.getKey();
            }
        }
        return HiResearchDataType.STRING;
    }

    /**
     * 解析 int ,返回类型
     *
     * @param type 传入的类型值 int
     * @return String 类型 {@link HiResearchDataType}
     */
    public static String convert(int type) {
        // An unmapped code such as 7 returns "string".
        if (mapIS.containsKey(type)) {
            return mapIS.get(type);
        }
        return HiResearchMetadataTypeConvertor.STRING;
    }

    /**
     * 解析 type「注意：没有实现 泛型 类型的匹配」,返回类型
     *
     * @param type 类型 type
     * @return int 类型 {@link HiResearchDataType}
     */
    public static int convert(Type type) {
        // A plain class is matched by its name. Other types match on their toString text, so a
        // generic type such as java.util.List<java.lang.String> does not match and yields STRING.
        return type instanceof Class ? convert((Class<?>) type) : convertByClassName(type.toString());
    }

    /**
     * 解析 Clazz ,返回类型
     *
     * @param type 类型 Class
     * @return int 类型 {@link HiResearchDataType}
     */
    public static int convert(Class<?> type) {
        // Returns 0, which is not a defined type code, unlike the STRING fallback for unmatched
        // classes.
        if (type == null) {
            return 0;
        }
        // For example, int.class gives "int", which maps to BIGINT. An array class has a name not
        // in mapCI and so gives STRING.
        return convertByClassName(type.getName());
    }

    /**
     * Exact, case-sensitive key lookup, with no check of superclasses or interfaces.
     */
    private static int convertByClassName(String clazzName) {
        if (mapCI.containsKey(clazzName)) {
            return mapCI.get(clazzName);
        } else {
            return HiResearchDataType.STRING;
        }
    }

    /**
     * These lower-case names are what convert(int) returns and what convert(String) matches after
     * lowercasing.
     */
    public static final String STRING = "string";
    public static final String TEXT = "text";
    public static final String BIGINT = "bigint";
    public static final String BOOLEAN = "boolean";
    public static final String DOUBLE = "double";
    public static final String ATTACHMENT = "attachment";
    public static final String ARRAY = "array";
    public static final String HEARTRATE = "heartrate";
    public static final String RRI = "rri";
    public static final String BLOODPRESSURE = "bloodpressure";
    public static final String BLOODSUGAR = "bloodsugar";
    public static final String SLEEPSTATISTICS = "sleepstatistics";
    public static final String CALORIESBURNED = "caloriesburned";
    public static final String STEPCOUNT = "stepcount";
    public static final String BODYHEIGHT = "bodyheight";
    public static final String BODYWEIGHT = "bodyweight";
    public static final String DISTANCE = "distance";


    /**
     * These must equal Class.getName() output exactly, for example "java.lang.String", not the
     * simple name.
     */
    public static final String CLASS_STRING = "java.lang.String";
    public static final String CLASS_DOUBLE = "java.lang.Double";
    public static final String CLASS_DOUBLE_SMALL = "double";

    public static final String CLASS_INTEGER = "java.lang.Integer";
    public static final String CLASS_INT = "int";
    public static final String CLASS_LONG = "java.lang.Long";
    public static final String CLASS_LONG_SMALL = "long";
    public static final String CLASS_LIST = "java.util.List";


}
