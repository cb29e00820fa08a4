/*
 * Shows the path-setting row and a list of downloadable resource packages, works out each
 * package's state, and lets the user download, continue, upgrade, pause or delete a package, or
 * move all package files to another storage card. initItems builds a fixed row list once, and the
 * adapter draws it, recomputing a package's status from the download managers each time its row is
 * bound. Progress arrives as local broadcasts: DownloadReceiver updates the matching
 * DownloadItemInfo and posts it through updateHandler, which redraws only that row when it is on
 * screen. The resource "kkdict_typeface_full" goes through DownloadHelper and every other resource
 * through ResourceDownloads, and each start, pause, status and delete branch keeps that split.
 */
package com.kk.dict.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.UmengReporter;

import com.kk.dict.bean.QuitAppEvent;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.download.DownloadHelper;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.RxBus;
import com.kk.dict.utils.SdCardUtils;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.LoadingDialog;
import com.kk.dict.view.SdCardSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A activity shows download items:voice/shape/typeface and other setting items.
 * 
 */

/**
 * 下载页：显示各资源包下载/删除状态，控制下载/删除等。
 * 包括：下载路径设置，发音包、字源包、笔顺包等
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
	/**
	 * Request code handed to EasyPermissions for the storage request; onPermissionsGranted
	 * compares against it so results of other requests are ignored.
	 */
	private static final int REQUEST_CODE_STORAGE = 103;
	// package item states
	private static final int STATUS_UNSET = 0;
    /**
     * Row states kept in DownloadItemInfo.status; updateItemView switches on them to choose which
     * icons and progress bars a package row shows, so each value must stay distinct.
     */
    private static final int STATUS_IDLE = 1;
    private static final int STATUS_DOWNLOADING = 2;
    private static final int STATUS_PAUSED = 3;
    private static final int STATUS_DOWNLOADED = 4;
    private static final int STATUS_DELETING = 5;
    private static final int STATUS_UPGRADABLE = 6;
	
	/**
	 * List whose visible children refreshItemView redraws in place, by converting an item's index
	 * into a child position.
	 */
	private ListView  downloadList;
	private ImageButton backButton;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the null check in
     * unregisterDownloadReceiver covers the time before registration.
     */
    private DownloadReceiver receiver;
	/**
	 * Fixed row list; package rows keep their position in this list as DownloadItemInfo.index, so
	 * the order must not change after initItems.
	 */
	private List<DownloadItemInfo> items;
	private DownloadItemAdapter adapter;
	/**
	 * Resumes a paused package: on mobile data it first asks with the item's own continue prompt,
	 * on any other connection it starts at once, and with no network it only shows a toast. Unlike
	 * the download and upgrade dialogs, this path also sets the status to downloading and posts a
	 * row update, so the row switches to its progress view without waiting for the start
	 * broadcast.
	 */
	private void showContinueDownloadDialog(final DownloadItemInfo itemInfo) {

	    if (NetworkUtils.isMobile(this)) {

	        final CustomAlertDialog dialog = new CustomAlertDialog(this);
	        dialog.setMessageRes(itemInfo.mobileContinueResId);
	        dialog.setCancelTextRes(R.string.no);
	        dialog.setOkTextRes(R.string.yes);

	        dialog.setCancelClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });

	        dialog.setOkClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {

	                dialog.dismiss();

	                // The typeface package uses DownloadHelper; the isTaskRunning check stops a
	                // second task for a resource already running, and if checkSpaceBeforeDownload
	                // returns false nothing starts and the row stays paused.
	                if (itemInfo.resourceName.equals("kkdict_typeface_full")) {
	                    if (!DownloadHelper.isTaskRunning(itemInfo.resourceName)) {
	                        if (HashUtils.checkSpaceBeforeDownload(DownloadActivity.this, itemInfo.resourceName)) {
	                            DownloadHelper.download(DownloadActivity.this, itemInfo.resourceName, false);
	                            itemInfo.status = STATUS_DOWNLOADING;
	                            sendItemUpdate(itemInfo);
	                        }
	                    }
	                } else {
	                    // Every other package goes through ResourceDownloads, with
	                    // isResourceQueued playing the same role as the running-task check above.
	                    if (!ResourceDownloads.isResourceQueued(itemInfo.resourceName)) {
	                        if (HashUtils.checkSpaceBeforeDownload(DownloadActivity.this, itemInfo.resourceName)) {
	                            ResourceDownloads.startDownload(DownloadActivity.this, itemInfo.resourceName, false);
	                            itemInfo.status = STATUS_DOWNLOADING;
	                            sendItemUpdate(itemInfo);
	                        }
	                    }
	                }
	            }
	        });
	dialog.show();
	} else if (NetworkUtils.isNetworkConnected(this)){
	if (itemInfo.resourceName
	.equals("kkdict_typeface_full")) {
	if (!DownloadHelper.isTaskRunning(itemInfo.resourceName)) {
	if (HashUtils.checkSpaceBeforeDownload(this,
	itemInfo.resourceName)) {
	DownloadHelper.download(this,
	itemInfo.resourceName, false);
	itemInfo.status = STATUS_DOWNLOADING;
	sendItemUpdate(itemInfo);
	}
	}
	} else {
	if (!ResourceDownloads.isResourceQueued(itemInfo.resourceName)) {
	if (HashUtils.checkSpaceBeforeDownload(this,
	itemInfo.resourceName)) {
	ResourceDownloads.startDownload(this,
	itemInfo.resourceName, false);
	itemInfo.status = STATUS_DOWNLOADING;
	sendItemUpdate(itemInfo);
	}
	}
	}
	} else {
	// Neither mobile nor any other connection: nothing is started and the item's status is left as
	// it was.
	Toast.makeText(this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
	}
    }

    /**
     * Rebinds every row; getView then recomputes each package's status through getItemStatus
     * instead of using the stored one.
     */
    private void notifyAdapterChanged() {
		adapter.notifyDataSetChanged();
	}
	/**
	 * Linear search for the package row with this resource name. The type test runs first, so rows
	 * without a resource name are skipped before equals is called. Returns null when nothing
	 * matches, and every caller in DownloadReceiver returns early on null.
	 */
	private DownloadItemInfo findPackageItem(String resourcename){
		DownloadItemInfo info;
    	int size = items.size();
		for(int i = 0; i < size; i++){
    		info = items.get(i);
    		if(info.itemType == DownloadItemInfo.TYPE_PACKAGE && info.resourceName.equals(resourcename)){
    			return info;
    		}
    	}
		// Reached only when no package row matches, for example a broadcast about a resource this
		// page does not list.
		DebugGuard.assertNotDebugWithMessage(resourcename);
		return null;
	}
	/**
	 * Derives a row status from live manager state, tested in this order: running or queued gives
	 * downloading; deleting gives deleting; installed gives upgradable when an update check holds,
	 * else downloaded; a file left on disk gives paused; anything else is idle. Because deleting
	 * is tested before installed, a package still on disk but being deleted shows as deleting.
	 * Example: typeface not running, not deleting, loaded, needsUpgrade true, gives
	 * STATUS_UPGRADABLE.
	 */
	private int getItemStatus(String resourcename){
		int status = STATUS_IDLE;
		if(resourcename.equals("kkdict_typeface_full")){
			if(!DownloadHelper.isTaskRunning(resourcename)){
				if(DownloadHelper.isDeleting(resourcename)){//开启删除
					status = STATUS_DELETING;
				}else if(DownloadHelper.isLoaded(resourcename)){//已加载，显示已下载或升级
					if(DownloadHelper.isValid(resourcename) || DownloadHelper.needsUpgrade(this,resourcename)){//可以升级
						status = STATUS_UPGRADABLE;
					}else{
						status = STATUS_DOWNLOADED;
					}
				}else if(DownloadHelper.isFileComplete(this,resourcename)){//可继续下载
					status = STATUS_PAUSED;
				}else{// not downloaded
					status = STATUS_IDLE;
				}
			}else{
				status = STATUS_DOWNLOADING;
			}
		}else{//其他资源统一管理
			// Same decision order for every other resource, asked of ResourceDownloads instead of
			// DownloadHelper.
			if(!ResourceDownloads.isResourceQueued(resourcename)){
				if(ResourceDownloads.isDeleting(resourcename)){
					status = STATUS_DELETING;
				}else if(ResourceDownloads.isResourceInstalled(resourcename)){
					if(ResourceDownloads.needsUpdate(resourcename)||ResourceDownloads.hasNewerVersion(this,resourcename)){
						status = STATUS_UPGRADABLE;
					}else{
						status = STATUS_DOWNLOADED;
					}
				}else if(ResourceDownloads.isResourceReady(this,resourcename)){
					status = STATUS_PAUSED;
				}else{
					status = STATUS_IDLE;
				}
			}else{
				status = STATUS_DOWNLOADING;
			}
		}
		return status;
	}
	/**
	 * Subscribes to the six download and delete broadcasts; these action strings must match the
	 * ones the senders use and the comparisons in DownloadReceiver.onReceive, or updates are
	 * silently missed. LocalBroadcastManager delivers only within this app's process.
	 */
	private void registerDownloadReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kk.dict.dictsw.action.broadcast_download_start");
		filter.addAction("com.kk.dict.dictsw.action.broadcast_download_step");
		filter.addAction("com.kk.dict.dictsw.action.broadcast_download_paused");
		filter.addAction("com.kk.dict.dictsw.action.broadcast_download_finished");
		filter.addAction("com.kk.dict.dictsw.action.broadcast_delete_start");
		filter.addAction("com.kk.dict.dictsw.action.broadcast_delete_finished");
        // Kept in a field so onDestroy can unregister this exact instance.
        receiver = new DownloadReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}
	/**
	 * Builds the rows in display order: path setting at position 0, the manager header at 1, then
	 * four packages. Each package is given items.size() at the moment it is added as its index, so
	 * voice gets 2, movie 3, zyzx 4 and typeface 5, matching the ListView positions that
	 * refreshItemView relies on.
	 */
	private void initItems(){
		items = new ArrayList<DownloadItemInfo>();
		
		//下载路径设置
		items.add(new DownloadItemInfo(DownloadItemInfo.TYPE_PATH_SETTING));
		
		items.add(new DownloadItemInfo(DownloadItemInfo.TYPE_MANAGER,R.string.functionpackage_manager,R.string.setting_functionpackagedownload_detail_text));//功能包下载管理
		
		// Argument order: type, resource name, index, title, detail, mobile-download prompt,
		// mobile-upgrade prompt, mobile-continue prompt, delete prompt, analytics key.
		items.add(new DownloadItemInfo(DownloadItemInfo.TYPE_PACKAGE,"voice",items.size(),R.string.detail_voice_name,R.string.duyin_detail_text,R.string.mobiledata_download_voice_package,R.string.mobiledata_upgrade_voice_package,R.string.mobiledata_download_voice_package_continue,R.string.delete_voice_prompt,"download_page_voice"));
		items.add(new DownloadItemInfo(DownloadItemInfo.TYPE_PACKAGE,"movie",items.size(),R.string.detail_bishun_name,R.string.bishun_detail_text,R.string.mobiledata_download_movie_package_continue,R.string.mobiledata_upgrade_movie_package,R.string.mobiledata_download_movie_package_continue,R.string.delete_movie_prompt,"download_page_movie"));
		items.add(new DownloadItemInfo(DownloadItemInfo.TYPE_PACKAGE,"zyzx",items.size(),R.string.detail_ziyuanzixing,R.string.ziyuanzixing_detail_text,R.string.mobiledata_download_ziyuanzixing_package_continue,R.string.mobiledata_upgrade_ziyuanzixing_package,R.string.mobiledata_download_ziyuanzixing_package_continue,R.string.delete_ziyuanzixing_prompt,"download_page_ziyuanzixing"));
		items.add(new DownloadItemInfo(DownloadItemInfo.TYPE_PACKAGE,"kkdict_typeface_full",items.size(),R.string.detail_typeface_kkdict,R.string.typeface_kkdict_detail_text,R.string.mobiledata_download_typeface_kkdict_package_continue,R.string.mobiledata_upgrade_typeface_kkdict_package,R.string.mobiledata_download_typeface_kkdict_package_continue,R.string.delete_typeface_kkdict_prompt,"download_page_typeface"));

	}

	/**
	 * popup a dialog to confirm package delete.
	 * @param promptResId message string resource id that shows in delete dialog to user.
	 * @param resourceName package resourcename
	 */
	private void showDeleteDialog(int promptResId, final String resourceName) {

	        // Confirms a delete with the package's own prompt; the row's switch to the deleting
	        // view comes later from the delete-start broadcast, not from this dialog.
	        final CustomAlertDialog dialog = new CustomAlertDialog(this);
	        dialog.setMessageRes(promptResId);
	        dialog.setCancelTextRes(R.string.no);
	        dialog.setOkTextRes(R.string.yes);

	        dialog.setCancelClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });

	        dialog.setOkClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(final View v) {

	                // A delete is started through the matching manager only if one is not already
	                // running for this resource.
	                if (resourceName.equals("kkdict_typeface_full")) {
	                    if (!DownloadHelper.isDeleting(resourceName)) {
	                        DownloadHelper.startDelete(DownloadActivity.this, resourceName);
	                    }
	                } else {
	                    if (!ResourceDownloads.isDeleting(resourceName)) {
	                        ResourceDownloads.startDelete(DownloadActivity.this, resourceName);
	                    }
	                }
	                // The recorded downloaded size is reset to 0 whether or not a new delete was
	                // started above.
	                DownloadDao.updateDownloadedSize(DownloadActivity.this, resourceName, 0);
	                dialog.dismiss();
	            }
	        });

	        dialog.show();
	    }

	/**
	 * Long-press handler set on each package row; it carries the row's resource name and prompt so
	 * the dialog text matches the package. updateItemView makes the row long-clickable only when
	 * downloaded or upgradable, so deletion is offered only for installed packages.
	 */
	private class DeletePromptListener implements OnLongClickListener{
		private String resourceName; 
		private int promptResId;
		public DeletePromptListener(String resourceName, int promptResId){
			this.resourceName = resourceName;
			this.promptResId = promptResId;
		}

		@Override
		public boolean onLongClick(View v) {
			showDeleteDialog(promptResId,resourceName);
			// Returning true consumes the long press so no ordinary click follows it.
			return true;
		}
		
	}
	/**
	 * Explains the storage need before asking; the system request is issued only when the user
	 * presses OK, and its result returns through onRequestPermissionsResult to
	 * onPermissionsGranted or onPermissionsDenied with REQUEST_CODE_STORAGE.
	 */
	private void showStoragePermissionDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setMessageRes(R.string.require_permissions_storage_shuowen);
		dialog.setOkTextRes(R.string.ok);
		dialog.setCancelTextRes(R.string.cancel);

		dialog.setOkClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				EasyPermissions.requestPermissions(DownloadActivity.this, getString(R.string.rationale_permissions_of_download), REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		});
		dialog.setCancelClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Maps each broadcast to a new status and progress on the matching row, changing the same
	 * DownloadItemInfo the row's listeners hold, then posts it for redraw. Download broadcasts
	 * carry the resource name in "param_download_resname", delete broadcasts in
	 * "param_delete_param"; an unknown name ends handling with no redraw.
	 */
	private class DownloadReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DownloadItemInfo info = null;
			if(action.equals("com.kk.dict.dictsw.action.broadcast_download_start")){
				String resourceName = intent.getStringExtra("param_download_resname");
				info = findPackageItem(resourceName);//1按下载项查找
				if(info == null){
					return;
				}
				// A new download starts from 0 percent.
				info.progress = 0;
				info.status = STATUS_DOWNLOADING;
			}else if(action.equals("com.kk.dict.dictsw.action.broadcast_download_step")){
				String resourceName = intent.getStringExtra("param_download_resname");
				// Progress percent from the extra, 0 if it is missing; the status is set again so
				// a row that missed the start broadcast still shows progress.
				int step = intent.getIntExtra("param_download_step", 0);
				info = findPackageItem(resourceName);//1按下载项查找
				if(info == null){
					return;
				}
				info.progress = step;
				info.status = STATUS_DOWNLOADING;
			}else if(action.equals("com.kk.dict.dictsw.action.broadcast_download_paused")){
				String resourceName = intent.getStringExtra("param_download_resname");
				info = findPackageItem(resourceName);//1按下载项查找
				if(info == null){
					return;
				}
				info.status = STATUS_PAUSED;
			}else if(action.equals("com.kk.dict.dictsw.action.broadcast_download_finished")){
				String resourceName = intent.getStringExtra("param_download_resname");
				// A true result marks the row downloaded at 100; false, or a missing extra, resets
				// progress to 0 and shows the row as paused so the continue icon is offered.
				boolean result = intent.getBooleanExtra("param_download_result", false);
				if(result){
					info = findPackageItem(resourceName);//1按下载项查找
					if(info == null){
						return;
					}
					info.progress = 100;
					info.status = STATUS_DOWNLOADED;

				}else{
					info = findPackageItem(resourceName);//1按下载项查找
					if(info == null){
						return;
					}
					info.progress = 0;
					info.status = STATUS_PAUSED;
				}
			}else if(action.equals("com.kk.dict.dictsw.action.broadcast_delete_start")){
				String resourceName = intent.getStringExtra("param_delete_param");
				info = findPackageItem(resourceName);//1按下载项查找
				if(info == null){
					return;
				}
				info.status = STATUS_DELETING;
			}else if(action.equals("com.kk.dict.dictsw.action.broadcast_delete_finished")){
				String resourceName = intent.getStringExtra("param_delete_param");
				// A missing result counts as success; a failed delete puts the row back to
				// downloaded.
				boolean deleteResult = intent.getBooleanExtra("param_delete_result", true);
				if(!deleteResult){
					info = findPackageItem(resourceName);//1按下载项查找
					if(info == null){
						return;
					}
					info.status = STATUS_DOWNLOADED;
				}else{
					// A successful delete of any package except the typeface returns that row to
					// idle.
					if(!resourceName.equals("kkdict_typeface_full")){
						info = findPackageItem(resourceName);//1按下载项查找
						if(info == null){
							return;
						}
						info.status = STATUS_IDLE;
					}else{
						// refresh the whole list instead of a single item
						notifyAdapterChanged();
						// For the typeface the whole list was just rebuilt from getItemStatus, so
						// info stays null and sendItemUpdate below does nothing.
						info = null;
					}
				}
			}
			// Single-row redraw for every branch that found a row; null is ignored inside
			// sendItemUpdate.
			sendItemUpdate(info);
		}
		
	}
    /**
     * Child views of one package row, stored as the row's tag so recycled rows skip findViewById
     * and applyItemState can reach them from a plain View.
     */
    private class ItemViewHolder{
    	View itemView;
    	TextView titleView;
    	TextView detailView;
    	TextView statusView;
    	ImageView downloadIcon;
    	ImageView upgradeIcon;
    	ImageView continueIcon;
    	ProgressBar downloadProgress;
    	ProgressBar deleteProgress;
    	TextView downloadStepView;
    }

    /**
     * Posts the item to updateHandler instead of touching views here, so the redraw runs later on
     * the handler's looper thread; a null item posts nothing.
     */
    public void sendItemUpdate(DownloadItemInfo itemInfo) {
		if(itemInfo != null){
			Message message = updateHandler.obtainMessage();
			message.obj = itemInfo;
			message.sendToTarget();
		}
		
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is being built, so it is
	 * bound to that thread's looper, the main thread, and may touch views.
	 */
	private Handler updateHandler = new Handler(){
		
		// Turns an adapter position into a child index by subtracting the first visible position.
		// Example: first visible 1, last 4, item index 3, gives child 2. Rows off screen are
		// skipped; they are redrawn from getItemStatus when scrolled back in.
		private void refreshItemView(DownloadItemInfo itemInfo){
			if(itemInfo == null){
				return;
			}
            int position = itemInfo.index;
            int first = downloadList.getFirstVisiblePosition();
            int last = downloadList.getLastVisiblePosition();
            int index = position - first;
		
            // ListView only has children for visible positions, so anything outside first..last
            // has no view to update.
            if (position >= first && position <= last) {
				View view = downloadList.getChildAt(index);
				applyItemState(view,itemInfo);
            }
		}
		
		@Override
		public void handleMessage(Message msg) {
			refreshItemView((DownloadItemInfo)msg.obj);
		}};
	
    /**
     * Builds a view per row by item type. Setting rows are inflated fresh every time; manager and
     * package rows reuse convertView only when its root id is the expected layout, since any
     * recycled row may be handed back here.
     */
    private class DownloadItemAdapter extends BaseAdapter{
        public static final int VIEW_TYPE_AUTO_SETTING = 1;
        public static final int VIEW_TYPE_PATH_SETTING = 2;
        public static final int VIEW_TYPE_MANAGER = 3;
        public static final int VIEW_TYPE_PACKAGE = 4;
    	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	/**
    	 * Toggle shows the stored auto-download setting; a change is saved, enabling it also
    	 * resets the daily time, and each change logs an analytics event.
    	 */
    	private View createAutoSettingView(DownloadItemInfo itemInfo){

    	    View v = inflater.inflate(R.layout.download_item_auto_setting, null);
            ToggleButton toggleButton = (ToggleButton) v.findViewById(R.id.toggle_download_auto);
            toggleButton.setChecked(SettingDao.isAutoDownload(DownloadActivity.this));
            toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    button.setChecked(isChecked);
                    SettingDao.setAutoDownload(DownloadActivity.this, isChecked);

                    // reset the daily time.
                    if(isChecked){
                        resetDailyTime();
                    }
                    UmengReporter.onEvent(DownloadActivity.this, "download_page_wifi_auto");
                }
            });

    		return v;
    	}

    	/**
    	 * Writes 0 under "time" in the "daily_things" preferences; apply updates the in-memory
    	 * values at once and writes to disk in the background.
    	 */
    	private void resetDailyTime() {
    		int magic_number = 0x0000000;// tag number.the time will be set '0'.
    		final String appDaily = "daily_things";
    		SharedPreferences preferences = getSharedPreferences(appDaily, MODE_PRIVATE);
    		Editor editor = preferences.edit();
    		editor.putLong("time", magic_number);
    		editor.apply();
    	}
    	/**
    	 * Shows the current path; a tap lists the storage cards, toasts when there is at most one,
    	 * and otherwise opens a chooser whose listener is given the path label so it can refresh
    	 * it after a move.
    	 */
    	private View createPathSettingView(DownloadItemInfo itemInfo){
    		View v = inflater.inflate(R.layout.download_item_path_setting, null);
    		View pathView = v
    				.findViewById(R.id.relative_download_path);
    		final TextView sdcardUsageView = (TextView) v.findViewById(R.id.text_sdcard_usage);
    		updateSdCardPath(sdcardUsageView);

    		pathView.setOnClickListener(new OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				List<SdCardUtils.SdCardInfo> sdCards = SdCardUtils.getSdCardList(DownloadActivity.this);
    				if(sdCards.size() <= 1){
    					Toast.makeText(DownloadActivity.this, R.string.sdcard_only_one_prompt, Toast.LENGTH_SHORT).show();
    				}else{
    					SdCardSelectDialog selectDialog = new SdCardSelectDialog(DownloadActivity.this, sdCards);
    					selectDialog.setOnSdCardSelectListener(new SdCardSelectListener(sdcardUsageView));
    					selectDialog.show();
    				}
    			}
    		});
    		return v;
    	}


		private View createManagerView(View convertView, DownloadItemInfo itemInfo) {
			View v = null;
			// Reuses the recycled row only if it is a manager layout; otherwise a fresh one is
			// inflated.
			if(convertView != null && convertView.getId() == R.id.download_manager_root_id ){
				v = convertView;
			}else{
				v = inflater.inflate(R.layout.download_item_manager, null);
			}
    		TextView title = (TextView) v.findViewById(R.id.download_manager_name_id);
    		TextView detail = (TextView) v.findViewById(R.id.download_manager_detail_id);
    		title.setText(itemInfo.titleResId);
    		detail.setText(itemInfo.detailResId);
    		return v;
		}

		/**
		 * Reuses the holder when convertView is a package row, else inflates one and builds a new
		 * holder. Listeners are recreated on every bind because a recycled row may have belonged
		 * to another package. Each clickable child carries its action as its tag, which
		 * ItemActionListener reads, so one listener class serves all icons; both the progress bar
		 * and the percent text are tagged as pause.
		 */
		private View createPackageView(View convertView,DownloadItemInfo itemInfo){
			ItemViewHolder holder = null;
			if(convertView != null && convertView.getId() == R.id.download_item_package_download_root_id ){
				holder = (ItemViewHolder) convertView.getTag();
			}else{
				convertView = inflater.inflate(R.layout.download_item_package, null);
				holder = new ItemViewHolder();
				holder.itemView = convertView;
	    		holder.titleView = (TextView) convertView.findViewById(R.id.download_item_package_title_id);
	    		holder.detailView = (TextView) convertView.findViewById(R.id.download_item_package_detail_id);
	    		holder.statusView = (TextView) convertView.findViewById(R.id.download_item_package_status_id);
	    		holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_item_package_image_download_id);
	    		holder.upgradeIcon = (ImageView) convertView.findViewById(R.id.download_item_package_image_upgrade_id);
	    		holder.continueIcon = (ImageView) convertView.findViewById(R.id.download_item_package_image_continue_id);
	    		holder.downloadProgress = (ProgressBar) convertView.findViewById(R.id.download_item_package_progress_download_id);
	    		holder.deleteProgress = (ProgressBar) convertView.findViewById(R.id.download_item_package_progress_delete_id);
				holder.downloadStepView = (TextView) convertView.findViewById(R.id.download_item_package_text_download_step_id);
				convertView.setTag(holder);
			}
    		holder.titleView.setText(itemInfo.titleResId);
    		holder.detailView.setText(itemInfo.detailResId);
    		holder.itemView.setOnLongClickListener(new DeletePromptListener(itemInfo.resourceName,itemInfo.deletePromptResId));
    		holder.downloadIcon.setTag(ItemActionListener.ACTION_TYPE_DOWNLOAD);
    		holder.downloadIcon.setOnClickListener(new ItemActionListener(itemInfo));
    		holder.upgradeIcon.setTag(ItemActionListener.ACTION_TYPE_UPGRADE);
    		holder.upgradeIcon.setOnClickListener(new ItemActionListener(itemInfo));
    		holder.continueIcon.setTag(ItemActionListener.ACTION_TYPE_CONTINUE);
    		holder.continueIcon.setOnClickListener(new ItemActionListener(itemInfo));
    		holder.downloadProgress.setTag(ItemActionListener.ACTION_TYPE_PAUSE);
    		holder.downloadProgress.setOnClickListener(new ItemActionListener(itemInfo));
			holder.downloadStepView.setTag(ItemActionListener.ACTION_TYPE_PAUSE);
			holder.downloadStepView.setOnClickListener(new ItemActionListener(itemInfo));
    		// Status is recomputed from the managers on every bind, replacing what the receiver
    		// stored; progress keeps the last broadcast value.
    		itemInfo.status = getItemStatus(itemInfo.resourceName);
			updateItemView(itemInfo.status,holder,itemInfo.progress);
    		return convertView;
		}
   	/**
   	 * The ListView never treats a row as clicked or selected; all interaction comes from listeners
   	 * set on the row's own views.
   	 */
   	@Override
		    public boolean areAllItemsEnabled() {
		        return false;
		    }

		    @Override
		    public boolean isEnabled(int position) {
		        return false;
		    }
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}


		@Override
		public long getItemId(int position) {
			// Rows are never reordered, so the position itself serves as the id.
			return position;
		}

		/**
		 * Dispatches on the item type; an unknown type returns a null view after the debug check.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			
			DownloadItemInfo itemInfo = items.get(position);
			View view = null;
			switch(itemInfo.itemType){
			case DownloadItemInfo.TYPE_AUTO_SETTING:
				view = createAutoSettingView(itemInfo);
			break;
			case DownloadItemInfo.TYPE_PATH_SETTING:
				view = createPathSettingView(itemInfo);
			break;
			case DownloadItemInfo.TYPE_MANAGER:
				view = createManagerView(convertView,itemInfo);
			break;
			case DownloadItemInfo.TYPE_PACKAGE:
				view = createPackageView(convertView,itemInfo);
			break;
			default:
				DebugGuard.assertNotDebugWithCode(itemInfo.itemType);
				break;
			}
			return view;
		}
    }
    
    /**
     * Mutable model for one row, shared by the adapter, the receiver, the update handler and the
     * per-row listeners. index is the row's adapter position used by refreshItemView; status and
     * progress are rewritten by broadcasts and by getItemStatus on each bind.
     */
    public static class DownloadItemInfo{
    	public static final int TYPE_AUTO_SETTING = 1;
    	public static final int TYPE_PATH_SETTING = 2; 
    	public static final int TYPE_MANAGER = 3;
    	public static final int TYPE_PACKAGE = 4;
    	public int itemType;
    	public int titleResId;
    	public int detailResId; 	
    	public String resourceName;
    	public int index;
    	public int position;
    	public int status;
    	public int progress;
    	public int mobileDownloadResId;
    	public int mobileUpgradeResId;
    	public int mobileContinueResId;
    	public int deletePromptResId;
    	public String reportKey;
    	/**
    	 * For rows that need only a type, such as the path setting row.
    	 */
    	public DownloadItemInfo(int itemType){
    		this.itemType = itemType;
    	}
    	
    	/**
    	 * For rows showing a title and detail text, such as the manager header.
    	 */
    	public DownloadItemInfo(int itemType,int titleResId ,int detailResId) {
    		this.itemType = itemType;
    		this.titleResId = titleResId;
    		this.detailResId = detailResId;
		}
    	/**
    	 * Package row constructor used by initItems; position is left at 0.
    	 */
    	public DownloadItemInfo(int itemType, String resourceName,int index,int titleResId ,int detailResId,int mobileDownloadResId,int mobileUpgradeResId,int mobileContinueResId,int deletePromptResId,String reportKey) {
    		this.itemType = itemType;
    		this.resourceName = resourceName;
    		this.index = index;
    		this.titleResId = titleResId;
    		this.detailResId = detailResId;
    		this.mobileDownloadResId = mobileDownloadResId;
    		this.mobileUpgradeResId = mobileUpgradeResId;
    		this.mobileContinueResId = mobileContinueResId;
    		this.deletePromptResId = deletePromptResId;
    		this.reportKey = reportKey;
		}
    	/**
    	 * Same as the package constructor above, but also sets position.
    	 */
    	public DownloadItemInfo(int itemType, String resourceName,int position,int index,int titleResId ,int detailResId,int mobileDownloadResId,int mobileUpgradeResId,int mobileContinueResId,int deletePromptResId,String reportKey) {
    		this.itemType = itemType;
    		this.resourceName = resourceName;
    		this.position = position;
    		this.index = index;
    		this.titleResId = titleResId;
    		this.detailResId = detailResId;
    		this.mobileDownloadResId = mobileDownloadResId;
    		this.mobileUpgradeResId = mobileUpgradeResId;
    		this.mobileContinueResId = mobileContinueResId;
    		this.deletePromptResId = deletePromptResId;
    		this.reportKey = reportKey;
		}
    }
    /**
     * Order matters: items must exist before the adapter, whose getCount reads them, and the list
     * and items must exist before the receiver is registered, because its first broadcast reads
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        backButton = (ImageButton) findViewById(R.id.button_title);
        downloadList = (ListView) findViewById(R.id.download_list_container);
        initItems();
        
        backButton.setOnClickListener(this);

        adapter = new DownloadItemAdapter();
        downloadList.setAdapter(adapter);
        registerDownloadReceiver();
    }
    @Override
    protected void onDestroy() {
    	unregisterDownloadReceiver();
    	super.onDestroy();
    }
    private void unregisterDownloadReceiver(){
    	if(receiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    	}
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Logs an analytics event on every resume.
        super.onResume();
        setBlackBarText();
        UmengReporter.onEvent(this,"download_page_resume");
    }

    /**
     * set the sdcard path text.
     * @param sdcardUsageView
     */
    private void updateSdCardPath(TextView sdcardUsageView) {
		// The label is the stored card path plus "/kkdict_dictsw/", the same suffix
		// MovePackageTask copies; a stored "/storage/sdcard1" shows as
		// "/storage/sdcard1/kkdict_dictsw/".
		String sdCardPath = SettingDao.getSdcardPath(this);
		sdcardUsageView.setText(String.format(
				getResources().getString(
						R.string.sdcard_current_path), sdCardPath + "/kkdict_dictsw/"));
	}
    /**
     * Every status sets the visibility of every child, so a recycled row never keeps a previous
     * package's state, and clickable flags follow visibility so hidden views cannot trigger
     * actions. Only downloaded and upgradable rows become long-clickable, which limits the delete
     * prompt to installed packages.
     */
    private void updateItemView(int status,ItemViewHolder holder,int progress) {
		switch(status){
		case STATUS_IDLE:
    		holder.itemView.setLongClickable(false);
			holder.statusView.setText(R.string.setting_download_no_text);
			holder.downloadIcon.setVisibility(View.VISIBLE);
			holder.continueIcon.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.downloadProgress.setClickable(false);
			holder.deleteProgress.setVisibility(View.GONE);
			holder.downloadStepView.setVisibility(View.GONE);
			holder.downloadStepView.setClickable(false);
			holder.downloadStepView.setText("");
			holder.upgradeIcon.setVisibility(View.GONE);
			holder.upgradeIcon.setClickable(false);
			break;
		case STATUS_DOWNLOADING:
    		holder.itemView.setLongClickable(false);
			if(progress >2){//进度大于2%时显示百分比
			}else{
				holder.statusView.setText(R.string.setting_download_downloading_text);
			}
			holder.downloadIcon.setVisibility(View.GONE);
			holder.continueIcon.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.VISIBLE);
			holder.downloadProgress.setClickable(true);
			holder.deleteProgress.setVisibility(View.GONE);
			holder.downloadStepView.setVisibility(View.VISIBLE);//显示百分比
			holder.downloadStepView.setClickable(true);
			// Progress shown as a percent, for example 37 gives "37%"; a negative value shows
			// empty text. The text is posted to the view so it is set after the current message
			// finishes.
			final String progressStr = progress >= 0 ? progress + "%" : "";
			holder.downloadStepView.post(new Runnable() {
				@Override
				public void run() {
					holder.downloadStepView.setText(progressStr);
				}
			});
			holder.upgradeIcon.setVisibility(View.GONE);
			holder.upgradeIcon.setClickable(false);
			break;
		// Paused rows show only the continue icon, whose tag routes a tap to
		// showContinueDownloadDialog.
		case STATUS_PAUSED:
    		holder.itemView.setLongClickable(false);
			holder.statusView.setText(R.string.setting_download_pause_text);
			holder.downloadIcon.setVisibility(View.GONE);
			holder.continueIcon.setVisibility(View.VISIBLE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.downloadProgress.setClickable(false);
			holder.deleteProgress.setVisibility(View.GONE);
			holder.downloadStepView.setVisibility(View.GONE);
			holder.downloadStepView.setClickable(false);
			holder.upgradeIcon.setVisibility(View.GONE);
			holder.upgradeIcon.setClickable(false);
			break;
		// Deleting rows show only the delete spinner; no icon is clickable until a delete
		// broadcast changes the status.
		case STATUS_DELETING:
    		holder.itemView.setLongClickable(false);
			holder.statusView.setText(R.string.setting_download_deleteing_text);
			holder.downloadIcon.setVisibility(View.GONE);
			holder.continueIcon.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.downloadProgress.setClickable(false);
			holder.deleteProgress.setVisibility(View.VISIBLE);
			holder.downloadStepView.setVisibility(View.GONE);
			holder.downloadStepView.setClickable(false);
			holder.downloadStepView.setText("");
			holder.upgradeIcon.setVisibility(View.GONE);
			holder.upgradeIcon.setClickable(false);
			break;
		case STATUS_DOWNLOADED:
    		holder.itemView.setLongClickable(true);
			holder.statusView.setText(R.string.setting_download_ok_text);
			holder.downloadIcon.setVisibility(View.GONE);
			holder.continueIcon.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.downloadProgress.setClickable(false);
			holder.deleteProgress.setVisibility(View.GONE);
			holder.downloadStepView.setVisibility(View.GONE);
			holder.downloadStepView.setClickable(false);
			holder.downloadStepView.setText("");
			holder.upgradeIcon.setVisibility(View.GONE);
			holder.upgradeIcon.setClickable(false);
			break;
		// Upgradable rows show only the upgrade icon, which leads to showMobileUpgradeDialog.
		case STATUS_UPGRADABLE:
    		holder.itemView.setLongClickable(true);
			holder.statusView.setText(R.string.setting_download_upgrade_text);
			holder.downloadIcon.setVisibility(View.GONE);
			holder.continueIcon.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.downloadProgress.setClickable(false);
			holder.deleteProgress.setVisibility(View.GONE);
			holder.downloadStepView.setVisibility(View.GONE);
			holder.downloadStepView.setClickable(false);
			holder.downloadStepView.setText("");
			holder.upgradeIcon.setVisibility(View.VISIBLE);
			holder.upgradeIcon.setClickable(true);
			break;
		default:
			// An unknown status leaves every view as it was.
			DebugGuard.assertNotDebugWithCode(status);
			break;
		}
	}
    
    /**
     * Path and manager rows never set a tag, so their holder is null and they are left alone.
     */
    private void applyItemState(View view,DownloadItemInfo itemInfo) {
    	ItemViewHolder holder = (ItemViewHolder) view.getTag();
       	if(holder != null){
       		updateItemView(itemInfo.status,holder,itemInfo.progress);
       	}
	}

    /**
     * Handles a card choice from the chooser: ignores empty or unchanged paths, refuses while any
     * download or delete is active, then confirms and starts MovePackageTask with the label to
     * refresh.
     */
    private class SdCardSelectListener implements SdCardSelectDialog.OnSdCardSelectListener{
    	TextView pathTextView;
    	

    	public SdCardSelectListener(TextView sdcardUsageView) {
    		super();
    		this.pathTextView = sdcardUsageView;
    	}
    	/**
    	 * True if either manager reports a delete in progress.
    	 */
    	private boolean hasDeleteTasks(){
	    	if(ResourceDownloads.getDeletingResources().size() > 0){
	    		return true;
	    	}
	    	return DownloadHelper.getDeletingResources().size() > 0;
	    }
	    /**
	     * True if either manager reports an active or pending download.
	     */
	    private boolean hasDownloadTasks(){
	    	if(ResourceDownloads.getActiveResources().size() > 0){
	    		return true;
	    	}
	    	return DownloadHelper.getPendingResources().size() > 0;
	    }
		@Override
		public void onSdCardSelected(final String oldPath, final String newPath) {
			if(TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)){
				return;
			}
			if(oldPath.equals(newPath)){
				return;
			}

			// Moving is refused while tasks are active so the directory is not copied while they
			// still write to or remove files from it.
			if(hasDeleteTasks() || hasDownloadTasks()){
				Toast.makeText(DownloadActivity.this, R.string.move_in_downloading_deleting_prompt, Toast.LENGTH_SHORT).show();
				return;
			}			
			final CustomAlertDialog dialog = new CustomAlertDialog(
					DownloadActivity.this);
	        dialog.setMessageRes(R.string.move_package_prompt);
	        dialog.setCancelTextRes(R.string.no);
	        dialog.setOkTextRes(R.string.yes);

	        dialog.setCancelClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });

	        dialog.setOkClickListener(new View.OnClickListener() {
	            @SuppressLint("NewApi")
				@Override
	            public void onClick(final View v) {
	            	dialog.dismiss();
	            	MovePackageTask moveTask = new MovePackageTask(DownloadActivity.this, oldPath, newPath, pathTextView);
	            	// Runs on the thread pool instead of the default serial executor, so the copy
	            	// does not wait behind other AsyncTasks; the annotation only silences the
	            	// API-level lint check.
	            	moveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	            }
	        });
	        dialog.show();
	        
		}
    	
    }
    /**
     * onPreExecute shows a non-cancelable loading dialog, doInBackground checks space, clears the
     * target, copies and removes the old directory on success, and onPostExecute dismisses the
     * dialog and acts on the Integer result code it returned.
     */
    private class MovePackageTask extends AsyncTask<Object,Object,Object>{
    	private static final int RESULT_NO_SPACE = 1;
    	private static final int RESULT_FAILED = 2;
    	private static final int RESULT_SUCCESS = 3;
    	private LoadingDialog progressDialog;
    	private String oldPath;
    	private String newPath;
    	private Context context;
    	private TextView sdcardUsageView;

    	public MovePackageTask(Context context,String oldSDCard,String newSDCard,TextView sdcardUsageView) {
    		super();
    		this.context = context;
    		this.oldPath = oldSDCard;
    		this.newPath = newSDCard;
    		this.sdcardUsageView = sdcardUsageView;
    	}

    	@Override
    	protected Object doInBackground(Object... params) {
    		String oldDirPath = this.oldPath + "/kkdict_dictsw/";
    		File oldDir = new File(oldDirPath);
    		long fileSize = HashUtils.getDirectorySize(oldDir);
    		long availableBytes = HashUtils.getPartitionAvailableBytes(this.newPath);
    		// Needs the old directory's size plus a 64 MiB margin (1024*1024*64 = 67,108,864
    		// bytes); 200 MiB of packages needs more than 264 MiB free, and exactly equal space
    		// still counts as too little because the test is <=.
    		long needBytes = fileSize + 1024 * 1024 * 64;
    		if(availableBytes <= needBytes){
    			return RESULT_NO_SPACE;
    		}else{
    			boolean result = true;
    			String newDirPath = this.newPath + "/kkdict_dictsw/";
    			File newDir = new File(newDirPath);
    			// Any existing target directory is removed first so the copy starts from an empty
    			// folder.
    			HashUtils.deleteRecursively(newDir);
    			result = HashUtils.copyDirectory(oldDirPath, newDirPath);
    			if(result){
    				// The old directory is removed only after the copy reports success; on failure
    				// the old files and stored path stay as they were.
    				HashUtils.deleteRecursively(oldDir);
    				return RESULT_SUCCESS;
    			}else{
    				return RESULT_FAILED;
    			}
    		}
    	}
    	@Override
    	protected void onPostExecute(Object result) {

    		super.onPostExecute(result);
    		this.progressDialog.dismiss();
    		// doInBackground returns only the Integer result constants, so this unboxing matches
    		// one of the cases below.
    		int resultCode = (Integer) result;
    		switch(resultCode){
    		case RESULT_SUCCESS:
    			Toast.makeText(context, R.string.move_package_successful, Toast.LENGTH_SHORT).show();
    			// Success: save the new card path, update the global storage path with the same
    			// suffix, refresh the label, post a quit event on RxBus and close this page.
    			SettingDao.setSdcardPath(context, newPath);
    			AppGlobals.storagePath = newPath + "/kkdict_dictsw/";//重新设置
    			updateSdCardPath(sdcardUsageView);//更新路径显示
    			RxBus.getInstance().post(new QuitAppEvent());
    			finish();
    			break;
    		case RESULT_FAILED:
    			Toast.makeText(context, R.string.move_package_failed, Toast.LENGTH_SHORT).show();
    			break;
    		case RESULT_NO_SPACE:
    			Toast.makeText(context, R.string.move_target_storage_not_enough, Toast.LENGTH_SHORT).show();
    			break;
    		default:
    			DebugGuard.assertNotDebug();
    			break;
    		}
    	}
	    @Override
	    protected void onPreExecute() {
			super.onPreExecute();
			// Built here on the main thread before the background work starts, so onPostExecute
			// always has a dialog to dismiss.
			this.progressDialog = new LoadingDialog(this.context);
			this.progressDialog.setMessageRes(R.string.package_move_prompt);
			this.progressDialog.setLoadingTextRes(R.string.package_moving);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

    }
    /**
     * One instance per clickable child of a package row; the action comes from the view's tag set
     * in createPackageView, so every view given this listener must carry an Integer tag.
     */
    private class ItemActionListener implements OnClickListener{
		private static final int ACTION_TYPE_DOWNLOAD = 1;
		private static final int ACTION_TYPE_UPGRADE = 2;
		private static final int ACTION_TYPE_CONTINUE = 3;
		private static final int ACTION_TYPE_PAUSE = 4;
    	private DownloadItemInfo itemInfo;
    	public ItemActionListener(DownloadItemInfo itemInfo) {
			super();
			this.itemInfo = itemInfo;
		}
		@Override
		public void onClick(View v) {
			int type = (Integer) v.getTag();
			switch(type){
			case ACTION_TYPE_DOWNLOAD:
				// Before Android 10 a download needs write-storage permission; without it the
				// permission dialog is shown and nothing starts, so the user taps download again
				// once it is granted.
				if(!HashUtils.isAndroid10OrLater() && !HashUtils.hasWriteStoragePermission()){
					showStoragePermissionDialog();
					return;
				}
				// The analytics key is reported after the prompt is shown, whether or not the user
				// confirms.
				showMobileDownloadDialog(this.itemInfo.resourceName,this.itemInfo.mobileDownloadResId);//点击下载控件
				UmengReporter.onEvent(DownloadActivity.this,this.itemInfo.reportKey);
				break;
			case ACTION_TYPE_CONTINUE:
				showContinueDownloadDialog(this.itemInfo);
				break;
			case ACTION_TYPE_UPGRADE:
				showMobileUpgradeDialog(this.itemInfo.resourceName,this.itemInfo.mobileUpgradeResId);//升级
				break;
			case ACTION_TYPE_PAUSE:
			    // Pause goes to the matching manager; the row turns paused only when the paused
			    // broadcast arrives.
			    if (this.itemInfo.resourceName.equals("kkdict_typeface_full")) {
			        DownloadHelper.pauseDownload(this.itemInfo.resourceName);
			    } else {
			        ResourceDownloads.pauseDownload(this.itemInfo.resourceName);
			    }
				break;
			default:
				DebugGuard.assertNotDebugWithCode(type);
				break;
			}
		}
    	
    }
    /**
     * ask the user whether to use mobile data to upgrade the package.
     * @param resourceName
     * @param mobileUpgradeResId
     */
	private void showMobileUpgradeDialog(final String resourceName,int mobileUpgradeResId) {
		// Same three-way network flow as the download dialog, but it does not set the status
		// itself; the row changes when the start broadcast arrives.
		if (NetworkUtils.isMobile(this)) {
			final CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setMessageRes(mobileUpgradeResId);
			dialog.setCancelTextRes(R.string.no);
			dialog.setOkTextRes(R.string.yes);

			dialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setOkClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (resourceName
							.equals("kkdict_typeface_full")) {
						if (!DownloadHelper.isTaskRunning(resourceName)) {
							if (HashUtils.checkSpaceBeforeDownload(
									DownloadActivity.this, resourceName)) {
								DownloadHelper.download(DownloadActivity.this,
										resourceName, false);
							}
						}
					} else {
						if (!ResourceDownloads.isResourceQueued(resourceName)) {
							if (HashUtils.checkSpaceBeforeDownload(
									DownloadActivity.this, resourceName)) {
								ResourceDownloads.startDownload(
										DownloadActivity.this, resourceName,
										false);
							}
						}
					}
				}
			});

			dialog.show();
		} else if (NetworkUtils.isNetworkConnected(this)){
			if (resourceName.equals("kkdict_typeface_full")) {
				if (!DownloadHelper.isTaskRunning(resourceName)) {
					if (HashUtils.checkSpaceBeforeDownload(
							DownloadActivity.this, resourceName)) {
						DownloadHelper.download(DownloadActivity.this,
								resourceName, false);
					}
				}
			} else {
				if (!ResourceDownloads.isResourceQueued(resourceName)) {
					if (HashUtils.checkSpaceBeforeDownload(
							DownloadActivity.this, resourceName)) {
						ResourceDownloads.startDownload(
								DownloadActivity.this, resourceName, false);
					}
				}
			}
		} else {
			Toast.makeText(DownloadActivity.this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Popup a dialog to get user mobile data package download confirm.
	 * @param resourceName 
	 * @param mobileDownloadResId
	 */
	public void showMobileDownloadDialog(final String resourceName,int mobileDownloadResId) {
		// Prompt resource ids are positive; a non-positive id ends the call after the debug check,
		// without any network check or download.
		if(mobileDownloadResId <= 0){
			DebugGuard.assertNotDebugWithCode(mobileDownloadResId);
			return;
		}
		// On mobile data the user must confirm before the download starts.
		if (NetworkUtils.isMobile(this)) {
			final CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setMessageRes(mobileDownloadResId);
			dialog.setCancelTextRes(R.string.no);
			dialog.setOkTextRes(R.string.yes);

			dialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setOkClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (resourceName
							.equals("kkdict_typeface_full")) {
						if (!DownloadHelper.isTaskRunning(resourceName)) {
							if (HashUtils.checkSpaceBeforeDownload(
									DownloadActivity.this, resourceName)) {
								DownloadHelper.download(DownloadActivity.this,
										resourceName, false);
							}
						}
					} else {
						if (!ResourceDownloads.isResourceQueued(resourceName)) {
							if (HashUtils.checkSpaceBeforeDownload(
									DownloadActivity.this, resourceName)) {
								ResourceDownloads.startDownload(
										DownloadActivity.this, resourceName,
										false);
							}
						}
					}
				}
			});

			dialog.show();
		} else if (NetworkUtils.isNetworkConnected(this)){
			if (resourceName.equals("kkdict_typeface_full")) {
				if (!DownloadHelper.isTaskRunning(resourceName)) {
					if (HashUtils.checkSpaceBeforeDownload(
							DownloadActivity.this, resourceName)) {
						DownloadHelper.download(DownloadActivity.this,
								resourceName, false);
					}
				}
			} else {
				if (!ResourceDownloads.isResourceQueued(resourceName)) {
					if (HashUtils.checkSpaceBeforeDownload(
							DownloadActivity.this, resourceName)) {
						ResourceDownloads.startDownload(
								DownloadActivity.this, resourceName, false);
					}
				}
			}
		} else {
			Toast.makeText(DownloadActivity.this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onRationaleAccepted(int requestCode) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		if (requestCode == REQUEST_CODE_STORAGE) {
			for (String perm : perms) {
				if (Manifest.permission.WRITE_EXTERNAL_STORAGE
						.equals(perm)) {
					break;
				}
			}
		}
	}

	@Override
	public void onRationaleDenied(int requestCode) {
	}
	/**
	 * Creates the app directories once write permission is confirmed; the download that triggered
	 * the request is not started here.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		if (requestCode == REQUEST_CODE_STORAGE) {
			if(HashUtils.hasWriteStoragePermission()){
				HashUtils.createAppDirectories();
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forward results to EasyPermissions
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
		// activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
