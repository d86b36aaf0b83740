/*
 * Edits either a nickname or a phone number, chosen by whether the launching intent carries a
 * non-empty "nick_name" extra. init sets the title and shows the current value as the field's
 * hint. It then adds a toolbar menu action that checks the trimmed input and returns it to the
 * caller with RESULT_OK, under the "nikename" or "phone" extra. Rejected input shows a toast and
 * keeps the screen open.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.utils.StrUtil;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.di.component.AppComponent;

public class EditNicknameActivity extends BaseActivity {
    @BindView(R.id.et_nikename)
    EditText etNickname;
    @Override
    public void init() {
        mBaseLoadService.showSuccess();
        // Declared final because the menu listener captures it, so a click checks the same mode
        // that init chose.
        final String nickName = getIntent().getStringExtra("nick_name");
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(nickName)) {
            setToolbarTitle("修改昵称");
            // The current value is only a hint, not text, so an untouched field reads as empty and
            // is rejected.
            etNickname.setHint(nickName);
        }else {
            setToolbarTitle("修改手机号");
            etNickname.setHint(phone);
        }
        setToolbarMenu("确定", new MenuClickListener() {
            @Override
            public void onMenuClickListener() {
                if (!TextUtils.isEmpty(nickName)) {
                    // Trimmed first, so input made only of spaces counts as empty and gets the
                    // empty-input toast.
                    String input = etNickname.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        Intent intent = new Intent();
                        intent.putExtra("nikename", input);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        ToastUtils.showToastShort(EditNicknameActivity.this,"昵称不能为空");
                    }
                }else {
                    String input = etNickname.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        // Phone mode has two checks: empty input gets one toast, and non-empty
                        // input that fails StrUtil's mobile-number check gets a different one.
                        if (StrUtil.getInstance().isMobileNo(input)){
                            Intent intent = new Intent();
                            intent.putExtra("phone", input);
                            setResult(RESULT_OK, intent);
                            finish();
                        }else {
                            ToastUtils.showToastShort(EditNicknameActivity.this,"手机号不合法");
                        }
                    }else {
                        ToastUtils.showToastShort(EditNicknameActivity.this,"手机号不能为空");
                    }
                }

            }
        });
    }

    /**
     * The screen takes nothing from the component.
     */
    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_edit_nickname;
    }
}
