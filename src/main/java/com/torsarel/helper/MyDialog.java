/*
 * Builds a title-less alert from dialog_my when the dialog is created. The icon follows the type,
 * and each button is shown only if it has text. The one-button constructor leaves the cancel
 * button hidden. A tapped button calls its listener, if any, and then dismisses, so listeners run
 * while the dialog is still showing.
 */
package com.torsarel.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.constants.Constants;

/**
 * An alert with a title, a message and one or two buttons; its icon follows the dialog type.
 * Each button runs its listener, then closes the dialog.
 */
public class MyDialog extends Dialog {

    /**
     * Indexed by type, so every type except DIALOG_TYPE_NONE must lie in 0 to 3; for example, type
     * 2 shows ic_dialog_error.
     */
    private static final int[] TYPE_ICONS = {
            R.drawable.ic_dialog_info, R.drawable.ic_dialog_warning,
            R.drawable.ic_dialog_error, R.drawable.ic_dialog_success
    };

    private final int type;
    private final String title;
    private final String message;
    private final String okText;
    private final String cancelText;
    private final View.OnClickListener okListener;
    private final View.OnClickListener cancelListener;

    public MyDialog(Activity activity, int type, String title, String message, String okText,
                    View.OnClickListener okListener) {
        // The null cancel text hides the second button in setUpButton.
        this(activity, type, title, message, okText, null, okListener, null);
    }

    public MyDialog(Activity activity, int type, String title, String message, String okText,
                    String cancelText, View.OnClickListener okListener,
                    View.OnClickListener cancelListener) {
        super(activity);
        this.type = type;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);

        ImageView icon = findViewById(R.id.iv_dialog_icon);
        if (type == Constants.DIALOG_TYPE_NONE) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(TYPE_ICONS[type]);
        }
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        setUpButton(findViewById(R.id.btn_dialog_ok), okText, okListener);
        setUpButton(findViewById(R.id.btn_dialog_cancel), cancelText, cancelListener);
    }

    private void setUpButton(Button button, String text, View.OnClickListener listener) {
        // Only null hides a button; an empty string still shows it, blank.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            // A null listener just closes the dialog.
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }
}
