/*
 * Shows a fixed-width, centred dialog whose title, body and buttons come from an intent Bundle
 * extra named "bundle", and routes button taps either to an identity check or to shutting the app
 * down. onCreate fills the views and makes either the single button or the ll_button pair visible.
 * onClick then uses the single button's label, or a SharedPreferences flag read by
 * isGotoChannelVerify, to choose between the callback registered on LimitUtils and
 * LimitUtils.showJinkeIDCardView. The public static mTitle keeps the last shown title reachable
 * without an instance.
 */
package com.ixtenix.talkingfriends;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenix.talkingtomcamp.R;

public class TipsActivity extends Activity implements View.OnClickListener {
    public static String TAG = "LIBADS_LimitUtils_Tips";
    /**
     * Overwritten by each onCreate that receives a bundle; it can become null when the bundle has
     * no titleText key.
     */
    public static String mTitle = "";

    private Button single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_tips);

        // Width is 300 dp turned into pixels for the current screen, so at density 2.0 the window
        // is 600 px wide; the height follows the content.
        getWindow().setLayout(toPixels(300), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        LinearLayout ll_button = findViewById(R.id.ll_button);
        Button cancel = findViewById(R.id.cancel);
        Button confirm = findViewById(R.id.confirm);
        single = findViewById(R.id.single);
        // Listeners are attached before the bundle check, so they are in place even on the path
        // that finishes at once.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        single.setOnClickListener(this);

        // Without the extra there is nothing to show, so the activity closes straight away.
        if (bundle == null) {
            finish();
        } else {
            mTitle = bundle.getString("titleText");
            String contentText = bundle.getString("contentText");
            // Defaults to true, so a bundle without this key gets the single-button layout.
            boolean showSingleButton = bundle.getBoolean("showSingleButton", true);
            String singleText = bundle.getString("singleText");
            Log.e(TAG, "onCreate: " + mTitle + " " + contentText + " " + showSingleButton + " " + singleText);
            title.setText(mTitle);
            content.setText(contentText);
            // Only one of the two button areas is made visible here.
            if (showSingleButton) {
                single.setVisibility(View.VISIBLE);
                single.setText(singleText);
            } else {
                ll_button.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm and a single button labelled "实名认证" take the same route: the channel callback
        // when the preference flag is set, otherwise showJinkeIDCardView, then close.
        if (view.getId() == R.id.cancel) {
            finish();
        } else if (view.getId() == R.id.confirm) {
            if (isGotoChannelVerify()) {
                LimitUtils.ChannelVerifyInterface verifyInterface = LimitUtils.getInstance().getChannelVerifyInterface();
                if (verifyInterface != null) {
                    verifyInterface.channelVerify();
                } else {
                    Log.e(TAG, "请设置回调 setChannelVerifyInterface");
                }
                finish();
            } else {
                LimitUtils.getInstance().showJinkeIDCardView();
                finish();
            }

        } else if (view.getId() == R.id.single) {
            // The label is the singleText the caller passed, so behaviour depends on it matching
            // one of these two strings exactly; any other label only closes the dialog at the
            // final finish().
            if (single.getText().equals("实名认证")) {
                if (isGotoChannelVerify()) {
                    LimitUtils.ChannelVerifyInterface verifyInterface = LimitUtils.getInstance().getChannelVerifyInterface();
                    if (verifyInterface != null) {
                        verifyInterface.channelVerify();
                    } else {
                        Log.e(TAG, "请设置回调 setChannelVerifyInterface");
                    }
                    finish();
                } else {
                    LimitUtils.getInstance().showJinkeIDCardView();
                    finish();
                }
            } else if (single.getText().equals("明天见")) {
                // Closes this dialog, then the activity held by LimitUtils, then ends the whole
                // process.
                finish();
                LimitUtils.getInstance().getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            finish();
        }
    }

    private boolean isGotoChannelVerify() {
        // Read from the LimitUtils preferences with false as default, so when the key was never
        // written confirm goes to showJinkeIDCardView.
        boolean isChannelVerfy = LimitUtils.getInstance().getSP().getBoolean("isChannelVerfy", false);
        Log.e(TAG, "是否走渠道实名 " + isChannelVerfy);
        return isChannelVerfy;
    }

    /**
     * Converts density-independent pixels to pixels, e.g. 300 dp at density 1.5 gives 450.
     */
    private int toPixels(int dp) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed here and never reach Activity's default handling, so Back
        // cannot finish the dialog; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
