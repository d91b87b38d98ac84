package com.lkp.numbercodeview.bottomsheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the number pad library: a pad of digits, 删除 (delete) and 确定 (OK), opened for
 * result with REQUEST_CODE. OK answers RESULT_OK with the digits in the extra KEY_DATA_NUMBER; back
 * cancels. Each key's tag is its label. With hideCode the digits show as dots.
 */
public class BottomSheetNumberCodeViewActivity extends Activity implements View.OnClickListener {
    public static final int REQUEST_CODE = 1001;
    public static final String KEY_DATA_NUMBER = "KeyDataNumber";
    public static final String KEY_HIDE_CODE = "hideCode";

    private final StringBuilder code = new StringBuilder();
    private TextView codeText;

    public static void show(Activity activity, boolean hideCode) {
        Intent intent = new Intent(activity, BottomSheetNumberCodeViewActivity.class);
        intent.putExtra(KEY_HIDE_CODE, hideCode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        codeText = new TextView(this);
        codeText.setTextSize(32);
        root.addView(codeText);
        GridLayout pad = new GridLayout(this);
        pad.setColumnCount(3);
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定"}) {
            Button button = new Button(this);
            button.setText(key);
            button.setTag(key);
            button.setOnClickListener(this);
            pad.addView(button);
        }
        root.addView(pad);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        String key = (String) view.getTag();
        if (key.equals("确定")) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_DATA_NUMBER, code.toString()));
            finish();
            return;
        }
        if (key.equals("删除")) {
            if (code.length() > 0) {
                code.setLength(code.length() - 1);
            }
        } else {
            code.append(key);
        }
        boolean hide = getIntent().getBooleanExtra(KEY_HIDE_CODE, false);
        codeText.setText(hide ? code.toString().replaceAll(".", "•") : code);
    }
}
