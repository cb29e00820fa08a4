/*
 * Shows the detail pages for one character passed in the launching intent. Six tab buttons switch
 * between fragments hosted in one container, and the header shows the character and its pinyin
 * readings. Creation checks the character, builds the tabs, and subscribes to the view model's
 * lookup result and to an event-bus toggle for the right-hand menu. Once the privacy guide has
 * been shown, it also checks whether the bundled Shuowen database must be copied out of the
 * assets, keeping pending copies in dbFilesToCopy until storage access is available. Non-members
 * are held to a search-count limit: creation may show a VIP dialog, the later tabs check the limit
 * on click, and every pause records one search.
 */
package com.kk.dict.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.bean.WordZyzxViewClickEvent;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.ActivityWordDetailBinding;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.dictsw.provider.WordDao;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.user.SearchCountLimit;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.ClickableWebView;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.ExitBaseModeDialog;
import com.kk.dict.view.HeaderView;
import com.kk.dict.view.VipLimitDialog;
import com.kk.dict.view.fragment.WordCalligraphyFragment;
import com.kk.dict.view.fragment.WordGycdFragment;
import com.kk.dict.view.fragment.WordOtherFragment;
import com.kk.dict.view.fragment.WordPictureFragment;
import com.kk.dict.view.fragment.WordShiyiFragment;
import com.kk.dict.view.fragment.WordZyzxFragment;
import com.kk.dict.vip.PayVipActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for all six tab buttons and the back listener for the header. It
 * also handles ClickableWebView clicks and receives the EasyPermissions callbacks for the storage
 * request.
 */
public class WordDetailActivity extends BaseActivity implements View.OnClickListener, HeaderView.BackClickListener,
        ClickableWebView.OnWebViewClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Intent extra key for the character; onCreate finishes at once when the value is empty or
     * counts as more than one unit under HashUtils.getCodePointCount.
     */
    public static final String EXTRA_ZI = "zi";

    /**
     * Request code handed to EasyPermissions; the grant and deny callbacks act only on results
     * that carry it.
     */
    private static final int REQUEST_CODE_STORAGE = 102;
    /**
     * Asset name of the bundled database, copied to the path built from the database's own
     * directory and file name.
     */
    private static final String SHUOWEN_DB_NAME = "zidian_shuowen.db";
    /**
     * Asset holding the bundled database's version as decimal text, read by readDbVersion and
     * compared with the installed version.
     */
    private static final String SHUOWEN_INFO_NAME = "zidian_shuowen.info";

    /**
     * The single character being shown; every fragment factory except the picture tab receives it.
     */
    private String word;
    /**
     * Font-size setting last applied; onFontSizeSelected refreshes the fragments only when a new
     * value differs from it.
     */
    private int fontSizeType;
    private SearchWordWysBean wordBean;
    /**
     * Created in onCreate. It gates the later tabs and is charged one search in each onPause of a
     * non-member, so it must exist before any pause can happen.
     */
    private SearchCountLimit searchCountLimit;

    private FragmentManager fragmentManager;
    /**
     * These three references are filled by onAttachFragment and stay null until the matching tab
     * has been opened, so every use checks for null.
     */
    private WordShiyiFragment shiyiFragment;
    private WordGycdFragment gycdFragment;
    private WordOtherFragment otherFragment;

    private ActivityWordDetailBinding binding;
    private WordDetailViewModel viewModel;

    /**
     * Readings joined with '#' by updateWordInfo; it stays null until a successful lookup, so
     * onResume falls back to the header form without pinyin.
     */
    private String pinyinText;

    private final String shiyiTag = "tag_shiyi";
    private final String pictureTag = "tag_picture";
    private final String zyzxTag = "tag_zyzx";
    private final String gycdTag = "tag_gycd";
    private final String writeTag = "tag_write";
    private final String otherTag = "tag_other";
    /**
     * onClick maps each tab button to a fixed index here, and switchFragment hides every tag in
     * this array before showing one. A new tab therefore needs a tag here, a branch in
     * switchFragment and a button in selectTab.
     */
    private final String[] tagArray = {shiyiTag, pictureTag, zyzxTag, gycdTag, writeTag, otherTag};

    /**
     * Maps an asset name to its destination path; checkDatabaseUpdate fills it and
     * onPermissionsGranted reads it again once permission arrives.
     */
    private Map<String, String> dbFilesToCopy = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWordDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        word = getIntent().getStringExtra(EXTRA_ZI);
        if (TextUtils.isEmpty(word) || HashUtils.getCodePointCount(word) > 1) {
            // finish() does not stop onCreate by itself, so the return keeps the rest of setup
            // from running with an unusable word.
            finish();
            return;
        }

        // Must be set before initViews, because initViews calls switchFragment, which uses it.
        fragmentManager = getSupportFragmentManager();
        initViews();

        fontSizeType = SettingDao.getTextSize(this);

        // The view model has to exist before observeData subscribes to its live data.
        viewModel = new ViewModelProvider(this).get(WordDetailViewModel.class);
        observeData();

        // The database check waits until the privacy guide has been shown; the exit dialog's agree
        // button sets that flag but does not run the check itself.
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            checkDatabaseUpdate();
        }

        // Created before shouldLimitSearch, which reads it on the next line.
        searchCountLimit = new SearchCountLimit(this);
        boolean needLimited = shouldLimitSearch();
        if (needLimited) {
            showVipDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        WordDao.WordInfo headerWordInfo;
        // Rebuilds the header on every resume from the latest pinyin, using the four-argument form
        // when readings exist and the two-argument form otherwise.
        if (!TextUtils.isEmpty(pinyinText)) {
            headerWordInfo = new WordDao.WordInfo(word, pinyinText, 0, 4);
        } else {
            headerWordInfo = new WordDao.WordInfo(word, 4);
        }
        binding.detailHeaderId.setWordInfo(headerWordInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Members are never charged. A non-member is charged on every pause, including when
        // leaving for the pay screen.
        if(!MemberInfo.isMember()){
            searchCountLimit.searchOne(this);
        }
    }

    /**
     * Limits only when all three hold: not a member, a package privilege type of 0, and a spent
     * search quota. For example, a non-member with privilege type 2 is not limited, and the quota
     * is not even consulted.
     */
    private boolean shouldLimitSearch() {
        boolean needLimited = !MemberInfo.isMember();
        if (needLimited) {
            boolean isPrivilegeOK = PrivilegeUtil.getPackagePrivilegeType(this) != 0;
            needLimited = !isPrivilegeOK;
        }

        if (needLimited) {
            needLimited = !searchCountLimit.isSearchAllow();
        }

        return needLimited;
    }

    /**
     * Replaces destPath with a fresh copy of the asset. If an existing file cannot be deleted, it
     * returns false before opening anything, and try-with-resources closes both streams on every
     * path.
     */
    private boolean copyAsset(String srcFile, String destPath) {
        File destFile = new File(destPath);
        if (destFile.exists()) {
            if (!destFile.delete()) {
                return false;
            }
        }

        try (InputStream myInput = getAssets().open(srcFile);
             OutputStream myOutput = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[4096];
            int length;
            // Copies in 4096-byte chunks until read reports no more bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The top frame of a new Throwable is this statement itself, so the report carries
            // this file's name and line joined by a colon.
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            String location = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
            app.analytics.UmengReporter.reportError(location, e.toString());
            return false;
        }

        return true;
    }

    /**
     * Clears all six buttons before selecting one, so exactly one tab ever shows as selected.
     */
    private void selectTab(TextView currentView) {
        binding.btnWord.setSelected(false);
        binding.btnWordPic.setSelected(false);
        binding.btnWordZyzx.setSelected(false);
        binding.btnWordDetail.setSelected(false);
        binding.btnWordShufa.setSelected(false);
        binding.btnWordOther.setSelected(false);

        currentView.setSelected(true);
    }

    /**
     * Reads the whole asset into a buffer sized by available() and parses it as a decimal integer,
     * so the text "12" gives 12. The text must be digits only, since a trailing newline makes
     * Integer.valueOf throw. Any read or parse failure is reported and returns 0.
     */
    private int readDbVersion(String infoAssetsName) {
        byte[] buffer;
        try (InputStream is = getAssets().open(infoAssetsName)) {
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
        } catch (IOException e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            String location = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
            app.analytics.UmengReporter.reportError(location, e.toString());
            return 0;
        }

        try {
            return Integer.valueOf(new String(buffer));
        } catch (NumberFormatException e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            String location = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
            app.analytics.UmengReporter.reportError(location, e.toString());
            return 0;
        }
    }

    private void initViews() {
        binding.detailHeaderId.setTitleText(R.string.detail_page);
        binding.detailHeaderId.setOnBackClickListener(this);
        // The first tab's label is the character itself, drawn with the font applied just below.
        binding.btnWord.setText(word);
        binding.btnWord.setOnClickListener(this);
        com.kk.dict.utils.FontHelper.applyFont(this, binding.btnWord);

        selectTab(binding.btnWord);

        // On recreation the restored fragment is found by its tag and shown again, rather than
        // added a second time.
        switchFragment(tagArray[0]);

        binding.btnWordPic.setOnClickListener(this);
        binding.btnWordZyzx.setOnClickListener(this);
        binding.btnWordDetail.setOnClickListener(this);
        binding.btnWordShufa.setOnClickListener(this);
        binding.btnWordOther.setOnClickListener(this);
    }

    /**
     * Agreeing records the privacy guide as shown and turns base mode off both in the saved
     * preferences and in AppGlobals. With finishActivity true, as from the VIP dialog, it then
     * opens the pay screen and closes this page. With false, as from a tab click, the user stays
     * on the current tab. Refusing closes the page only when finishActivity is true.
     */
    private void showExitDialog(final boolean finishActivity){
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePrivacyPrefs.setPrivacyGuideShown(WordDetailActivity.this, true);
                GuidePrivacyPrefs.setUserBaseMode(WordDetailActivity.this, false);
                AppGlobals.isBaseMode = false;
                dialog.dismiss();
                if(finishActivity){
                    PayVipActivity.Companion.start(WordDetailActivity.this);
                    finish();
                }
            }
        });

        dialog.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(finishActivity){
                    finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    /**
     * Uses a single transaction: it hides every existing tab fragment, then shows the requested
     * one, adding it to content_layout under its tag on first use. Reusing fragments by tag keeps
     * each tab's state while it is hidden. An unknown tag leaves every tab hidden.
     */
    private void switchFragment(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (String fragTag : tagArray) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragTag);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            if (shiyiTag.equals(tag)) {
                fragment = WordShiyiFragment.newInstance(word);
                transaction.add(R.id.content_layout, fragment, shiyiTag);
                transaction.show(fragment);
            } else if (pictureTag.equals(tag)) {
                // The picture tab is the only one built without the character.
                fragment = WordPictureFragment.newInstance();
                transaction.add(R.id.content_layout, fragment, pictureTag);
                transaction.show(fragment);
            } else if (zyzxTag.equals(tag)) {
                fragment = WordZyzxFragment.newInstance(word);
                transaction.add(R.id.content_layout, fragment, zyzxTag);
                transaction.show(fragment);
            } else if (gycdTag.equals(tag)) {
                fragment = WordGycdFragment.newInstance(word);
                transaction.add(R.id.content_layout, fragment, gycdTag);
                transaction.show(fragment);
            } else if (writeTag.equals(tag)) {
                fragment = WordCalligraphyFragment.newInstance(word);
                transaction.add(R.id.content_layout, fragment, writeTag);
                transaction.show(fragment);
            } else if (otherTag.equals(tag)) {
                fragment = WordOtherFragment.newInstance(word);
                transaction.add(R.id.content_layout, fragment, otherTag);
                transaction.show(fragment);
            }
        }
        // Lets the commit go through even after the activity state has been saved; such a change
        // can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Explains the need first; OK passes the request to EasyPermissions with REQUEST_CODE_STORAGE.
     * Cancel only dismisses, leaving the pending copies in dbFilesToCopy.
     */
    private void showStoragePermissionDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setMessageRes(R.string.require_permissions_storage_shuowen);
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EasyPermissions.requestPermissions(WordDetailActivity.this,
                        getString(R.string.rationale_permissions_storage),
                        REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shown from onCreate when the search is limited, and both buttons end up closing this page.
     * In base mode, OK goes through the exit dialog with finishActivity true, so the page closes
     * after either choice there.
     */
    private void showVipDialog(){
        VipLimitDialog dialog = new VipLimitDialog(this, false);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AppGlobals.isBaseMode) { //是基础版本，则显示弹窗
                    WordDetailActivity.this.showExitDialog(true);
                } else {
                    PayVipActivity.Companion.start(WordDetailActivity.this);
                    finish();
                }
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void observeData() {
        viewModel.getWordLiveData().observe(this, new Observer<Resource<SearchWordWysBean>>() {
            @Override
            public void onChanged(Resource<SearchWordWysBean> searchWordWysBeanResource) {
                // Only a success with code 200 updates the page; loading, error and other codes
                // leave wordBean and the header as they were.
                if (searchWordWysBeanResource.status == Status.SUCCESS
                        && searchWordWysBeanResource.code == 200) {

                    wordBean = searchWordWysBeanResource.data;
                    updateWordInfo();
                }
            }
        });

        // Click events posted by a fragment toggle the right menu just as onWebViewClicked does.
        // The subscription is disposed at DESTROY and delivered on the main thread, because it
        // touches views.
        RxBus.getInstance().toObservable(WordZyzxViewClickEvent.class).compose(this.<WordZyzxViewClickEvent>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<WordZyzxViewClickEvent>() {
            @Override
            public void accept(WordZyzxViewClickEvent wordZyzxViewClickEvent) throws Exception {
                if (binding.rightMenu.getVisibility() == View.VISIBLE) {
                    binding.rightMenu.setVisibility(View.GONE);
                } else {
                    binding.rightMenu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onFontSizeSelected(int fontsizeType) {
        // Acts only on a real change, and refreshes only the fragments that have already attached.
        if (fontsizeType != this.fontSizeType) {
            this.fontSizeType = fontsizeType;
            if (shiyiFragment != null) {
                shiyiFragment.refreshSimplifiedContent();
            }
            if (gycdFragment != null) {
                gycdFragment.refreshFontSize();
            }
            if (otherFragment != null) {
                otherFragment.reset();
            }
        }
    }

    /**
     * Refuses to copy unless at least 67,108,864 bytes are free. It stops at the first file that
     * fails and returns false, and files copied before it stay in place.
     */
    private boolean copyAssets(Map<String, String> map) {
        long freeSpace = HashUtils.getExternalAvailableBytes();
        if (freeSpace < 64 * 1024 * 1024) { //剩余存储空间小于64mb
            return false;
        }
        for (String assetsPath : map.keySet()) {
            final String destPath = map.get(assetsPath);
            if (!copyAsset(assetsPath, destPath)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Queues the copy when no database exists, or when the installed version is below the asset's
     * version: for example, installed 3 and asset 5 queue a copy. An unreadable info asset yields
     * 0, so an existing database is then left alone.
     */
    private void checkDatabaseUpdate() {
        //检测说文数据库版本是否需要更新
        ShuowenDatabase shuowenDatabase = ShuowenDatabase.getInstance();
        if (shuowenDatabase.databaseExists()) {
            int dbVersion = shuowenDatabase.getVersion();
            int infoVersion = readDbVersion(SHUOWEN_INFO_NAME);
            if (dbVersion < infoVersion) { //数字越大，版本越新
                // Closes the open database before its file is queued for replacement.
                shuowenDatabase.close();
                final String srcFile = SHUOWEN_DB_NAME;
                final String destPath = shuowenDatabase.getDbDir() + shuowenDatabase.getDbName();
                dbFilesToCopy.put(srcFile, destPath);
            }
        } else {
            final String srcFile = SHUOWEN_DB_NAME;
            final String destPath = shuowenDatabase.getDbDir() + shuowenDatabase.getDbName();
            dbFilesToCopy.put(srcFile, destPath);
        }

        if (dbFilesToCopy.size() > 0) {
            final boolean sdCardValid = HashUtils.isAndroid10OrLater();
            final boolean hasPermission = HashUtils.hasWriteStoragePermission();
            // Copies at once when either check passes; otherwise the user is asked first, and the
            // copy resumes in onPermissionsGranted.
            if (sdCardValid || hasPermission) {
                copyAssets(dbFilesToCopy);
                return;
            }

            showStoragePermissionDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Neither rationale callback takes any action.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            // only looks for the storage permission, nothing else is done
            Iterator<String> iterator = perms.iterator();
            while (iterator.hasNext()) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(iterator.next())) {
                    break;
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            // Checks the permission again through HashUtils instead of relying on perms, then
            // creates the app directories before copying the pending files.
            final boolean hasPermission = HashUtils.hasWriteStoragePermission();
            if (hasPermission) {
                HashUtils.createAppDirectories();
                if (dbFilesToCopy.size() > 0) {
                    copyAssets(dbFilesToCopy);
                }
            }
        }
    }

    private void updateWordInfo() {
        if (wordBean != null) {
            StringBuilder builder = new StringBuilder();
            // Joins the readings with '#' and no trailing separator: "hao3" and "hao4" give
            // "hao3#hao4", and a single reading gives no separator. An empty list gives an empty
            // string, and the header then uses the form without pinyin.
            for (int i = 0; i < wordBean.getWordWys().getPinyins().size(); ++i) {
                builder.append(wordBean.getWordWys().getPinyins().get(i).getPinyin());
                if (i != wordBean.getWordWys().getPinyins().size() - 1) {
                    builder.append("#");
                }
            }
            pinyinText = builder.toString();

            WordDao.WordInfo headerWordInfo;
            if (!TextUtils.isEmpty(pinyinText)) {
                headerWordInfo = new WordDao.WordInfo(word, pinyinText, 0, 4);
            } else {
                headerWordInfo = new WordDao.WordInfo(word, 4);
            }
            binding.detailHeaderId.setWordInfo(headerWordInfo);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Anything other than VISIBLE, including INVISIBLE, becomes VISIBLE, and VISIBLE becomes GONE.
     */
    @Override
    public void onWebViewClicked(WebView webView) {
        if (binding.rightMenu.getVisibility() == View.VISIBLE) {
            binding.rightMenu.setVisibility(View.GONE);
        } else {
            binding.rightMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof WordShiyiFragment) {
            shiyiFragment = (WordShiyiFragment) fragment;
        } else if (fragment instanceof WordGycdFragment) {
            gycdFragment = (WordGycdFragment) fragment;
        } else if (fragment instanceof WordOtherFragment) {
            otherFragment = (WordOtherFragment) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // The first tab is always open; each of the other five first checks base mode and then the
        // search quota.
        if (v.equals(binding.btnWord)) {
            selectTab(binding.btnWord);
            switchFragment(tagArray[0]);
        } else if (v.equals(binding.btnWordPic)) {
            if (AppGlobals.isBaseMode) { //是基础版本，则显示弹窗
                showExitDialog(false);
                return;
            }

            // A non-member whose quota is spent is sent to the pay screen with a toast and stays
            // on the current tab; members and users with quota left pass.
            if (!MemberInfo.isMember() && !searchCountLimit.isSearchAllow()) {
                PayVipActivity.Companion.start(this);
                UiUtils.showShortToast(this, R.string.member_vip_privilege_required);
                return;
            }
            selectTab(binding.btnWordPic);
            switchFragment(tagArray[1]);
        } else if (v.equals(binding.btnWordZyzx)) {
            if (AppGlobals.isBaseMode) { //是基础版本，则显示弹窗
                showExitDialog(false);
                return;
            }

            if (!MemberInfo.isMember() && !searchCountLimit.isSearchAllow()) {
                PayVipActivity.Companion.start(this);
                UiUtils.showShortToast(this, R.string.member_vip_privilege_required);
                return;
            }
            selectTab(binding.btnWordZyzx);
            switchFragment(tagArray[2]);
        } else if (v.equals(binding.btnWordDetail)) {
            if (AppGlobals.isBaseMode) { //是基础版本，则显示弹窗
                showExitDialog(false);
                return;
            }

            if (!MemberInfo.isMember() && !searchCountLimit.isSearchAllow()) {
                PayVipActivity.Companion.start(this);
                UiUtils.showShortToast(this, R.string.member_vip_privilege_required);
                return;
            }
            selectTab(binding.btnWordDetail);
            switchFragment(tagArray[3]);
        } else if (v.equals(binding.btnWordShufa)) {
            if (AppGlobals.isBaseMode) { //是基础版本，则显示弹窗
                showExitDialog(false);
                return;
            }

            if (!MemberInfo.isMember() && !searchCountLimit.isSearchAllow()) {
                PayVipActivity.Companion.start(this);
                UiUtils.showShortToast(this, R.string.member_vip_privilege_required);
                return;
            }
            selectTab(binding.btnWordShufa);
            switchFragment(tagArray[4]);
        } else if (v.equals(binding.btnWordOther)) {
            if (AppGlobals.isBaseMode) { //是基础版本，则显示弹窗
                showExitDialog(false);
                return;
            }

            if (!MemberInfo.isMember() && !searchCountLimit.isSearchAllow()) {
                PayVipActivity.Companion.start(this);
                UiUtils.showShortToast(this, R.string.member_vip_privilege_required);
                return;
            }
            selectTab(binding.btnWordOther);
            switchFragment(tagArray[5]);
        }
    }
}
