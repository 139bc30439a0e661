/*
 * Stand-in for the IM UIKit's chat screen: holds the chat fragment, hands it the chat's extras
 * (account, customization, and the app's plan data "data" / "rndata") and forwards activity
 * results to it.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public abstract class BaseMessageActivity extends FragmentActivity {

    private MessageFragment messageFragment;

    protected abstract SessionTypeEnum getSessionType();

    static void start(Context context, Class<? extends BaseMessageActivity> cls, String account,
                      SessionCustomization customization, String data, String rndata) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.putExtra("data", data);
        intent.putExtra("rndata", rndata);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment fills the content view here; the kit's screen sets its own layout and
        // toolbar.
        messageFragment = new MessageFragment();
        Bundle args = new Bundle(getIntent().getExtras());
        args.putSerializable("type", getSessionType());
        messageFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, messageFragment).commitNow();
    }

    public MessageFragment getMessageFragment() {
        return messageFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        messageFragment.onActivityResult(requestCode, resultCode, data);
    }
}
