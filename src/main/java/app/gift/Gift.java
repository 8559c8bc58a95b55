/*
 * Plain mutable holder with public fields and no logic; each field keeps Java's default of null, 0
 * or false until something sets it.
 */
package app.gift;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * A gifted issue shown as a card in the feed: who sent it, how it looks and what state it is in.
 */
public class Gift {
    public String id;
    public String title;
    public String description;
    public String senderName;
    public String senderAvatar;
    public String backgroundImage;
    public String backgroundColor;
    public String buttonColor;
    public int textColor;
    public int status;
    public int contentType;
    public int copiesLeft;
    public int imageWidth;
    public int imageHeight;
    public boolean shareable;
    public boolean claimed;
    public boolean opened;
    public NewspaperInfo newspaper;
}
