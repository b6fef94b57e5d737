/*
 * Inflates the two-choice layout when the dialog is first created and wires its two views: one
 * closes the dialog and then notifies the listener given at construction, and the other only
 * closes it.
 */
package com.jalvinix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalvinix.R;

/**
 * The donation confirmation: "确认" calls back() and closes it, "取消" only closes it.
 */
public class ConfigDialog extends Dialog {

    private ConfigDialogListener listener;

    public interface ConfigDialogListener {
        void back();
    }

    /**
     * The listener must not be null by the time the confirming view is tapped, since back() is
     * called on it without a check.
     */
    public ConfigDialog(Context context, ConfigDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_config);
        findViewById(R.id.tv_config_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.back();
            }
        });
        findViewById(R.id.tv_config_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
