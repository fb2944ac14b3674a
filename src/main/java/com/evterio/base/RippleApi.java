/*
 * Process-wide singleton that keeps shared app state in plain fields: the application context, the
 * text font size with a changed flag, a comment type, the bound PlayService, a channel list and a
 * tab position. Callers set these values and read them back later from anywhere through
 * getInstance().
 */
package com.evterio.base;

import android.app.Application;
import android.content.Context;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.musicplay.PlayService;

import java.util.ArrayList;

public class RippleApi {
    private static final RippleApi INSTANCE = new RippleApi();
    private Context context;
    /**
     * Starts at 17 until a caller sets another size.
     */
    private int currentFontSize = 17;
    private String commentType;
    private PlayService playService;
    private ArrayList<ChannelItem> movedList;
    private int tabPosition;
    private boolean fontSizeChange;

    public static RippleApi getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Keeps only the application context, so holding it in this static singleton does not pin
        // an activity; context must not be null.
        this.context = context.getApplicationContext();
    }

    public void init(Application app, String appName) {
        setContext(app);
    }

    public Context getContext() {
        return context;
    }

    public int getCurrentFontSize() {
        return currentFontSize;
    }

    public void setCurrentFontSize(int size) {
        // The flag is raised only on a real change, e.g. 17 to 20, and stays true until someone
        // calls setFontSizeChange(false); setting 17 again leaves it untouched.
        if (size != currentFontSize) {
            fontSizeChange = true;
        }
        currentFontSize = size;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public PlayService getPlayService() {
        return playService;
    }

    public void setPlayService(PlayService playService) {
        this.playService = playService;
    }

    public ArrayList<ChannelItem> getMovedList() {
        return movedList;
    }

    public void setMovedList(ArrayList<ChannelItem> movedList) {
        this.movedList = movedList;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public boolean isFontSizeChange() {
        return fontSizeChange;
    }

    public void setFontSizeChange(boolean fontSizeChange) {
        this.fontSizeChange = fontSizeChange;
    }
}
