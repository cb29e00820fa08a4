/*
 * Title-less dialog with a nickname field and OK and Cancel buttons sharing one click handler.
 * Cancel closes it directly; OK hands the field's text to the callback and leaves the dialog open.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.kk.dict.dictsw.databinding.DialogNicknameBinding;

/**
 * 修改昵称dialog: the typed nickname goes to the callback on OK, which dismisses the dialog itself.
 */
public class NicknameDialog implements View.OnClickListener {
    private Dialog dialog;
    private DialogNicknameBinding binding;
    private Callback callback;

    public NicknameDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogNicknameBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.buttonOk.setOnClickListener(this);
        binding.buttonCancel.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.buttonOk)) {
            if (callback != null) {
                // The text goes as typed, not trimmed, and an empty field gives an empty string;
                // with no callback, OK does nothing at all.
                callback.onNicknameSelected(binding.nickNameEdit.getText().toString());
            }
        } else if (v.equals(binding.buttonCancel)) {
            dismiss();
        }
    }

    public interface Callback {
        void onNicknameSelected(String nickname);
    }
}
