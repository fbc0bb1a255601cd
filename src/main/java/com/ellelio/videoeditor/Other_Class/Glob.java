/*
 * Holds app-wide static settings and lists, plus helpers for finding media files and installing
 * bundled binaries. getfile walks a directory tree and collects .mp3 or .mp4 files as Album
 * entries into the shared fileList. addLibraryCode copies one input stream to several names in the
 * app's data directory through MoverD, then makes the ffmpeg copy executable. strAppPath is set
 * when the class loads, from the external storage root and strAppFolder.
 */
package com.ellelio.videoeditor.Other_Class;

import android.os.Environment;

import com.ellelio.videoeditor.Model.Album;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Glob {

    /**
     * Starts null and is filled by the static block below, which runs after this initializer since
     * static initializers run in source order.
     */
    public static String strAppPath = null;
    public static String strAppFolder = "/PhotoVideo";
    public static String strImage = "/Image";
    public static String strVideo = "/Video";
    public static String strSaveVideo = "";

    public static int appID = 18;
    public static String app_name = "Video Editor";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.ellelio.videoeditor";
    public static String privacy_link = "https://privacy.example/home";


    public static ArrayList<String> selectedImageList = new ArrayList<>();
    /**
     * Collects the results of getfile, and entries stay across calls since nothing here clears it.
     */
    public static ArrayList<Album> fileList = new ArrayList<>();

    /**
     * A strFileType of "music" keeps .mp3 files and "video" keeps .mp4 files, while any other
     * value adds nothing. Subdirectories are searched by recursion into the same fileList, so
     * their return value can be ignored. The match is case-sensitive, so a file ending in .MP4 is
     * skipped.
     */
    public static ArrayList<Album> getfile(File dir, String strFileType) {
        File listFile[] = dir.listFiles();
        // listFiles gives null for a non-directory or unreadable dir, which is treated like an
        // empty one.
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    getfile(listFile[i], strFileType);
                } else {
                    Album album = new Album();

                    if ("music".equals(strFileType)) {
                        if (listFile[i].getName().endsWith(".mp3")) {
                            album.strImagePath = listFile[i].toString();
                            fileList.add(album);
                        }
                    } else if ("video".equals(strFileType)) {

                        if (listFile[i].getName().endsWith(".mp4")) {
                            album.strImagePath = listFile[i].toString();
                            fileList.add(album);
                        }
                    }


                }
            }
        }

        return fileList;
    }

    static {
        strAppPath = Environment.getExternalStorageDirectory().getAbsolutePath() + strAppFolder;
    }


    /**
     * Each name in strArray gets a full copy of the stream's bytes. Then the file named ffmpeg in
     * the same directory is set to mode 750, which gives the owner read, write and execute and the
     * group read and execute.
     */
    public static void addLibraryCode(String[] strArray, InputStream ffmpeg) {
        // Marked at its start, the stream is read again from there for each name.
        InputStream binary = new BufferedInputStream(ffmpeg);
        binary.mark(Integer.MAX_VALUE);
        for (int i = 0; i < strArray.length; i++) {
            try {
                binary.reset();
                // MoverD leaves the stream open, which lets the next reset rewind it.
                new MoverD(binary, "/data/data/com.ellelio.videoeditor/" + strArray[i]).moveIt();
            } catch (IOException e) {
            }
        }
        try {
            Process chmod = new ProcessBuilder("/system/bin/chmod", "750", "/data/data/com.ellelio.videoeditor/ffmpeg").start();
            try {
                // Waits for chmod to exit before the process is destroyed.
                chmod.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            chmod.destroy();
        } catch (IOException e) {
        }
    }
}
