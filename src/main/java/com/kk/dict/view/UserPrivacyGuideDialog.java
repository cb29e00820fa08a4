/*
 * A dialog fragment that asks the user to accept the user protocol and the privacy policy. It
 * cannot be dismissed by Back or by a tap outside. Each of its two link texts opens
 * UserProtocolActivity, with a different EXTRA_URL_TYPE value for each. The refuse and agree
 * buttons call an optional listener that the host supplies and then dismiss the dialog. The host
 * should call the setters before the user can click, because the listeners are plain fields that
 * are read only at click time.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kk.dict.activity.UserProtocolActivity;
import com.kk.dict.dictsw.R;

public class UserPrivacyGuideDialog extends DialogFragment implements View.OnClickListener {

    private TextView userProtocolText;
    private TextView userPrivacyText;
    private TextView refuseButton;
    private TextView agreeButton;

    private View.OnClickListener refuseListener;
    private View.OnClickListener agreeListener;

    /**
     * Optional. onClick skips a null listener and still dismisses the dialog.
     */
    public void setRefuseListener(View.OnClickListener listener) {
        this.refuseListener = listener;
    }

    public void setAgreeListener(View.OnClickListener listener) {
        this.agreeListener = listener;
    }


    /**
     * The fragment-level cancelable flag is what DialogFragment applies to its dialog. Turning it
     * off means Back cannot close the guide, so the user has to choose.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_user_privacy_guide, container, false);
        userProtocolText = contentView.findViewById(R.id.text_user_protocol);
        userPrivacyText = contentView.findViewById(R.id.text_user_privacy_protocol);
        refuseButton = contentView.findViewById(R.id.btn_refuse);
        agreeButton = contentView.findViewById(R.id.btn_agree);

        // All four views share this one listener. onClick tells them apart by comparing the
        // clicked view with each stored field.
        userProtocolText.setOnClickListener(this);
        userPrivacyText.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {

        // View does not override equals, so this is an identity check against the inflated child.
        if (v.equals(userProtocolText)) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_NORMAL);
            startActivity(intent);

        } else if (v.equals(userPrivacyText)) {

            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_PRIVACY);
            startActivity(intent);

        } else if (v.equals(refuseButton)) {
            if (refuseListener != null) {
                // The host's callback runs before dismiss(), so it runs while the fragment is
                // still attached.
                refuseListener.onClick(v);
            }
            dismiss();

        } else if (v.equals(agreeButton)) {
            if (agreeListener != null) {
                agreeListener.onClick(v);
            }
            dismiss();

        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog itself is also made non-cancellable, including for outside touches. This
        // matches the fragment flag set in onViewCreated.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
