/*
 * Single-screen file picker. show lists a directory into both files and the adapter in the same
 * order. A tap on a directory lists it in place, and a tap on a file returns its absolute path and
 * finishes; Back returns no result.
 */
package com.sylarix.youjiankang.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarix.youjiankang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件浏览：从外部存储根目录起，点目录进入，点文件把路径以 EXTRA_DATA_PATH 交回
 */
public class FileBrowserActivity extends AppCompatActivity {

    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    /**
     * Index-aligned with the adapter rows, so the click handler maps a row position straight to a
     * File.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        ListView list = findViewById(R.id.file_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file.isDirectory()) {
                show(file);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_PATH, file.getAbsolutePath()));
                finish();
            }
        });
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        // Null when the directory cannot be listed, and the screen then shows an empty list.
        File[] children = dir.listFiles();
        files.clear();
        if (children != null) {
            // File ordering compares path names, so entries within one directory sort by name.
            Arrays.sort(children);
            files.addAll(Arrays.asList(children));
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(file.getName());
        }
    }
}
