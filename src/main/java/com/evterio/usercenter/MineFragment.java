/*
 * Profile tab with a single action button that signs the user out or opens the login screen,
 * depending on IUserData. refresh() looks up the service again and redraws the name, the button
 * label and the avatar. It runs on every onResume, so returning from login shows the new user, and
 * it runs again right after sign-out.
 */
package com.evterio.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.quadanor.xinjiang.R;

/** Mine: the signed-in user with 退出登录, or 登录 opening the login page. */
public class MineFragment extends Fragment {
    private ImageView avatar;
    private TextView name, action;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.user_fragment_mine, container, false);
        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.userName);
        action = root.findViewById(R.id.userAction);
        action.setOnClickListener(v -> {
            IUserData user = IService.getService(IUserData.class);
            // The service is looked up at click time, not cached, so each tap sees the current
            // login state.
            if (user.isLogined()) {
                user.loginOut();
                refresh();
            } else {
                Router.launchLoginActivity(getActivity());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        IUserData user = IService.getService(IUserData.class);
        boolean in = user.isLogined();
        name.setText(in ? user.getNickName() : "未登录");
        action.setText(in ? "退出登录" : "登录");
        // A signed-in user without a head image, and every signed-out state, fall back to
        // default_img, so a previous user's avatar never stays on screen.
        if (in && !TextUtils.isEmpty(user.getUserHead())) {
            ImageBinder.bindCircleImage(avatar, user.getUserHead(), R.drawable.default_img);
        } else {
            avatar.setImageResource(R.drawable.default_img);
        }
    }
}
