/*
 * Hosts the React Native component "Test" in an Android activity and passes three string extras
 * from the launching Intent to it as initial props. start puts navigationname, rndata and
 * evaluation into the Intent. onCreate copies them into fields before the superclass runs. The
 * custom delegate's getLaunchOptions then puts those fields into the launch Bundle.
 */
package com.sylarix.youjiankang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.RnDataBean;

import javax.annotation.Nullable;

public class TestActivity extends ReactActivity {

    private String navigationname;
    private Bundle arguments;
    private String rn_data;
    private String evaluation;
    private RnDataBean rnDataBean;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, because the delegate reads these fields when the
        // superclass loads the React app; with the order swapped, the props would be null.
        initRNData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new MyReactDelegate(this, getMainComponentName());
    }

    class MyReactDelegate extends ReactActivityDelegate {

        public MyReactDelegate(Activity activity, @Nullable String mainComponentName) {
            super(activity, mainComponentName);
        }

        @Nullable
        @Override
        protected Bundle getLaunchOptions() {
            Bundle bundle = new Bundle();
            // These keys are the same ones start uses, so the props mirror the extras; a missing
            // extra gives a null prop.
            bundle.putString("navigationname", navigationname);
            bundle.putString("rndata", rn_data);
            bundle.putString("evaluation", evaluation);
            return bundle;
        }
    }

    public static void start(Context context, String navigationname, String rnData, String evaluation) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("navigationname", navigationname);
        intent.putExtra("evaluation", evaluation);
        intent.putExtra("rndata", rnData);
        context.startActivity(intent);
    }

    //关闭整个RN页面
    public void close() {
        finish();
    }

    /**
     * 解析传过来的数据
     */
    @SuppressWarnings("ConstantConditions")
    public void initRNData() {

        arguments = getIntent().getExtras();
        // With no extras, all three fields stay null.
        if (arguments != null) {
            evaluation = arguments.getString("evaluation");
            rn_data = arguments.getString("rndata");
            navigationname = arguments.getString("navigationname");
        }
    }

    @Override
    protected String getMainComponentName() {
        // This must match the component name registered on the JavaScript side.
        return "Test";
    }
}
