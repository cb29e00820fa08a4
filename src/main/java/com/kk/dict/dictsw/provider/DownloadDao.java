/*
 * Stores and reads per-resource download records in the download table through the ContentResolver
 * at DictProvider.DOWNLOAD_URI, mapping each row to and from a DownloadInfo. createTableSql and
 * addUnzipStatusSql are only built here, for whatever creates or upgrades the table. Rows are
 * matched by resource_name, not by _id, in every query, delete and update. Each method catches any
 * exception, reports it to UmengReporter with a file:line tag, and then returns false, a blank
 * DownloadInfo or an empty or partial list instead of throwing.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.analytics.UmengReporter;

import java.util.LinkedList;
import java.util.List;

/**
 * 下载表操作
 */
public class DownloadDao {

    /**
     * 下载表名
     */
    public final static String tableName = "download";

    /**
     * 下载表主键
     */
    private final static String idColumn = "_id";

    /**
     * 资源名称
     */
    private final static String resourceNameColumn = "resource_name";

    /**
     * 资源版本
     */
    private final static String serviceVersionColumn = "service_version";

    /**
     * 用户版本
     */
    private final static String serviceUserversionColumn = "service_userversion";

    /**
     * 支持版本
     */
    private final static String supportVersionColumn = "support_version";

    /**
     * 更新内容
     */
    private final static String updateContentColumn = "update_content";

    /**
     * 下载地址
     */
    private final static String downloadUrlColumn = "download_url";

    /**
     * 资源大小
     */
    private final static String resourceSizeColumn = "resource_size";

    /**
     * 资源指纹
     */
    private final static String resourceMd5Column = "resource_md5";

    /**
     * 本地已下载文件版本
     */
    private final static String localDownloadVersionColumn = "local_download_version";

    /**
     * 本地已下载文件大小
     */
    private final static String localDownloadedSizeColumn = "local_downloaded_size";

    /**
     * 解压缩状态
     */
    private final static String unzipStatusColumn = "unzip_status";

    /**
     * create sql
     */
    public final static String createTableSql = "CREATE TABLE IF NOT EXISTS " + "\"" + tableName + "\""
            + "( " + idColumn + " INTEGER PRIMARY KEY "
            + "AUTOINCREMENT, " + resourceNameColumn + " TEXT, "
            + serviceVersionColumn + " INTEGER, "
            + serviceUserversionColumn + " TEXT, "
            + supportVersionColumn + " INTEGER, "
            + updateContentColumn + " TEXT, "
            + downloadUrlColumn + " TEXT, "
            + resourceSizeColumn + " INTEGER, "
            + resourceMd5Column + " TEXT, "
            + localDownloadVersionColumn + " INTEGER, "
            + localDownloadedSizeColumn + " INTEGER, "
            + unzipStatusColumn + " INTEGER"
            + ")";

    /**
     * add unzip status column
     */
    public final static String addUnzipStatusSql = "ALTER TABLE " + tableName + " ADD COLUMN " + unzipStatusColumn + " INTEGER DEFAULT 1";

    /**
     * 本地已下载状态
     */
    public static class DownloadInfo {
        /**
         * Key used by query, delete and each update selection; insert writes it, but update never
         * changes it.
         */
        public String resourceName;

        /**
         * int columns are read back with getInt, so a stored value outside the int range does not
         * come back as stored.
         */
        public int serviceVersion;

        public String serviceUserversion;

        public int supportVersion;

        public String updateContent;

        public String downloadUrl;

        public int resourceSize;

        public String resourceMd5;

        /**
         * Written by insert and update; local_downloaded_size can also be changed alone through
         * updateDownloadedSize.
         */
        public int localDownloadVersion;

        public int localDownloadedSize;

        /**
         * 解压缩状态
         */
        public boolean unzipped;
    }

    /**
     * save a download info into databases
     * 
     * @param downloadInfo
     * @return true for done, false for error
     */
    public static boolean insert(Context context, DownloadInfo downloadInfo) {

        // Stays false unless the resolver returns a non-null Uri; a thrown exception also leaves
        // it false.
        boolean ok = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // No check for an existing row with this name, and createTableSql puts no unique
            // constraint on resource_name, so two inserts of one name give two rows, of which
            // query reads only the first.
            values.put(resourceNameColumn, downloadInfo.resourceName);
            values.put(serviceVersionColumn, downloadInfo.serviceVersion);
            values.put(serviceUserversionColumn, downloadInfo.serviceUserversion);
            values.put(supportVersionColumn, downloadInfo.supportVersion);
            values.put(updateContentColumn, downloadInfo.updateContent);
            values.put(downloadUrlColumn, downloadInfo.downloadUrl);
            values.put(resourceSizeColumn, downloadInfo.resourceSize);
            values.put(resourceMd5Column, downloadInfo.resourceMd5);
            values.put(localDownloadVersionColumn, downloadInfo.localDownloadVersion);
            values.put(localDownloadedSizeColumn, downloadInfo.localDownloadedSize);
            // Put as a Boolean; query and queryAll read this column back as an int and treat any
            // value above zero as true.
            values.put(unzipStatusColumn, downloadInfo.unzipped);

            Uri uri = resolver.insert(DictProvider.DOWNLOAD_URI, values);
            if (uri != null) {
                ok = true;
            }
        } catch (Exception e) {
            // sts[0] is the frame where this Throwable is created, so the tag names this line in
            // this file rather than where the exception arose; e.toString() supplies the exception
            // class and message.
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return ok;
    }

    /**
     * 查询单个下载
     * 
     * @param resourceName 资源名称
     */
    public static DownloadInfo query(Context context, String resourceName) {
        // Created up front, so the result is never null; with no match or a failure its fields
        // stay at Java defaults (null strings, zero ints, unzipped false), and callers can test
        // resourceName for null to tell.
        DownloadInfo downloadInfo = new DownloadInfo();
        String[] projection = new String[] {
                resourceNameColumn,
                serviceVersionColumn,
                serviceUserversionColumn,
                supportVersionColumn,
                updateContentColumn,
                downloadUrlColumn,
                resourceSizeColumn,
                resourceMd5Column,
                localDownloadVersionColumn,
                localDownloadedSizeColumn,
                unzipStatusColumn
        };
        // The name is bound through the ? placeholder, so quotes or other SQL characters in it are
        // matched as plain text.
        String selection = resourceNameColumn + " = ?";
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(DictProvider.DOWNLOAD_URI, projection, selection,
                    new String[] { resourceName }, null);
            // Only the first row is read when several rows share the name, and in no set order
            // because no sort order is passed.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                int resourceNameId = cursor.getColumnIndex(resourceNameColumn);
                int serviceVersionId = cursor.getColumnIndex(serviceVersionColumn);
                int serviceUserversionId = cursor.getColumnIndex(serviceUserversionColumn);
                int supportVersionId = cursor.getColumnIndex(supportVersionColumn);
                int updateContentId = cursor.getColumnIndex(updateContentColumn);
                int downloadUrlId = cursor.getColumnIndex(downloadUrlColumn);
                int resourceSizeId = cursor.getColumnIndex(resourceSizeColumn);
                int resourceMd5Id = cursor.getColumnIndex(resourceMd5Column);
                int localDownloadVersionId = cursor.getColumnIndex(localDownloadVersionColumn);
                int localDownloadedSizeId = cursor.getColumnIndex(localDownloadedSizeColumn);
                // Index lookups cannot give -1 here because each name is in the projection.
                int unzippedId = cursor.getColumnIndex(unzipStatusColumn);
                downloadInfo.resourceName = cursor.getString(resourceNameId);
                downloadInfo.serviceVersion = cursor.getInt(serviceVersionId);
                downloadInfo.serviceUserversion = cursor.getString(serviceUserversionId);
                downloadInfo.supportVersion = cursor.getInt(supportVersionId);
                downloadInfo.updateContent = cursor.getString(updateContentId);
                downloadInfo.downloadUrl = cursor.getString(downloadUrlId);
                downloadInfo.resourceSize = cursor.getInt(resourceSizeId);
                downloadInfo.resourceMd5 = cursor.getString(resourceMd5Id);
                downloadInfo.localDownloadVersion = cursor.getInt(localDownloadVersionId);
                downloadInfo.localDownloadedSize = cursor.getInt(localDownloadedSizeId);
                int unzip = cursor.getInt(unzippedId);
                // Example: 1, the default that addUnzipStatusSql gives rows that existed before
                // the column, reads as true; 0 reads as false.
                if (unzip > 0) {
                    downloadInfo.unzipped = true;
                } else {
                    downloadInfo.unzipped = false;
                }
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            // Runs on a match, on no match and after an exception, so the cursor is closed on
            // every path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadInfo;
    }

    /**
     * 查询所有下载
     */
    public static List<DownloadInfo> queryAll(Context context) {

        // Returned empty when there are no rows or the query fails; if an exception strikes
        // mid-loop, the rows already added are still returned.
        List<DownloadInfo> downloads = new LinkedList<DownloadInfo>();
        String[] projection = new String[] {
                resourceNameColumn,
                serviceVersionColumn,
                serviceUserversionColumn,
                supportVersionColumn,
                updateContentColumn,
                downloadUrlColumn,
                resourceSizeColumn,
                resourceMd5Column,
                localDownloadVersionColumn,
                localDownloadedSizeColumn,
                unzipStatusColumn
        };
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // No selection and no sort order, so every row is returned in whatever order the
            // provider gives.
            cursor = resolver.query(DictProvider.DOWNLOAD_URI, projection, null, null,
                    null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                // Column indexes are looked up once because they are the same for every row of the
                // cursor.
                int resourceNameId = cursor.getColumnIndex(resourceNameColumn);
                int serviceVersionId = cursor.getColumnIndex(serviceVersionColumn);
                int serviceUserversionId = cursor.getColumnIndex(serviceUserversionColumn);
                int supportVersionId = cursor.getColumnIndex(supportVersionColumn);
                int updateContentId = cursor.getColumnIndex(updateContentColumn);
                int downloadUrlId = cursor.getColumnIndex(downloadUrlColumn);
                int resourceSizeId = cursor.getColumnIndex(resourceSizeColumn);
                int resourceMd5Id = cursor.getColumnIndex(resourceMd5Column);
                int localDownloadVersionId = cursor.getColumnIndex(localDownloadVersionColumn);
                int localDownloadedSizeId = cursor.getColumnIndex(localDownloadedSizeColumn);
                int unzipped = cursor.getColumnIndex(unzipStatusColumn);
                // A do-while is safe because getCount() > 0 and moveToFirst() put the cursor on a
                // row; the loop ends when moveToNext() passes the last row.
                do {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.resourceName = cursor.getString(resourceNameId);
                    downloadInfo.serviceVersion = cursor.getInt(serviceVersionId);
                    downloadInfo.serviceUserversion = cursor.getString(serviceUserversionId);
                    downloadInfo.supportVersion = cursor.getInt(supportVersionId);
                    downloadInfo.updateContent = cursor.getString(updateContentId);
                    downloadInfo.downloadUrl = cursor.getString(downloadUrlId);
                    downloadInfo.resourceSize = cursor.getInt(resourceSizeId);
                    downloadInfo.resourceMd5 = cursor.getString(resourceMd5Id);
                    downloadInfo.localDownloadVersion = cursor.getInt(localDownloadVersionId);
                    downloadInfo.localDownloadedSize = cursor.getInt(localDownloadedSizeId);
                    int unzip = cursor.getInt(unzipped);
                    if (unzip > 0) {
                        downloadInfo.unzipped = true;
                    } else {
                        downloadInfo.unzipped = false;
                    }
                    // A new DownloadInfo is made for each row, so list entries never share an
                    // object.
                    downloads.add(downloadInfo);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloads;
    }

    /**
     * 删除单个下载记录
     * 
     * @param resourceName 资源名称
     * @return 成功、失败
     */
    public static boolean delete(Context context, String resourceName) {
        // True only when at least one row is deleted; a name with no row, or an exception, gives
        // false.
        boolean ok = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            String selection = resourceNameColumn + "= ?";
            // Removes every row with this name, so duplicates left by repeated insert all go at
            // once.
            int rows = resolver.delete(DictProvider.DOWNLOAD_URI, selection,
                    new String[] { resourceName });

            if (rows > 0) {
                ok = true;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return ok;
    }

    /**
     * 更新数据
     * 
     * @param oldResourceName 需要更新的资源Key
     * @param info 要更新的数据
     * @return true 为更新成功
     */
    public static boolean update(Context context, String oldResourceName, DownloadInfo info) {
        // True when at least one row changed; false when no row has oldResourceName or an
        // exception is thrown.
        boolean ok = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // resourceName is not put, so the row keeps its name and info.resourceName is ignored;
            // every other column is overwritten, including local_downloaded_size and unzip_status,
            // so the caller must pass their current values to keep them.
            values.put(serviceVersionColumn, info.serviceVersion);
            values.put(serviceUserversionColumn, info.serviceUserversion);
            values.put(supportVersionColumn, info.supportVersion);
            values.put(updateContentColumn, info.updateContent);
            values.put(downloadUrlColumn, info.downloadUrl);
            values.put(resourceSizeColumn, info.resourceSize);
            values.put(resourceMd5Column, info.resourceMd5);
            values.put(localDownloadVersionColumn, info.localDownloadVersion);
            values.put(localDownloadedSizeColumn, info.localDownloadedSize);
            values.put(unzipStatusColumn, info.unzipped);

            String selection = resourceNameColumn + " = ?";

            // All rows with oldResourceName get the same values when duplicates exist.
            int updatedRow = resolver
                    .update(DictProvider.DOWNLOAD_URI, values, selection, new String[] { oldResourceName });
            if (updatedRow > 0) {
                ok = true;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return ok;
    }

    /**
     * 更新数据
     * 
     * @param oldResourceName 原始的资源名称
     * @param downloaded 最新的下载进度
     * @return true 为更新成功
     */
    public static boolean updateDownloadedSize(Context context, String oldResourceName, int downloaded) {
        // Changes only local_downloaded_size and leaves every other column as it was; false when
        // no row has this name.
        boolean ok = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // downloaded is an int, matching the int field that query and queryAll read it into.
            values.put(localDownloadedSizeColumn, downloaded);
            String selection = resourceNameColumn + "= ?";

            int updatedRow = resolver
                    .update(DictProvider.DOWNLOAD_URI, values, selection, new String[] { oldResourceName });
            if (updatedRow > 0) {
                ok = true;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return ok;
    }

    /**
     * Update unzip status
     * 
     * @param resourceName
     * @param unzipped
     */
    public static boolean updateUnzipStatus(Context context, String resourceName, boolean unzipped) {
        // Writes only unzip_status, as a Boolean like insert; false when no row has this name or
        // an exception is thrown.
        boolean ok = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(unzipStatusColumn, unzipped);
            String selection = resourceNameColumn + "= ?";

            int updatedRow = resolver
                    .update(DictProvider.DOWNLOAD_URI, values, selection, new String[] { resourceName });
            if (updatedRow > 0) {
                ok = true;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return ok;
    }
}
