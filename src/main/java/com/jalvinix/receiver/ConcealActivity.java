/*
 * Shows a full-screen activity whose only job is to pop up a ProbationDialog carrying the message
 * stored under the "massage" preference key. onCreate inflates the layout, lets ButterKnife bind
 * activityConceal, then initView keeps the activity as mContext and builds the dialog. The
 * dialog's two callbacks decide where the user goes: back() opens PayActivity with type "pay" and
 * closes this activity, while fanhui() only closes it.
 */
package com.jalvinix.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvinix.R;
import com.jalvinix.login.PayActivity;
import com.jalvinix.utils.SPUtil;
import com.jalvinix.view.ProbationDialog;

public class ConcealActivity extends Activity {

    @BindView(R.id.activity_conceal)
    ConstraintLayout activityConceal;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conceal);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    public void initView() {
        mContext = this;
        showProbationDialog();
    }

    private void showProbationDialog() {
        String msg = "" + SPUtil.get(mContext, "massage", "");
        ProbationDialog dialog = new ProbationDialog(mContext, msg, new ProbationDialog.ProbationDialogListener() {
            @Override
            public void back() {
                Intent i = new Intent(ConcealActivity.this, PayActivity.class);
                i.putExtra("type", "pay");
                startActivity(i);
                ConcealActivity.this.finish();
            }

            @Override
            public void fanhui() {
                ConcealActivity.this.finish();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();

        // The dialog is sized from the current display: for a 1080x1920 screen the height becomes
        // (int)(1920*0.6)=1152 and the width (int)(1080*0.65)=702, applied before show().
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (d.getHeight() * 0.6);
        lp.width = (int) (d.getWidth() * 0.65);

        window.setAttributes(lp);
        dialog.show();
    }
}
