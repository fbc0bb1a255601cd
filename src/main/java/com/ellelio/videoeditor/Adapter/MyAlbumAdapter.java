/*
 * Feeds a list of Album entries into list rows. Each row shows a Glide-loaded thumbnail of the
 * entry's file path, with play, delete and share buttons. getView binds a row and wires the three
 * buttons for its position. Play hands a player Intent to the owning MyCreationActivity, delete
 * goes through a confirmation dialog in deleteFile, and share goes through a media scan in
 * shareVideo. The adapter reads and removes from the very list passed to it, so the caller's list
 * shrinks with each confirmed deletion.
 */
package com.ellelio.videoeditor.Adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.ellelio.videoeditor.Model.Album;
import com.ellelio.videoeditor.R;
import com.ellelio.videoeditor.ui.MyCreationActivity;
import com.ellelio.videoeditor.ui.PlayVideoFromMyCreationActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumAdapter extends BaseAdapter {

    MyCreationActivity mContext;
    ArrayList<Album> albumArrayList;
    private Dialog dialog;
    private Thread t;
    private VideoView vvMyAlbumListItem;
    ImageView ivMyAlbumListItem, ivPlay, ivDelete, ivShare;

    public MyAlbumAdapter(ArrayList<Album> albums, MyCreationActivity activity) {
        albumArrayList = albums;
        mContext = activity;
    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return albumArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an earlier entry is removed.
        return i;
    }

    @Override
    public View getView(int pos, View row, ViewGroup parent) {
        // Rows handed back by the list are reused, and a new one is inflated only when none is
        // given.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.my_album_item, null);
        }
        // Views are looked up on every call because a reused row may last have shown another
        // position.
        ivMyAlbumListItem = row.findViewById(R.id.ivMyAlbumListItem);
        ivPlay = row.findViewById(R.id.ivPlay);
        ivDelete = row.findViewById(R.id.ivDelete);
        ivShare = row.findViewById(R.id.ivShare);

        // strImagePath holds the media file's path, and Glide loads the thumbnail straight from
        // that file.
        Glide.with(mContext)
                .load(new File(albumArrayList.get(pos).strImagePath))
                .into(ivMyAlbumListItem);


        // Listeners are set anew on each bind so they capture the current pos, replacing those
        // left from the row's previous position.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player Intent carries the file path under "video_path" and is passed to the
                // activity's adloaded rather than started here.
                mContext.adloaded(new Intent(mContext, PlayVideoFromMyCreationActivity.class).putExtra("video_path", albumArrayList.get(pos).strImagePath));

            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The entry is removed from the list only if the user confirms in the dialog that
                // deleteFile shows.
                deleteFile(albumArrayList.get(pos).strImagePath, pos);

                notifyDataSetChanged();

            }
        });


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = new File(albumArrayList.get(pos).strImagePath);

                shareVideo(file.getName(),albumArrayList.get(pos).strImagePath);

            }
        });

        return row;
    }

    public void shareVideo(String filename,String currentpath) {

        // The file is scanned first so the callback receives a content Uri for it, which the share
        // Intent attaches as its stream.
        MediaScannerConnection.scanFile(mContext, new String[]{currentpath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(final String path, final Uri uri) {


                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");

                // The path goes along as plain text and the scanned Uri as the attached stream.
                shareIntent.putExtra(Intent.EXTRA_TEXT, path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The chooser lets the user pick the receiving app each time.
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
    }






    /**
     * Asks for confirmation before deleting, and position must still be the index of path's entry
     * in albumArrayList when Yes is pressed.
     */
    public void deleteFile(final String path,final int position){

        AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext);
        mDialog.setTitle("Confirmation !");

        mDialog.setMessage("Are you sure you want to delete this file ?");
        // Not cancelable, so the dialog closes only through Yes or No.
        mDialog.setCancelable(false);

        mDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                File file = new File(path);

                // The list entry is dropped only when the file existed and was deleted, otherwise
                // the row stays.
                if (file.exists()){
                    if (file.delete()){

                        {
                            try {
                                albumArrayList.remove(position);

                                notifyDataSetChanged();

                            }
                            catch (Exception Ex)
                            {
                            }
                        }
                    }
                }



                dialog.dismiss();
            }
        });

        mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mDialog.create();
        mDialog.show();
    }


}
