/*
 * Callback interface reporting a clicked view together with its typed item.
 */
package com.ellelio.videoeditor.Interfaces;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View itemView, T item);
}
