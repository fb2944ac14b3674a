/*
 * Grid of media numbers, each cell a round head picture, a name and a follow button, with 56 dp
 * pictures in 96 dp wide cells. Taps on the button or on the cell go to the CallBack. updateStatus
 * stores a new follow state in one model and redraws only that cell.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;

public class SmallPicsMediaNumberAdapter extends SmallPicsAdapter {
    private CallBack callBack;

    public SmallPicsMediaNumberAdapter() {
        picDp = 56;
        widthDp = 96;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void updateStatus(boolean isFollow, int position) {
        // Out-of-range positions and rows without media number info are ignored.
        if (position >= 0 && position < models.size() && models.get(position).getMediaNumInfo() != null) {
            models.get(position).getMediaNumInfo().setIsFollow(isFollow ? "yes" : "no");
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Model model = models.get(position);
        final MediaNumInfo info = model.getMediaNumInfo();
        View v = holder.itemView;
        // Rows without media number info are left unbound.
        if (info == null) {
            return;
        }
        ImageBinder.bindCircleImage(v.findViewById(R.id.pic1), info.getHeadImg(), R.drawable.default_img);
        ((TextView) v.findViewById(R.id.title)).setText(info.getName());
        TextView follow = v.findViewById(R.id.follow);
        follow.setVisibility(View.VISIBLE);
        follow.setText("yes".equals(info.getIsFollow()) ? "已关注" : "+关注");
        // Taps are dropped when no CallBack is set; position is the one captured at bind time.
        follow.setOnClickListener(x -> {
            if (callBack != null) {
                callBack.clickAttention(model, position);
            }
        });
        v.setOnClickListener(x -> {
            if (callBack != null) {
                callBack.clickItem(info, position);
            }
        });
    }

    public interface CallBack {
        void clickAttention(Model model, int position);

        void clickItem(MediaNumInfo info, int position);
    }
}
