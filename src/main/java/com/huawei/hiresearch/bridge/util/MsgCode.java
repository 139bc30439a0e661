/*
 * Integer status codes: 0 for success, 401 for an unauthorized request, and 5100 to 5105 for
 * metadata checks. These cover an empty definition, a bad name or version, missing fields, and
 * missing or mismatched attachment files.
 */
package com.huawei.hiresearch.bridge.util;

/**
 * 返回状态码对象
 *
 */
public class MsgCode {
    public static final int SUCCESS = 0;


    /**
     * Holds the same number as the HTTP unauthorized status, unlike ReturnCode, which uses the
     * string "4401".
     */
    public static final int ERROR_HTTP_UNAUTHORIZED = 401;

    /**
     * Metadata定义为空
     */
    public static final int METADATA_ERROR_EMPTY = 5100;

    /**
     * Metadata名称或版本号为空或小于0
     */
    public static final int METADATA_ERROR_NAME_VERSION = 5101;
    /**
     * Metadata描述字段不全，即pojo类的内部结构不符合要求
     */
    public static final int METADATA_ERROR_FIELD_MISSING = 5102;

    /**
     * Metadata的配置文件缺失
     */
    public static final int METADATA_ERROR_ATTATCHMENT_MISSING = 5103;
    /**
     * Metadata的配置文件存在,但里面的配置文件为空的文件个数少于自身的PropertyFile个数或无法在Zip文件中找到某个文件
     */
    public static final int METADATA_ERROR_ATTATCHMENT_NOT_EXIST = 5104;
    /**
     * Metadata的配置文件存在,但文件个数或文件名与声明的不符
     */
    public static final int METADATA_ERROR_ATTATCHMENT_COUNT = 5105;



}
