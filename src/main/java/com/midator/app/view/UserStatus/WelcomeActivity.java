package com.midator.app.view.UserStatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.midator.app.view.VBaseActivity;

import lgdd.lgdd.cn.R;

/**
 * Splash screen, opened by the first checkLogin() of the process. After two seconds, or at a tap,
 * it finishes and runs the login check that the first call skipped, so a user who is not logged
 * in lands on the login screen.
 */
public class WelcomeActivity extends VBaseActivity {
    private static final long SHOW_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean left;

    private final Runnable leaveRunnable = new Runnable() {
        @Override
        public void run() {
            leave();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusColor(Color.parseColor("#57bc6a"));

        // A tap skips the wait.
        findViewById(R.id.welcome_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        handler.postDelayed(leaveRunnable, SHOW_MILLIS);
    }

    /**
     * Back skips the wait as well, so the login check is never left out.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * Runs once: the login check, then finish.
     */
    private void leave() {
        if (left) {
            return;
        }
        left = true;
        handler.removeCallbacks(leaveRunnable);
        checkLogin();
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(leaveRunnable);
        super.onDestroy();
    }
}
