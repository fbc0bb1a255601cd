/*
 * Callback interface for frame progress updates and the finished output path.
 */
package com.ellelio.videoeditor.Other_Class;

public interface  OnProgressReceiver {


    void onProgressFinish(String path);

    void onVideoProgressFrameUpdate(float progress);

    void onImageProgressFrameUpdate(float progress);



}
