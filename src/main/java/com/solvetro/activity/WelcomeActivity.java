/*
 * Shows a splash screen for at least four seconds. On a returning launch it meanwhile logs in
 * again with the saved user name and password, then refreshes the saved user's name and portrait.
 * Two flags coordinate the timer and the requests: isLoading clears when the timer finishes,
 * isRequesting clears when the request chain ends, and whichever finishes last opens the next
 * screen. First launches skip the requests and go to GuideActivity. Returning launches go to
 * MainActivity whether or not login succeeded.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import cn.jpush.android.api.JPushInterface;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.app.DLog;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.fragment.PersonalCenterFragment;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.BaseRequest;
import com.solvetro.request.GetUserInfoRequest;
import com.solvetro.request.LoginRequest;

public class WelcomeActivity extends BaseActivity {

    /**
     * True until the four-second timer has finished.
     */
    private boolean isLoading = true;
    /**
     * True until the login chain has ended. It is cleared at once on a first launch, so the timer
     * alone decides when to leave.
     */
    private boolean isRequesting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        timer.start();

        if (WSF.isNoFirstIn(getActivity())) {
            login(WSF.getUser(getActivity()).getUser_name(),
                    WSF.getUser(getActivity()).getPassword());
        } else {
            isRequesting = false;
        }
    }

    private void login(final String userName, final String password) {
        DLog.d(TAG, "userName:" + userName);
        final LoginRequest request = new LoginRequest(getActivity());
        WEntity entity = new WEntity();
        entity.setUserName(userName);
        entity.setPassword(password);
        request.setEntity(entity);
        request.initEntity();
        request.setOnReceiveDataListener(new OnReceiveDataListener() {
            @Override
            public void onReceive(Object... objects) {
                WResult result = (WResult) objects[0];
                // objects[0] is the WResult and objects[1] is the state, where 1 means success.
                int state = (Integer) objects[1];
                if (state == 1) {
                    User user = WSF.getUser(getActivity());
                    user.setPassword(password);
                    user.setUser_name(userName);
                    user.setStoreId(result.getStoreId());
                    // The session id is kept both in BaseRequest's static field and in AppConfig.
                    BaseRequest.SessionID = result.getSessionID();
                    AppConfig.setSessionID(BaseRequest.SessionID);
                    WSF.saveUser(user, getActivity());
                    // On success isRequesting stays true until checkUserInfo's reply arrives, so
                    // the splash waits for both requests.
                    checkUserInfo();
                    PersonalCenterFragment.isLogined = true;
                } else {
                    PersonalCenterFragment.isLogined = false;
                    isRequesting = false;
                    // If the timer has already run out, it did not navigate, so this callback must
                    // open the main screen.
                    if (!isLoading) {
                        gotoMainActivity();
                    }
                }

            }

        });
        request.post();
    }

    private void checkUserInfo() {
        final GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
        request.setOnReceiveDataListener(new OnReceiveDataListener() {

            @Override
            public void onReceive(Object... object) {
                int state = (Integer) object[1];
                if (state == 1) {
                    User tempUser = (User) object[0];
                    User user = WSF.getUser(getActivity());
                    user.setUser_name(tempUser.getUser_name());
                    user.setPortrait(tempUser.getPortrait());
                    WSF.saveUser(user, getActivity());
                }
                // Cleared even when the state is not 1, so a failed info lookup still lets the app
                // continue to the main screen.
                isRequesting = false;
                if (!isLoading) {
                    gotoMainActivity();
                }
            }

        });
        request.post();
    }

    private void gotoMainActivity() {
        gotoActivity(MainActivity.class, null);
        finish();
    }

    /**
     * For example, if the chain ends at 1.5 s, the callbacks see isLoading still true and wait; at
     * 4 s onFinish sees isRequesting false and navigates. If the chain ends at 6 s, onFinish at 4
     * s only clears isLoading, and the callback navigates instead.
     */
    private CountDownTimer timer = new CountDownTimer(4000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isLoading = false;
            if (!isRequesting) {
                if (!WSF.isNoFirstIn(getActivity())) {
                    gotoActivity(GuideActivity.class, null);
                } else {
                    gotoMainActivity();
                }
                finish();
            }
        }
    };

    @Override
    public void finish() {
        // Cancelling here keeps onFinish from opening another screen after this one has already
        // closed.
        timer.cancel();
        super.finish();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(getActivity());
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(getActivity());
        super.onPause();
    }

}
