/*
 * Concrete binding for activity_pay_vip that fills every view field of ActivityPayVipBinding from
 * one scan of the view tree. A static table maps each view's resource id to a slot in an array.
 * mapBindings walks the hierarchy once and stores each view in its slot, with the root in slot 0.
 * The private constructor then casts each slot into the matching superclass field. The layout has
 * no variables or observed fields, so the dirty flag only records whether a rebind is pending, and
 * executeBindings clears it without touching any view.
 */
package com.kk.dict.dictsw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kk.dict.dictsw.R;

public class ActivityPayVipBindingImpl extends ActivityPayVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included in this one, so there is nothing to map for includes.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_background, 1);
        sViewsWithIds.put(R.id.cl_navi, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.txt_title, 4);
        sViewsWithIds.put(R.id.cl_head, 5);
        sViewsWithIds.put(R.id.view_avatar_border, 6);
        sViewsWithIds.put(R.id.avatar_view, 7);
        sViewsWithIds.put(R.id.txt_name, 8);
        sViewsWithIds.put(R.id.txt_expire, 9);
        sViewsWithIds.put(R.id.txt_number, 10);
        sViewsWithIds.put(R.id.cl_bottom, 11);
        sViewsWithIds.put(R.id.img_checkbox, 12);
        sViewsWithIds.put(R.id.txt_rules, 13);
        sViewsWithIds.put(R.id.btn_pay, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.cl_content, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
        sViewsWithIds.put(R.id.progress_packages, 18);
        sViewsWithIds.put(R.id.btn_refresh_packages, 19);
        sViewsWithIds.put(R.id.cl_auto_renewal_tips, 20);
        sViewsWithIds.put(R.id.txt_auto_renewal_tips, 21);
        sViewsWithIds.put(R.id.txt_vip_benefits, 22);
        sViewsWithIds.put(R.id.line_left, 23);
        sViewsWithIds.put(R.id.line_right, 24);
        sViewsWithIds.put(R.id.txt_vip_docs, 25);
        sViewsWithIds.put(R.id.txt_vip_plan, 26);
        sViewsWithIds.put(R.id.txt_vip_ads, 27);
        sViewsWithIds.put(R.id.txt_vip_ocr, 28);
        sViewsWithIds.put(R.id.txt_vip_offline, 29);
        sViewsWithIds.put(R.id.txt_vip_search, 30);
        sViewsWithIds.put(R.id.txt_choose_channel, 31);
        sViewsWithIds.put(R.id.cl_wechat, 32);
        sViewsWithIds.put(R.id.txt_wechat, 33);
        sViewsWithIds.put(R.id.checkbox_wechat, 34);
        sViewsWithIds.put(R.id.cl_alipay, 35);
        sViewsWithIds.put(R.id.txt_alipay, 36);
        sViewsWithIds.put(R.id.checkbox_alipay, 37);
    }

    public ActivityPayVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array size: slot 0 for the root plus the 37 ids placed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityPayVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing in this layout is observed, which is why onFieldChange
        // always reports no change.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[6]
            );
        // Clears the root's own tag before setRootTag records this binding on the root view.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings pass, so
        // hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set; the all-ones starting value is replaced here during
                // construction.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag, so a change made on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every variableId gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions, the only work is resetting the flag that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
