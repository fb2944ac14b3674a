package com.evterio.ugc.thirdlibrary;

/** Nine-grid picture view set-up; the views here need nothing set up ahead, so init() does nothing. */
public class NineGridVidew {
    private static final NineGridVidew INSTANCE = new NineGridVidew();

    public static NineGridVidew getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
