/*
 * The same grid with 44 dp pictures instead of 100 dp.
 */
package com.evterio.news.page.list.items.adapter;

public class SmallPicsGovernmentAdapter extends SmallPicsAdapter {
    public SmallPicsGovernmentAdapter() {
        picDp = 44;
    }
}
