/*
 * Holds typed references to the views of the pinyin_syllable layout so callers can reach them
 * without their own lookups. Both inflate methods build the view tree from that layout and hand
 * its root to bind. bind looks up each required child by id in a fixed order, then passes the
 * results to the private constructor, and the root must itself be a ScrollView. There are 23
 * letter buttons and 23 frames covering A to Z without I, U and V, plus one expand view and one
 * linear layout for each of the five letter groups abcde, fghjk, lmnop, qrstw and xyz. Every field
 * is final and set once, and bind throws rather than return a partly filled binding when a child
 * is absent.
 */
package com.kk.dict.dictsw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.ExpandButtonView;

/**
 * Implementing ViewBinding lets code that accepts any binding obtain the root view through getRoot
 * without knowing this layout's children.
 */
public final class PinyinSyllableBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind stores this same object in
     * pinyinSyllableScrollview as well.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * One Button per letter follows. The set jumps from H to J and from T to W, so there is no
     * field, id lookup or constructor argument for I, U or V, and code that maps letters to
     * buttons has to skip those three.
     */
    @NonNull
    public final Button buttonSyllableA;

    @NonNull
    public final Button buttonSyllableB;

    @NonNull
    public final Button buttonSyllableC;

    @NonNull
    public final Button buttonSyllableD;

    @NonNull
    public final Button buttonSyllableE;

    @NonNull
    public final Button buttonSyllableF;

    @NonNull
    public final Button buttonSyllableG;

    @NonNull
    public final Button buttonSyllableH;

    @NonNull
    public final Button buttonSyllableJ;

    @NonNull
    public final Button buttonSyllableK;

    @NonNull
    public final Button buttonSyllableL;

    @NonNull
    public final Button buttonSyllableM;

    @NonNull
    public final Button buttonSyllableN;

    @NonNull
    public final Button buttonSyllableO;

    @NonNull
    public final Button buttonSyllableP;

    @NonNull
    public final Button buttonSyllableQ;

    @NonNull
    public final Button buttonSyllableR;

    @NonNull
    public final Button buttonSyllableS;

    @NonNull
    public final Button buttonSyllableT;

    @NonNull
    public final Button buttonSyllableW;

    @NonNull
    public final Button buttonSyllableX;

    @NonNull
    public final Button buttonSyllableY;

    @NonNull
    public final Button buttonSyllableZ;

    /**
     * One ExpandButtonView per letter group. Each group suffix also appears on the linear layout
     * of that group, for example expandViewAbcde and pinyinSyllableLinearlayoutAbcde both carry
     * abcde.
     */
    @NonNull
    public final ExpandButtonView expandViewAbcde;

    @NonNull
    public final ExpandButtonView expandViewFghjk;

    @NonNull
    public final ExpandButtonView expandViewLmnop;

    @NonNull
    public final ExpandButtonView expandViewQrstw;

    @NonNull
    public final ExpandButtonView expandViewXyz;

    /**
     * One FrameLayout per letter, with the same 23 letters as the buttons; this class links a
     * frame to its button only through the letter shared in their names.
     */
    @NonNull
    public final FrameLayout frameSyllableA;

    @NonNull
    public final FrameLayout frameSyllableB;

    @NonNull
    public final FrameLayout frameSyllableC;

    @NonNull
    public final FrameLayout frameSyllableD;

    @NonNull
    public final FrameLayout frameSyllableE;

    @NonNull
    public final FrameLayout frameSyllableF;

    @NonNull
    public final FrameLayout frameSyllableG;

    @NonNull
    public final FrameLayout frameSyllableH;

    @NonNull
    public final FrameLayout frameSyllableJ;

    @NonNull
    public final FrameLayout frameSyllableK;

    @NonNull
    public final FrameLayout frameSyllableL;

    @NonNull
    public final FrameLayout frameSyllableM;

    @NonNull
    public final FrameLayout frameSyllableN;

    @NonNull
    public final FrameLayout frameSyllableO;

    @NonNull
    public final FrameLayout frameSyllableP;

    @NonNull
    public final FrameLayout frameSyllableQ;

    @NonNull
    public final FrameLayout frameSyllableR;

    @NonNull
    public final FrameLayout frameSyllableS;

    @NonNull
    public final FrameLayout frameSyllableT;

    @NonNull
    public final FrameLayout frameSyllableW;

    @NonNull
    public final FrameLayout frameSyllableX;

    @NonNull
    public final FrameLayout frameSyllableY;

    @NonNull
    public final FrameLayout frameSyllableZ;

    /**
     * One LinearLayout per letter group. The groups hold five letters each except xyz, which holds
     * three, so 5+5+5+5+3 gives 23, the same as the button count.
     */
    @NonNull
    public final LinearLayout pinyinSyllableLinearlayoutAbcde;

    @NonNull
    public final LinearLayout pinyinSyllableLinearlayoutFghjk;

    @NonNull
    public final LinearLayout pinyinSyllableLinearlayoutLmnop;

    @NonNull
    public final LinearLayout pinyinSyllableLinearlayoutQrstw;

    @NonNull
    public final LinearLayout pinyinSyllableLinearlayoutXyz;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it is always the same
     * object that getRoot returns.
     */
    @NonNull
    public final ScrollView pinyinSyllableScrollview;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The arguments follow the field order, and since many of them share a type, swapping
     * two at the call site would still compile while mislabeling views. The last parameter has an
     * Id suffix that its field lacks.
     */
    private PinyinSyllableBinding(@NonNull ScrollView rootView, @NonNull Button buttonSyllableA,
            @NonNull Button buttonSyllableB, @NonNull Button buttonSyllableC,
            @NonNull Button buttonSyllableD, @NonNull Button buttonSyllableE,
            @NonNull Button buttonSyllableF, @NonNull Button buttonSyllableG,
            @NonNull Button buttonSyllableH, @NonNull Button buttonSyllableJ,
            @NonNull Button buttonSyllableK, @NonNull Button buttonSyllableL,
            @NonNull Button buttonSyllableM, @NonNull Button buttonSyllableN,
            @NonNull Button buttonSyllableO, @NonNull Button buttonSyllableP,
            @NonNull Button buttonSyllableQ, @NonNull Button buttonSyllableR,
            @NonNull Button buttonSyllableS, @NonNull Button buttonSyllableT,
            @NonNull Button buttonSyllableW, @NonNull Button buttonSyllableX,
            @NonNull Button buttonSyllableY, @NonNull Button buttonSyllableZ,
            @NonNull ExpandButtonView expandViewAbcde, @NonNull ExpandButtonView expandViewFghjk,
            @NonNull ExpandButtonView expandViewLmnop, @NonNull ExpandButtonView expandViewQrstw,
            @NonNull ExpandButtonView expandViewXyz, @NonNull FrameLayout frameSyllableA,
            @NonNull FrameLayout frameSyllableB, @NonNull FrameLayout frameSyllableC,
            @NonNull FrameLayout frameSyllableD, @NonNull FrameLayout frameSyllableE,
            @NonNull FrameLayout frameSyllableF, @NonNull FrameLayout frameSyllableG,
            @NonNull FrameLayout frameSyllableH, @NonNull FrameLayout frameSyllableJ,
            @NonNull FrameLayout frameSyllableK, @NonNull FrameLayout frameSyllableL,
            @NonNull FrameLayout frameSyllableM, @NonNull FrameLayout frameSyllableN,
            @NonNull FrameLayout frameSyllableO, @NonNull FrameLayout frameSyllableP,
            @NonNull FrameLayout frameSyllableQ, @NonNull FrameLayout frameSyllableR,
            @NonNull FrameLayout frameSyllableS, @NonNull FrameLayout frameSyllableT,
            @NonNull FrameLayout frameSyllableW, @NonNull FrameLayout frameSyllableX,
            @NonNull FrameLayout frameSyllableY, @NonNull FrameLayout frameSyllableZ,
            @NonNull LinearLayout pinyinSyllableLinearlayoutAbcde,
            @NonNull LinearLayout pinyinSyllableLinearlayoutFghjk,
            @NonNull LinearLayout pinyinSyllableLinearlayoutLmnop,
            @NonNull LinearLayout pinyinSyllableLinearlayoutQrstw,
            @NonNull LinearLayout pinyinSyllableLinearlayoutXyz,
            @NonNull ScrollView pinyinSyllableScrollviewId) {
        this.rootView = rootView;
        this.buttonSyllableA = buttonSyllableA;
        this.buttonSyllableB = buttonSyllableB;
        this.buttonSyllableC = buttonSyllableC;
        this.buttonSyllableD = buttonSyllableD;
        this.buttonSyllableE = buttonSyllableE;
        this.buttonSyllableF = buttonSyllableF;
        this.buttonSyllableG = buttonSyllableG;
        this.buttonSyllableH = buttonSyllableH;
        this.buttonSyllableJ = buttonSyllableJ;
        this.buttonSyllableK = buttonSyllableK;
        this.buttonSyllableL = buttonSyllableL;
        this.buttonSyllableM = buttonSyllableM;
        this.buttonSyllableN = buttonSyllableN;
        this.buttonSyllableO = buttonSyllableO;
        this.buttonSyllableP = buttonSyllableP;
        this.buttonSyllableQ = buttonSyllableQ;
        this.buttonSyllableR = buttonSyllableR;
        this.buttonSyllableS = buttonSyllableS;
        this.buttonSyllableT = buttonSyllableT;
        this.buttonSyllableW = buttonSyllableW;
        this.buttonSyllableX = buttonSyllableX;
        this.buttonSyllableY = buttonSyllableY;
        this.buttonSyllableZ = buttonSyllableZ;
        this.expandViewAbcde = expandViewAbcde;
        this.expandViewFghjk = expandViewFghjk;
        this.expandViewLmnop = expandViewLmnop;
        this.expandViewQrstw = expandViewQrstw;
        this.expandViewXyz = expandViewXyz;
        this.frameSyllableA = frameSyllableA;
        this.frameSyllableB = frameSyllableB;
        this.frameSyllableC = frameSyllableC;
        this.frameSyllableD = frameSyllableD;
        this.frameSyllableE = frameSyllableE;
        this.frameSyllableF = frameSyllableF;
        this.frameSyllableG = frameSyllableG;
        this.frameSyllableH = frameSyllableH;
        this.frameSyllableJ = frameSyllableJ;
        this.frameSyllableK = frameSyllableK;
        this.frameSyllableL = frameSyllableL;
        this.frameSyllableM = frameSyllableM;
        this.frameSyllableN = frameSyllableN;
        this.frameSyllableO = frameSyllableO;
        this.frameSyllableP = frameSyllableP;
        this.frameSyllableQ = frameSyllableQ;
        this.frameSyllableR = frameSyllableR;
        this.frameSyllableS = frameSyllableS;
        this.frameSyllableT = frameSyllableT;
        this.frameSyllableW = frameSyllableW;
        this.frameSyllableX = frameSyllableX;
        this.frameSyllableY = frameSyllableY;
        this.frameSyllableZ = frameSyllableZ;
        this.pinyinSyllableLinearlayoutAbcde = pinyinSyllableLinearlayoutAbcde;
        this.pinyinSyllableLinearlayoutFghjk = pinyinSyllableLinearlayoutFghjk;
        this.pinyinSyllableLinearlayoutLmnop = pinyinSyllableLinearlayoutLmnop;
        this.pinyinSyllableLinearlayoutQrstw = pinyinSyllableLinearlayoutQrstw;
        this.pinyinSyllableLinearlayoutXyz = pinyinSyllableLinearlayoutXyz;
        this.pinyinSyllableScrollview = pinyinSyllableScrollviewId;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the stored root; the ScrollView return type narrows the View declared by
        // ViewBinding, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static PinyinSyllableBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent and no attaching, so the root's own layout attributes
        // have no container to produce LayoutParams from.
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflated root receive LayoutParams made by that parent, even
     * though attaching is left to the lines below.
     */
    @NonNull
    public static PinyinSyllableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root; with
        // true, LayoutInflater would return parent instead, and bind would then search the wrong
        // tree.
        View root = inflater.inflate(R.layout.pinyin_syllable, parent, false);
        // Attaching is done by hand instead, which means a true attachToParent needs a non-null
        // parent, or the addView call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so when a child is missing, the exception is thrown while
        // the root is already a child of parent.
        return bind(root);
    }

    /**
     * Works on any inflated view, not only on trees built by inflate, provided the root is a
     * ScrollView and every required id exists beneath it. Each call returns a new binding.
     */
    @NonNull
    public static PinyinSyllableBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Every lookup sets id before searching, so after a break, id names the first view not
        // found. Views later in the order are never searched, so only one missing id is reported
        // per call even when several are absent.
        missingId: {
            // findChildViewById returns a generic type inferred from the variable it is assigned
            // to, so a view that has this id but is not a Button raises a ClassCastException at
            // this assignment instead of the missing-view error.
            id = R.id.button_syllable_a;
            Button buttonSyllableA = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableA == null) {
                break missingId;
            }

            id = R.id.button_syllable_b;
            Button buttonSyllableB = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableB == null) {
                break missingId;
            }

            id = R.id.button_syllable_c;
            Button buttonSyllableC = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableC == null) {
                break missingId;
            }

            id = R.id.button_syllable_d;
            Button buttonSyllableD = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableD == null) {
                break missingId;
            }

            id = R.id.button_syllable_e;
            Button buttonSyllableE = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableE == null) {
                break missingId;
            }

            id = R.id.button_syllable_f;
            Button buttonSyllableF = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableF == null) {
                break missingId;
            }

            id = R.id.button_syllable_g;
            Button buttonSyllableG = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableG == null) {
                break missingId;
            }

            id = R.id.button_syllable_h;
            Button buttonSyllableH = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableH == null) {
                break missingId;
            }

            id = R.id.button_syllable_j;
            Button buttonSyllableJ = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableJ == null) {
                break missingId;
            }

            id = R.id.button_syllable_k;
            Button buttonSyllableK = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableK == null) {
                break missingId;
            }

            id = R.id.button_syllable_l;
            Button buttonSyllableL = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableL == null) {
                break missingId;
            }

            id = R.id.button_syllable_m;
            Button buttonSyllableM = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableM == null) {
                break missingId;
            }

            id = R.id.button_syllable_n;
            Button buttonSyllableN = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableN == null) {
                break missingId;
            }

            id = R.id.button_syllable_o;
            Button buttonSyllableO = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableO == null) {
                break missingId;
            }

            id = R.id.button_syllable_p;
            Button buttonSyllableP = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableP == null) {
                break missingId;
            }

            id = R.id.button_syllable_q;
            Button buttonSyllableQ = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableQ == null) {
                break missingId;
            }

            id = R.id.button_syllable_r;
            Button buttonSyllableR = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableR == null) {
                break missingId;
            }

            id = R.id.button_syllable_s;
            Button buttonSyllableS = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableS == null) {
                break missingId;
            }

            id = R.id.button_syllable_t;
            Button buttonSyllableT = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableT == null) {
                break missingId;
            }

            id = R.id.button_syllable_w;
            Button buttonSyllableW = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableW == null) {
                break missingId;
            }

            id = R.id.button_syllable_x;
            Button buttonSyllableX = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableX == null) {
                break missingId;
            }

            id = R.id.button_syllable_y;
            Button buttonSyllableY = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableY == null) {
                break missingId;
            }

            id = R.id.button_syllable_z;
            Button buttonSyllableZ = ViewBindings.findChildViewById(rootView, id);
            if (buttonSyllableZ == null) {
                break missingId;
            }

            // The group views are looked up only after all 23 buttons, so when a button and an
            // expand view are both absent, the error names the button.
            id = R.id.expand_view_abcde;
            ExpandButtonView expandViewAbcde = ViewBindings.findChildViewById(rootView, id);
            if (expandViewAbcde == null) {
                break missingId;
            }

            id = R.id.expand_view_fghjk;
            ExpandButtonView expandViewFghjk = ViewBindings.findChildViewById(rootView, id);
            if (expandViewFghjk == null) {
                break missingId;
            }

            id = R.id.expand_view_lmnop;
            ExpandButtonView expandViewLmnop = ViewBindings.findChildViewById(rootView, id);
            if (expandViewLmnop == null) {
                break missingId;
            }

            id = R.id.expand_view_qrstw;
            ExpandButtonView expandViewQrstw = ViewBindings.findChildViewById(rootView, id);
            if (expandViewQrstw == null) {
                break missingId;
            }

            id = R.id.expand_view_xyz;
            ExpandButtonView expandViewXyz = ViewBindings.findChildViewById(rootView, id);
            if (expandViewXyz == null) {
                break missingId;
            }

            // Frames come third in the lookup order, after the buttons and expand views, matching
            // the field order.
            id = R.id.frame_syllable_a;
            FrameLayout frameSyllableA = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableA == null) {
                break missingId;
            }

            id = R.id.frame_syllable_b;
            FrameLayout frameSyllableB = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableB == null) {
                break missingId;
            }

            id = R.id.frame_syllable_c;
            FrameLayout frameSyllableC = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableC == null) {
                break missingId;
            }

            id = R.id.frame_syllable_d;
            FrameLayout frameSyllableD = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableD == null) {
                break missingId;
            }

            id = R.id.frame_syllable_e;
            FrameLayout frameSyllableE = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableE == null) {
                break missingId;
            }

            id = R.id.frame_syllable_f;
            FrameLayout frameSyllableF = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableF == null) {
                break missingId;
            }

            id = R.id.frame_syllable_g;
            FrameLayout frameSyllableG = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableG == null) {
                break missingId;
            }

            id = R.id.frame_syllable_h;
            FrameLayout frameSyllableH = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableH == null) {
                break missingId;
            }

            id = R.id.frame_syllable_j;
            FrameLayout frameSyllableJ = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableJ == null) {
                break missingId;
            }

            id = R.id.frame_syllable_k;
            FrameLayout frameSyllableK = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableK == null) {
                break missingId;
            }

            id = R.id.frame_syllable_l;
            FrameLayout frameSyllableL = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableL == null) {
                break missingId;
            }

            id = R.id.frame_syllable_m;
            FrameLayout frameSyllableM = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableM == null) {
                break missingId;
            }

            id = R.id.frame_syllable_n;
            FrameLayout frameSyllableN = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableN == null) {
                break missingId;
            }

            id = R.id.frame_syllable_o;
            FrameLayout frameSyllableO = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableO == null) {
                break missingId;
            }

            id = R.id.frame_syllable_p;
            FrameLayout frameSyllableP = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableP == null) {
                break missingId;
            }

            id = R.id.frame_syllable_q;
            FrameLayout frameSyllableQ = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableQ == null) {
                break missingId;
            }

            id = R.id.frame_syllable_r;
            FrameLayout frameSyllableR = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableR == null) {
                break missingId;
            }

            id = R.id.frame_syllable_s;
            FrameLayout frameSyllableS = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableS == null) {
                break missingId;
            }

            id = R.id.frame_syllable_t;
            FrameLayout frameSyllableT = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableT == null) {
                break missingId;
            }

            id = R.id.frame_syllable_w;
            FrameLayout frameSyllableW = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableW == null) {
                break missingId;
            }

            id = R.id.frame_syllable_x;
            FrameLayout frameSyllableX = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableX == null) {
                break missingId;
            }

            id = R.id.frame_syllable_y;
            FrameLayout frameSyllableY = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableY == null) {
                break missingId;
            }

            id = R.id.frame_syllable_z;
            FrameLayout frameSyllableZ = ViewBindings.findChildViewById(rootView, id);
            if (frameSyllableZ == null) {
                break missingId;
            }

            // The group layouts are the last children searched; all of them must be found before
            // the root cast below is reached.
            id = R.id.pinyin_syllable_linearlayout_abcde;
            LinearLayout pinyinSyllableLinearlayoutAbcde = ViewBindings.findChildViewById(rootView, id);
            if (pinyinSyllableLinearlayoutAbcde == null) {
                break missingId;
            }

            id = R.id.pinyin_syllable_linearlayout_fghjk;
            LinearLayout pinyinSyllableLinearlayoutFghjk = ViewBindings.findChildViewById(rootView, id);
            if (pinyinSyllableLinearlayoutFghjk == null) {
                break missingId;
            }

            id = R.id.pinyin_syllable_linearlayout_lmnop;
            LinearLayout pinyinSyllableLinearlayoutLmnop = ViewBindings.findChildViewById(rootView, id);
            if (pinyinSyllableLinearlayoutLmnop == null) {
                break missingId;
            }

            id = R.id.pinyin_syllable_linearlayout_qrstw;
            LinearLayout pinyinSyllableLinearlayoutQrstw = ViewBindings.findChildViewById(rootView, id);
            if (pinyinSyllableLinearlayoutQrstw == null) {
                break missingId;
            }

            id = R.id.pinyin_syllable_linearlayout_xyz;
            LinearLayout pinyinSyllableLinearlayoutXyz = ViewBindings.findChildViewById(rootView, id);
            if (pinyinSyllableLinearlayoutXyz == null) {
                break missingId;
            }

            // The root needs no lookup because it is the view passed in. This cast and the one in
            // the next statement throw ClassCastException if the root is not a ScrollView, which
            // can happen only after all 56 children (23 buttons, 5 expand views, 23 frames, 5
            // layouts) were found.
            ScrollView pinyinSyllableScrollview = (ScrollView) rootView;

            // Reached only when no lookup broke out of the block, so every argument is non-null as
            // the @NonNull fields require; the root is passed twice, once as rootView and once as
            // the scroll view.
            return new PinyinSyllableBinding((ScrollView) rootView, buttonSyllableA, buttonSyllableB,
                    buttonSyllableC, buttonSyllableD, buttonSyllableE, buttonSyllableF,
                    buttonSyllableG, buttonSyllableH, buttonSyllableJ, buttonSyllableK,
                    buttonSyllableL, buttonSyllableM, buttonSyllableN, buttonSyllableO,
                    buttonSyllableP, buttonSyllableQ, buttonSyllableR, buttonSyllableS,
                    buttonSyllableT, buttonSyllableW, buttonSyllableX, buttonSyllableY,
                    buttonSyllableZ, expandViewAbcde, expandViewFghjk, expandViewLmnop,
                    expandViewQrstw, expandViewXyz, frameSyllableA, frameSyllableB,
                    frameSyllableC, frameSyllableD, frameSyllableE, frameSyllableF,
                    frameSyllableG, frameSyllableH, frameSyllableJ, frameSyllableK,
                    frameSyllableL, frameSyllableM, frameSyllableN, frameSyllableO,
                    frameSyllableP, frameSyllableQ, frameSyllableR, frameSyllableS,
                    frameSyllableT, frameSyllableW, frameSyllableX, frameSyllableY,
                    frameSyllableZ, pinyinSyllableLinearlayoutAbcde, pinyinSyllableLinearlayoutFghjk,
                    pinyinSyllableLinearlayoutLmnop, pinyinSyllableLinearlayoutQrstw,
                    pinyinSyllableLinearlayoutXyz, pinyinSyllableScrollview);
        }
        // Control reaches here only through a break. getResourceName turns the kept integer id
        // into its resource name, so a missing frame for Q is reported under the name of
        // frame_syllable_q rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never hold a binding with absent
        // views; a caller that binds a different layout has to catch this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
