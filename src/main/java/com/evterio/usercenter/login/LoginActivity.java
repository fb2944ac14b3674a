/*
 * Sign-in screen: login() sends the phone and password fields as a JSON body. A reply with code 0
 * and a data object is saved, confirmed with a toast, and closes the screen. Any other reply shows
 * a failure toast, and a transport error shows a generic network message. The screen stays open on
 * failure, so the user can correct the fields and tap again.
 */
package com.evterio.usercenter.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.R;

/** Phone + password sign-in against api/base/login; the answered user is stored by UserInfoManager. */
public class LoginActivity extends AppCompatActivity {
    private EditText phone;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    private void login() {
        JSONObject body = new JSONObject();
        // Only the phone is trimmed. The password is sent exactly as typed, so leading and
        // trailing spaces are kept.
        body.put("phone", phone.getText().toString().trim());
        body.put("password", password.getText().toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.login(), body.toJSONString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        JSONObject r = JSON.parseObject(response);
                        // All three checks guard the save: a body that parses to null, a non-zero
                        // code or a missing data object each leads to the failure toast.
                        if (r != null && r.getIntValue("code") == 0 && r.getJSONObject("data") != null) {
                            UserInfoManager.saveUserInfo(r.getJSONObject("data"));
                            ToastUtils.show("登录成功");
                            // finish() closes the screen only after the user data is stored, so
                            // whatever screen comes next reads the new user.
                            finish();
                        } else {
                            // When parsing gave nothing, a fixed failure text is shown; otherwise
                            // the toast shows the server's message field.
                            ToastUtils.show(r == null ? "登录失败" : r.getString("message"));
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        ToastUtils.show("网络错误，请稍后重试");
                    }
                });
    }
}
