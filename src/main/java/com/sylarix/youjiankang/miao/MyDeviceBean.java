/*
 * Data holder that Gson fills from the device JSON passed to DeviceBindActivity. Field names match
 * the JSON keys exactly, underscores included, so renaming a field stops that key from being read.
 * Each field has a plain getter and setter. The nested FunctionInfoBean describes one entry of the
 * device's function list. In the shown code only the serial is read, when it is handed to the bind
 * web view.
 */
package com.sylarix.youjiankang.miao;

import java.util.List;

/**
 * 设备实体
 */
public class MyDeviceBean {

    /**
     * Int fields whose key is missing from the JSON stay at 0, so 0 cannot be told apart from an
     * absent value.
     */
    private int bind_status;
    private int bindnum;
    private String connect_name;
    private int connect_type;
    private String des_url;
    private String device_name;
    /**
     * Passed to DeviceBindWebView.setDeviceSn; it is null when the JSON has no device_sn key.
     */
    private String device_sn;
    private int isbind;
    private int ishot;
    private int link_type;
    private String logo;
    private int sort_no;
    private int type_id;
    /**
     * Stays null rather than empty when the JSON has no function_info key, so callers must check
     * before iterating.
     */
    private List<FunctionInfoBean> function_info;

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public int getBindnum() {
        return bindnum;
    }

    public void setBindnum(int bindnum) {
        this.bindnum = bindnum;
    }

    public String getConnect_name() {
        return connect_name;
    }

    public void setConnect_name(String connect_name) {
        this.connect_name = connect_name;
    }

    public int getConnect_type() {
        return connect_type;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public String getDes_url() {
        return des_url;
    }

    public void setDes_url(String des_url) {
        this.des_url = des_url;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public int getIsbind() {
        return isbind;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSort_no() {
        return sort_no;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public List<FunctionInfoBean> getFunction_info() {
        return function_info;
    }

    public void setFunction_info(List<FunctionInfoBean> function_info) {
        this.function_info = function_info;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing MyDeviceBean instance; its
     * fields are filled by key name like the outer class.
     */
    public static class FunctionInfoBean {
        /**
         * data_source : 0
         * functional_id : 70
         * functional_name : 运动类型
         */

        private int data_source;
        private int functional_id;
        private String functional_name;


        public int getData_source() {
            return data_source;
        }

        public void setData_source(int data_source) {
            this.data_source = data_source;
        }

        public int getFunctional_id() {
            return functional_id;
        }

        public void setFunctional_id(int functional_id) {
            this.functional_id = functional_id;
        }

        public String getFunctional_name() {
            return functional_name;
        }

        public void setFunctional_name(String functional_name) {
            this.functional_name = functional_name;
        }
    }
}
