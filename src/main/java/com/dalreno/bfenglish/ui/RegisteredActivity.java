/*
 * First registration screen. It reads a name from the text field and, if the name is non-empty,
 * opens RegisteredFinishActivity with it under the "account" extra; otherwise it shows a short
 * toast asking for a name. The back image simply finishes the screen.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

public class RegisteredActivity extends NewBaseActivity {

    @BindView(R.id.account_EditText)
    EditText accountEditText;
    @BindView(R.id.next_Button)
    Button nextButton;
    @BindView(R.id.activity_registered)
    LinearLayout activityRegistered;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_registered;
    }


    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // Registers with ActivityClose, whose finishAll is called once the IM login after sign-up
        // succeeds in RegisteredFinishActivity.
        ActivityClose.addActivity(this);
    }

    @OnClick({R.id.next_Button, R.id.back_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_Button:
                String account = accountEditText.getText().toString();
                // Only emptiness is checked, so a name made of spaces passes; TextUtils.isEmpty
                // treats only null or zero length as empty.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToastShort("请输入姓名");
                } else {
                    Intent intent = new Intent(RegisteredActivity.this, RegisteredFinishActivity.class);
                    // The key must match the ACCOUNT constant that RegisteredFinishActivity reads
                    // in bindData.
                    intent.putExtra("account",account);
                    startActivity(intent);
                }
                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
}
