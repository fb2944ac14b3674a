package com.evterio.ugc.thirdlibrary;

/** Nine-grid picture view set-up; init() marks it ready. */
public class NineGridVidew {
    private static final NineGridVidew INSTANCE = new NineGridVidew();
    private boolean inited;

    public static NineGridVidew getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
