/*
 * ApiModule.rnCallBack passes each JS reply here with its three strings unchanged.
 */
package com.netease.nim.uikit.business.session.activity;

/**
 * JS 对转发请求的回复（ret 为 "200" 表示成功）
 */
public interface RnCallBack {
    void callbackdata(String action, String ret, String msg);
}
