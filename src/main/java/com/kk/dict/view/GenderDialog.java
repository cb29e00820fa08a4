/*
 * Shows a title-less dialog with male and female rows, both routed to one onClick. That handler
 * reports 1 for the male row and 2 for any other view.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.kk.dict.dictsw.databinding.GenderSettingPopupBinding;

/**
 * 性别选择dialog: male is 1 and female 2; the callback dismisses the dialog itself.
 */
public class GenderDialog implements View.OnClickListener {
    private Dialog dialog;
    private GenderSettingPopupBinding binding;
    private Callback callback;

    public GenderDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = GenderSettingPopupBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.genderMaleId.setOnClickListener(this);
        binding.genderFemaleId.setOnClickListener(this);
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
        // onClick never closes the dialog; with no callback set, a tap does nothing and the dialog
        // stays open.
        if (callback != null) {
            callback.onGenderSelected(v.equals(binding.genderMaleId) ? 1 : 2);
        }
    }

    public interface Callback {
        void onGenderSelected(int gender);
    }
}
