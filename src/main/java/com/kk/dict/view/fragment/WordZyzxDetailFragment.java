/*
 * Shows one glyph entry as a cancelable dialog pinned to the bottom of the screen. The caller sets
 * the character and the entry through setters before show. onCreateView titles the dialog with the
 * character and creates the image loader, and onStart stretches the window to full width at the
 * bottom. onViewCreated then fills the label and image from the entry.
 */
package com.kk.dict.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.FragmentWordZyzxDetailDialogBinding;
import com.kk.dict.net.netbean.WordZyzxResp;
import com.kk.dict.utils.ImageLoader2;

import com.kk.dict.utils.FontHelper;

public class WordZyzxDetailFragment extends DialogFragment {

    private FragmentWordZyzxDetailDialogBinding binding;
    private ImageLoader2 imageLoader;
    private String word;
    private WordZyzxResp.ZyzxBean zyzxBean;

    public WordZyzxDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Must be called before the dialog's view is created, because onCreateView reads word then.
     */
    public void setWord(String zi) {
        word = zi;
    }

    public void setZyzxBean(WordZyzxResp.ZyzxBean zyzxBean) {
        this.zyzxBean = zyzxBean;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's dialog style with no title bar; back or a touch outside dismisses it.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWordZyzxDetailDialogBinding.inflate(inflater, container, false);
        if (!TextUtils.isEmpty(word)) {
            // Wraps the character in corner brackets, so 日 is shown as 「日」; an empty or null word
            // leaves the layout's default title.
            binding.zyzxName.setText("「" + word + "」");
            FontHelper.applyFont(getActivity(), binding.zyzxName);
        }
        // Created here so it is ready before onViewCreated loads the image.
        imageLoader = new ImageLoader2(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size and gravity are set in onStart, once the dialog's window exists, overriding
        // the style's default size.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no entry set, the label and image keep their layout defaults.
        if (zyzxBean != null) {
            // Label is preferred over mark here, the reverse of the grid's order.
            if (!TextUtils.isEmpty(zyzxBean.getLabel())) {
                binding.textLabel.setText(zyzxBean.getLabel());
            } else if (!TextUtils.isEmpty(zyzxBean.getMark())) {
                binding.textLabel.setText(zyzxBean.getMark());
            } else {
                binding.textLabel.setText("");
            }
            FontHelper.applyFont(getActivity(), binding.textLabel);
            imageLoader.loadImage(zyzxBean.getImg(), binding.wordSvg, R.drawable.news_icon_default);
        }
    }
}
