/*
 * Robolectric tests that run the creations list and player screens against real files under
 * Glob.strAppPath. They also check Glob.getfile's filtering and accumulation, and that
 * addLibraryCode writes a stream over each name. Before each test the app folder is emptied on
 * disk. Helpers then create one-byte videos, launch the list, and click a row's button.
 * Glob.fileList is static, so it carries over between launches and tests unless it is cleared.
 */
package com.ellelio.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.ellelio.videoeditor.Other_Class.Glob;
import com.ellelio.videoeditor.ui.MyCreationActivity;
import com.ellelio.videoeditor.ui.PlayVideoFromMyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /** Completes the media scan at once with a uri, as the device's scanner does later. */
    @Implements(MediaScannerConnection.class)
    public static class ScanCompletes {
        /**
         * This calls back synchronously with only the first path, so the share intent is ready
         * before the click returns.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    /**
     * Files written by one test would otherwise appear as rows in the next test.
     */
    @Before
    public void emptyAppFolder() {
        delete(new File(Glob.strAppPath));
    }

    /**
     * Children are removed before their folder, because File.delete fails on a folder that is not
     * empty. listFiles returns null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static File videoFile(String name) throws Exception {
        File file = new File(Glob.strAppPath + Glob.strVideo, name);
        // mkdirs creates nested folders for names such as "trip/b.mp4".
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    private static ListView launch() {
        // setup drives the activity through onCreate, so each launch rebuilds the list from what
        // is currently on disk.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        return activity.findViewById(R.id.lvMyCreation);
    }

    private static void clickInRow(ListView list, int viewId) {
        // This builds a fresh view for row 0 instead of using an on-screen row, so clicks go
        // through the adapter's own listeners.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(viewId).performClick();
        // Idling runs any posted work, so started activities and dialogs are in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsEveryMp4UnderTheVideoFolderOnce() throws Exception {
        assertEquals(0, launch().getCount());
        videoFile("a.mp4");
        videoFile("trip/b.mp4");
        videoFile("notes.txt");

        // Three launches test the clear in onCreate. Without it, the counts would pile up as 0,
        // then 2, then 4.
        launch();
        ListView list = launch();

        // The two videos are a.mp4 and trip/b.mp4; notes.txt is skipped.
        assertEquals(2, list.getCount());
    }

    @Test
    public void playStartsThePlayerOnTheRowsVideo() throws Exception {
        File video = videoFile("a.mp4");
        ListView list = launch();

        clickInRow(list, R.id.ivPlay);

        // The list's context is the activity that started the player.
        MyCreationActivity activity = (MyCreationActivity) list.getContext();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoFromMyCreationActivity.class.getName(), play.getComponent().getClassName());
        // The captured intent is fed to the player to confirm that its extra arrives as the file
        // path.
        PlayVideoFromMyCreationActivity player = Robolectric.buildActivity(PlayVideoFromMyCreationActivity.class, play).setup().get();
        VideoView videoView = player.findViewById(R.id.vvPlayVideo);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
    }

    @Test
    public void deleteRemovesFileAndRowOnlyOnYes() throws Exception {
        File video = videoFile("a.mp4");
        ListView list = launch();

        clickInRow(list, R.id.ivDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(video.exists());
        assertEquals(1, list.getCount());

        clickInRow(list, R.id.ivDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(0, list.getCount());
    }

    @Test
    @Config(shadows = ScanCompletes.class)
    public void shareOpensChooserForTheScannedUri() throws Exception {
        // The ScanCompletes shadow completes the scan with Uri.fromFile, which the expected
        // EXTRA_STREAM value is built from.
        File video = videoFile("a.mp4");
        ListView list = launch();

        clickInRow(list, R.id.ivShare);

        Intent chooser = shadowOf((MyCreationActivity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void getfileKeepsOnlyTheTypesFilesAndPilesUp() throws Exception {
        videoFile("x/song.mp3");
        videoFile("clip.mp4");
        File dir = new File(Glob.strAppPath + Glob.strVideo);
        // The list is cleared by hand, because getfile adds to whatever the earlier tests left.
        Glob.fileList.clear();

        // This finds x/song.mp3 in the subfolder and adds 1 entry.
        Glob.getfile(dir, "music");
        // This adds nothing, because neither .mp3 nor .mp4 counts as a photo.
        Glob.getfile(dir, "photo");
        // A folder that does not exist adds nothing and does not throw.
        Glob.getfile(new File(dir, "missing"), "video");
        assertEquals(1, Glob.fileList.size());
        assertTrue(Glob.fileList.get(0).strImagePath.endsWith("song.mp3"));
        // getfile returns the shared list itself, so a second "music" pass holds song.mp3 twice.
        assertEquals(2, Glob.getfile(dir, "music").size());
    }

    @Test
    public void installWritesTheWholeStreamOverEveryName() throws Exception {
        File dataDir = new File("/data/data/com.ellelio.videoeditor");
        dataDir.mkdirs();
        // The file already there is longer than the new data. Comparing exact bytes proves the old
        // 5000-byte tail is gone.
        Files.write(new File(dataDir, "ffmpeg").toPath(), new byte[5000]);
        byte[] binary = new byte[2500];
        // A fixed seed gives the same random content on every run.
        new Random(7).nextBytes(binary);

        // A single stream must supply the same 2500 bytes to both names.
        Glob.addLibraryCode(new String[]{"ffmpeg", "ffprobe"}, new ByteArrayInputStream(binary));

        assertArrayEquals(binary, Files.readAllBytes(new File(dataDir, "ffmpeg").toPath()));
        assertArrayEquals(binary, Files.readAllBytes(new File(dataDir, "ffprobe").toPath()));
        // This folder is outside the app folder that the @Before step empties, so it is removed
        // here.
        delete(dataDir);
    }
}
