/*
 * Lets the user pick a file in the app's file browser and sends it as a file message in the
 * current conversation. onClick opens the browser with request code 3, and onActivityResult reads
 * the chosen path from the result and sends the file.
 */
package com.sylarix.youjiankang.session.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.file.browser.FileBrowserActivity;

import java.io.File;

public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.message_plus_file_selector, R.string.input_panel_file);
    }

    /**
     * 选择文件
     */
    private void chooseFile() {
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            String filepath = data.getStringExtra(FileBrowserActivity.EXTRA_DATA_PATH);
            // The file's own name is also used as the message's display name.
            final File file = new File(filepath);
            sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
