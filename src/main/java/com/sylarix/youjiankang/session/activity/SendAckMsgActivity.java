/*
 * Shows one text box and, when the send button is tapped, returns its text as the result to the
 * activity that started this screen for a result, then closes. The caller reads the text from the
 * returned Intent under EXTRA_CONTENT, in its onActivityResult for the request code it passed.
 */
package com.sylarix.youjiankang.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarix.youjiankang.R;

/**
 * 编辑需要已读回执的群消息，发送时把文字以 extra_content 交回
 */
public class SendAckMsgActivity extends AppCompatActivity {

    public static final String EXTRA_CONTENT = "extra_content";

    public static void startActivity(Activity activity, String sessionId, int requestCode) {
        Intent intent = new Intent(activity, SendAckMsgActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ack_msg);
        EditText edit = findViewById(R.id.ack_msg_edit);
        findViewById(R.id.ack_msg_send).setOnClickListener(v -> {
            // Empty text is still returned with RESULT_OK; leaving by the back button instead ends
            // with Android's default RESULT_CANCELED and no extra.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTENT, edit.getText().toString()));
            finish();
        });
    }
}
