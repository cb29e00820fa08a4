/*
 * A variant of the privacy guide dialog that puts both protocol links inside one sentence instead
 * of separate views. It finds the first two 《…》 pairs in a string resource and attaches a
 * clickable span to each. Each span opens UserProtocolActivity with its own EXTRA_URL_TYPE value.
 * onCreateView stores contentText and onViewCreated fills it, so this relies on the fragment
 * lifecycle calling them in that order. The refuse and agree buttons behave as in the first guide
 * dialog: they run an optional listener and then dismiss.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kk.dict.activity.UserProtocolActivity;
import com.kk.dict.dictsw.R;

public class UserPrivacyGuideDialog2 extends DialogFragment implements View.OnClickListener {


    private TextView contentText;
    private TextView refuseButton;
    private TextView agreeButton;

    private View.OnClickListener refuseListener;
    private View.OnClickListener agreeListener;

    public void setRefuseListener(View.OnClickListener listener) {
        this.refuseListener = listener;
    }

    public void setAgreeListener(View.OnClickListener listener) {
        this.agreeListener = listener;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The string resource must contain two bracket pairs in order. Each search starts from the
        // previous match, so the second pair is found after the first. For example, in "读《A》和《B》"
        // the indexes are 1, 3, 5 and 7. That gives spans [1,4) and [5,8), and each span includes
        // both of its brackets.
        String guideText = getResources().getString(R.string.user_privacy_guide_desc_8);
        int userProtocolIndex = guideText.indexOf("《");
        int userProtocolIndexEnd = guideText.indexOf("》", userProtocolIndex);
        int privacyProtocolIndex = guideText.indexOf("《", userProtocolIndexEnd);
        int privacyProtocolIndexEnd = guideText.indexOf("》", privacyProtocolIndex);

        SpannableString spanContent = new SpannableString(guideText);
        // setSpan takes an exclusive end, so adding 1 keeps the closing 》 inside the clickable
        // range.
        spanContent.setSpan(new UserProtocolSpan(), userProtocolIndex, userProtocolIndexEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(new PrivacyProtocolSpan(), privacyProtocolIndex, privacyProtocolIndexEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(spanContent);
        // A TextView passes taps to a ClickableSpan only when LinkMovementMethod is set. Without
        // it the red text would look like a link but do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());


        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_user_privacy_guide2, container, false);
        contentText = contentView.findViewById(R.id.text_content);
        refuseButton = contentView.findViewById(R.id.btn_refuse);
        agreeButton = contentView.findViewById(R.id.btn_agree);
        // Only the buttons get this listener. The links are handled by the spans, not by onClick.
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        return contentView;
    }


    @Override
    public void onClick(View v) {

        if (v.equals(refuseButton)) {
            if (refuseListener != null) {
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
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        // FEATURE_NO_TITLE must be requested before the dialog's content view is set. Calling it
        // here, while the dialog is being built, meets that rule.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * A non-static inner class, so it can call the fragment's getActivity() and startActivity().
     */
    private class UserProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_NORMAL);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.text_red_ff3b30));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Identical to UserProtocolSpan except that it passes TYPE_PRIVACY.
     */
    private class PrivacyProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_PRIVACY);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.text_red_ff3b30));
            ds.setUnderlineText(false);
        }
    }

}
