package com.jalvinix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvinix.R;

/**
 * The trial prompt: shows the message; "去支付" calls back(), "返回" calls fanhui(), both close it.
 * The content is set in onCreate, so callers may request window features after constructing it.
 */
public class ProbationDialog extends Dialog {

    private String message;
    private ProbationDialogListener listener;

    public interface ProbationDialogListener {
        void back();

        void fanhui();
    }

    public ProbationDialog(Context context, String message, ProbationDialogListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_probation);
        ((TextView) findViewById(R.id.tv_probation_message)).setText(message);
        findViewById(R.id.tv_probation_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.back();
            }
        });
        findViewById(R.id.tv_probation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.fanhui();
            }
        });
    }
}
