/* Stand-in for the IM UIKit's one-to-one chat screen. */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PMessageActivity extends BaseMessageActivity {

    public static void start(Context context, String account, SessionCustomization customization, String data, String rndata) {
        start(context, P2PMessageActivity.class, account, customization, data, rndata);
    }

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }
}
