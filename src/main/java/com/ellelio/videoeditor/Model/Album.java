/*
 * Plain data holder for one media entry, with strImagePath carrying its file path.
 */
package com.ellelio.videoeditor.Model;

public class Album {
    public String id;
    public String name;
    public long coverId;
    public int count;
    public String strImagePath;
}
