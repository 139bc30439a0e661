/*
 * Holds the open platform app ID and secret as static strings.
 */
package com.sylarix.youjiankang.miao;

public class MiaoConfig {

    // 开放平台应用ID
    public static String OPENAPPID = "YOUR_OPEN_APP_ID";
    //秘钥信息
    public static String OPENAPPSECRET = "YOUR_OPEN_APP_SECRET";


}
