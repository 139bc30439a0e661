package com.sylarix.youjiankang.huawei;

/**
 * 研究项目配置
 */

public class Config {

    /**
     * The study's project code at the research server; MainApplication registers it with the
     * bridge and HuaWeiModule signs in and joins under it.
     */
    public static final String PROJECT_CODE = "yjk_study";
}
