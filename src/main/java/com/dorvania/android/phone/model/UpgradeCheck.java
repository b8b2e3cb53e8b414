/*
 * Collects upgrade details into data from either of two update sources. Each setter copies only
 * changeLog, versionName and a formatted apkSize. data exists from construction, so the setters
 * never meet null, and show_dialog, version and force_upgrade keep their values.
 */
package com.dorvania.android.phone.model;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.dorvania.android.phone.util.FormatUtil;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UpgradeCheck extends BaseModel {

    public DataEntity data = new DataEntity();

    public static class DataEntity {
        public boolean show_dialog;
        public String changeLog;
        public String version;
        public String apkSize;
        public boolean force_upgrade;

        public String versionName;
    }

    public void setUpdateResponse(UpdateResponse updateResponse) {
        data.changeLog = updateResponse.updateLog;
        data.versionName = updateResponse.version;
        // target_size is parsed as a long byte count. A non-numeric value throws
        // NumberFormatException after changeLog and versionName are already set.
        data.apkSize = FormatUtil.formatFileSize(Long.parseLong(updateResponse.target_size));
    }

    public void setAppUpdateInfo(AppUpdateInfo baiduAppUpdateInfo) {
        // Any "<br>" tags in the text become newlines.
        data.changeLog = baiduAppUpdateInfo.j().replace("<br>", "\n");
        data.versionName = baiduAppUpdateInfo.b();
        data.apkSize = FormatUtil.formatFileSize(baiduAppUpdateInfo.f());
    }

    public void setAppUpdateInfoForInstall(com.baidu.autoupdatesdk.b_2 appUpdateInfoForInstall) {
        data.changeLog = appUpdateInfoForInstall.c().replace("<br>", "\n");
        data.versionName = appUpdateInfoForInstall.b();
        // apkSize here is the length of the file at the given path, formatted. File.length() gives
        // 0 when no file exists there.
        data.apkSize = FormatUtil.formatFileSize(new File(appUpdateInfoForInstall.d()).length());
    }
}
