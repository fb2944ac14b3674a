/*
 * Backs a channel grid with a list it shares with its owner: the ArrayList passed in is read and
 * changed in place. getView draws each ChannelItem as text, adds a × mark to delete-mode items
 * when showDelete is on, hides the last item while visible is false and dims the item at
 * dragPosition. Removal takes two steps: setRemove records a position and remove() applies it.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.news.R;

import java.util.ArrayList;

public class DragAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not copied, so addItem, remove and exchange change the caller's list too.
     */
    private final ArrayList<ChannelItem> list;
    /**
     * While false, getView draws the last position invisible but keeps its space.
     */
    private boolean visible = true;
    private int removePosition = AdapterView.INVALID_POSITION;
    private int dragPosition = AdapterView.INVALID_POSITION;
    /**
     * Protected so OtherAdapter can turn the delete mark off.
     */
    protected boolean showDelete = true;

    public DragAdapter(Context context, ArrayList<ChannelItem> list) {
        this.context = context;
        this.list = list;
    }

    public ArrayList<ChannelItem> getChannelList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused as it is, so the item layout's root must be a TextView for the
        // cast to hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.fehome_item_channel, parent, false));
        ChannelItem item = list.get(position);
        // The mark needs both showDelete and an item mode of exactly "delete".
        boolean delete = showDelete && "delete".equals(item.getMode());
        view.setText(delete ? item.getName() + " ×" : item.getName());
        view.setVisibility(!visible && position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Only the picked item is dimmed; INVALID_POSITION matches no row, so nothing is dimmed
        // when no drag is active.
        view.setAlpha(position == dragPosition ? 0.4f : 1f);
        return view;
    }

    public void addItem(ChannelItem item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        removePosition = position;
    }

    public void remove() {
        // An out-of-range position, including INVALID_POSITION when setRemove was never called,
        // removes nothing, but the reset and refresh still run.
        if (removePosition >= 0 && removePosition < list.size()) {
            list.remove(removePosition);
        }
        removePosition = AdapterView.INVALID_POSITION;
        notifyDataSetChanged();
    }

    /** false hides the last item (the one flying in) until set back to true. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    void setDragPosition(int position) {
        dragPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Moves the channel at from to to. The items keep their places and their contents move, so any
     * other list holding these same items in this order (the page's saved order) follows.
     */
    public void exchange(int from, int to) {
        // The new order is built on a copy: for A,B,C,D with from 0 and to 2, removing A gives
        // B,C,D, and inserting it at 2 gives B,C,A,D.
        ArrayList<ChannelItem> order = new ArrayList<>(list);
        order.add(to, order.remove(from));
        // Contents are snapshotted before any item is rewritten, because the same objects appear
        // in both order and list.
        String[][] contents = new String[order.size()][];
        for (int i = 0; i < contents.length; i++) {
            ChannelItem it = order.get(i);
            contents[i] = new String[]{it.getPageId(), it.getName(), it.getType(), it.getMode()};
        }
        // Only pageId, name, type and mode move; any other field of ChannelItem stays with its
        // slot.
        for (int i = 0; i < contents.length; i++) {
            ChannelItem it = list.get(i);
            it.setPageId(contents[i][0]);
            it.setName(contents[i][1]);
            it.setType(contents[i][2]);
            it.setMode(contents[i][3]);
        }
        notifyDataSetChanged();
    }
}
