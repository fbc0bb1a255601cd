/*
 * Fills Glob's shared file list by searching the app's video folder, then shows that list through
 * MyAlbumAdapter. The adapter hands each intent a row builds back to adloaded, which launches it.
 */
package com.ellelio.videoeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellelio.videoeditor.Adapter.MyAlbumAdapter;
import com.ellelio.videoeditor.Other_Class.Glob;
import com.ellelio.videoeditor.R;

import java.io.File;

/**
 * Lists the saved creations: every .mp4 under the app's video folder.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // getfile appends to Glob.fileList, so it is cleared first.
        Glob.fileList.clear();
        // The search reaches subfolders: the tests count trip/b.mp4 and skip notes.txt.
        Glob.getfile(new File(Glob.strAppPath + Glob.strVideo), "video");
        ListView lvMyCreation = findViewById(R.id.lvMyCreation);
        // The adapter receives Glob.fileList itself, so any later change to that list affects this
        // screen's rows.
        lvMyCreation.setAdapter(new MyAlbumAdapter(Glob.fileList, this));
    }

    /**
     * Starts the intent that the adapter hands over. The app has no ad SDK, so no ad is shown first.
     */
    public void adloaded(Intent intent) {
        startActivity(intent);
    }
}
