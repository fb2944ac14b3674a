/*
 * Turns the bottom-menu list into pager pages, picking each page's fragment by the menu's
 * component code. setMenus supplies the list that getItem and getCount read.
 */
package com.quadanor.xinjiang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evterio.news.HomeMainFragment;
import com.evterio.usercenter.MineFragment;
import com.quadanor.lingchuan.model.BottomMenuInfo;
import com.quadanor.xinjiang.ui.fragment.HomeCommonFragment;

import java.util.ArrayList;

public class NewHomePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BottomMenuInfo> data;

    public NewHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Requires setMenus to have been called with a list covering this position; getCount
        // reports 0 while the list is null.
        BottomMenuInfo info = data.get(position);
        BottomMenuInfo.ComponentBean component = info.getComponent();
        if (component != null) {
            String componentCode = component.getCode();
            //新闻
            if (MenuTypeConst.COMPONENT_XW.equals(componentCode)) {
                return HomeMainFragment.newInstance(info.getMenuId());
            }
            //我的
            else if (MenuTypeConst.COMPONENT_WD.equals(componentCode)) {
                return new MineFragment();
            } else {
                return HomeCommonFragment.newInstance(info.getMenuId());
            }
        }else {
            // A menu with no component gets an empty placeholder Fragment so the page count still
            // matches the menu list.
            return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return this.data != null ? this.data.size() : 0;
    }

    /**
     * Only stores the list; it does not notify the adapter itself.
     */
    public void setMenus(ArrayList<BottomMenuInfo> data) {
        this.data = data;
    }
}
