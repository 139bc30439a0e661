package com.huawei.hiresearch.bridge.model.bridge;

import java.io.Serializable;

/**
 * 加入研究项目的请求; the subtype chooses the way of joining.
 */
public abstract class JoinReq implements Serializable {
}
