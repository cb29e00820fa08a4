/*
 * Non-cancelable dialog fragment with refuse and agree buttons. Its content text turns the first
 * two 《…》 ranges of a string resource into red, non-underlined links. Each button runs its
 * optional listener and then dismisses. Each link opens UserProtocolActivity with an extra that
 * picks the protocol page or the privacy page. The listeners live only in fields of this instance,
 * so they must be set on the instance that is shown.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 退出基础模式dialog
 */

public class ExitBaseModeDialog extends DialogFragment implements View.OnClickListener{

    private TextView contentText;
    private TextView refuseButton;
    private TextView agreeButton;

    private View.OnClickListener refuseListener;
    private View.OnClickListener agreeListener;

    public void setRefuseListener(View.OnClickListener refuseListener) {
        this.refuseListener = refuseListener;
    }

    public void setAgreeListener(View.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    public void onClick(View view) {

        // Clicks are matched by view identity; views other than the two buttons are ignored.
        if(view.equals(refuseButton)){
            if(refuseListener != null){
                refuseListener.onClick(view);
            }
            // Dismisses after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss();
        }
        else if(view.equals(agreeButton)){

            if(agreeListener != null){
                agreeListener.onClick(view);
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the custom dialog style with no title bar. Cancel and outside-touch are turned off
        // so only the buttons close it.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit_base_mode, container, false);
        contentText = view.findViewById(R.id.text_content);
        refuseButton = view.findViewById(R.id.btn_refuse);
        agreeButton = view.findViewById(R.id.btn_agree);

        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String privacyHint = getResources().getString(R.string.user_privacy_guide_desc_11);
        // Finds the first 《, its following 》, then the next pair after that. For text a《b》c《d》 the
        // indexes are 1, 3, 5 and 7. The resource must hold two complete pairs; a missing bracket
        // yields -1, which setSpan rejects.
        int startIndex = privacyHint.indexOf("《");
        int endIndex = privacyHint.indexOf("》", startIndex);
        int startIndex2 = privacyHint.indexOf("《", endIndex);
        int endIndex2 = privacyHint.indexOf("》", startIndex2);
        SpannableString tipString = new SpannableString(privacyHint);
        // endIndex + 1 puts the closing 》 inside the link, so the spans cover [1,4) and [5,8) in
        // the example above.
        tipString.setSpan(new ProtocolSpan(), startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipString.setSpan(new PrivacySpan(), startIndex2, endIndex2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(tipString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // DialogFragment applies its own cancelable flag to the dialog. Its default of true would
        // undo the setCancelable(false) made in onCreateDialog.
        setCancelable(false);
    }

    private class ProtocolSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            // UserProtocolActivity reads this extra; the privacy span passes TYPE_PRIVACY instead.
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_NORMAL);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the default link look with the red color resource and no underline.
            ds.setColor(getResources().getColor(R.color.text_red_ff3b30));
            ds.setUnderlineText(false);
        }
    }

    private class PrivacySpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            // TYPE_PRIVACY opens the privacy page; ProtocolSpan sends TYPE_NORMAL.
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
