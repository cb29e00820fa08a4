/*
 * Subclasses Dialog with the app's dialog style and the member-privilege layout; the OK button's
 * lambda calls the inherited dismiss, so no listener or state is kept.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.DialogMemberPrivilegeShowBinding;

/**
 * 会员特权说明弹窗: closes on its OK button.
 */
public class MemberTipDialog extends Dialog {

    public MemberTipDialog(Context context) {
        super(context, R.style.dialog);
        DialogMemberPrivilegeShowBinding binding = DialogMemberPrivilegeShowBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.buttonOk.setOnClickListener(v -> dismiss());
    }
}
