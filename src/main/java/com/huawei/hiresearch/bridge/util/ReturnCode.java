/*
 * String return codes ("0" success, "-1" default error, four- and five-digit error codes) sit
 * beside int HTTP-style status values (200 and 500). Callers must compare the string codes with
 * equals, not ==.
 */
package com.huawei.hiresearch.bridge.util;

/**
 * 返回状态码对象
 *
 */
public class ReturnCode {
    /**
     * 成功返回码：0
     */
    public static final String SUCCESS_CODE = "0";
    /**
     * 默认返回码：-1
     */
    public static final String ERROR_DEFAULT_CODE = "-1";

    /**
     * Differs from MsgCode.ERROR_HTTP_UNAUTHORIZED, which is the int 401.
     */
    public static final String ERROR_HTTP_UNAUTHORIZED = "4401";

    public static final String ERROR_TOKEN_INVALID = "14444";

    /**
     * 默认statusCode
     */
    public static final int ERROR_DEFAULT_STATUSCODE = 500;

    /**
     * This and ERROR_DEFAULT_STATUSCODE are ints, kept apart from the string return codes above.
     */
    public static final int SUCCESS_STATUSCODE = 200;


    /**
     * The error codes below are grouped by their hundreds digit per stage: 40xx init, 41xx
     * compress, 42xx metadata upload, 43xx binary upload, 44xx assume file.
     */
    public static final String ERROR_INIT = "4000";

    public static final String ERROR_COMPRESS_METADATA = "4110";
    public static final String ERROR_COMPRESS_DATA = "4111";

    public static final String ERROR_UPLOAD_METADATA = "4211";

    public static final String ERROR_UPLOAD_BINARY = "4311";

    public static final String ERROR_ASSUME_FILE = "4411";

    /*数据湖异常*/
    public static final String PUTDATAHUBEXCEPTION = "3111";

    /*问卷异常*/
    public static final String QUESTIONNAIREEXCEPTION = "3211";

}
