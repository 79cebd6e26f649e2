/*
 * Sync adapter that refreshes the local dictionary tables. It sends the dictionary version stored
 * in the account to the dictionary host and stops unless the reply has HTTP 200, a body and status
 * 1. It then empties every dictionary table, inserts each list from the reply through the provider
 * client, and only afterwards stores the new version in the account. I/O and provider failures are
 * reported in the SyncResult.
 */
package com.ralvevex.classroom.account.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

import com.ralvevex.classroom.account.provider.TeacherProvider;
import com.ralvevex.classroom.account.provider.table.AccountTypeListTable;
import com.ralvevex.classroom.account.provider.table.AreaListTable;
import com.ralvevex.classroom.account.provider.table.CityListTable;
import com.ralvevex.classroom.account.provider.table.ClassListTable;
import com.ralvevex.classroom.account.provider.table.GradeListTable;
import com.ralvevex.classroom.account.provider.table.MessageValidateTypeListTable;
import com.ralvevex.classroom.account.provider.table.PhaseListTable;
import com.ralvevex.classroom.account.provider.table.ProvienceListTable;
import com.ralvevex.classroom.account.provider.table.SchoolListTable;
import com.ralvevex.classroom.account.provider.table.SubjectListTable;
import com.ralvevex.classroom.account.provider.table.UserTypeListTable;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.network.response.DictVersionResponseBody;

import java.io.IOException;

import retrofit2.Response;

/**
 * 字典表同步: 服务器的字典比账户中保存的版本新时, 重建各表并写入, 再保存新版本
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Context context = getContext();
        try {
            // execute() runs the call synchronously, which is allowed because onPerformSync
            // already runs on the sync adapter's own thread.
            Response<DictVersionResponseBody> response = AjaxFactory.getInstance(AjaxFactory.DicHostName)
                    .getDictVersion(String.valueOf(AccountUtils.getDefaultAccountDictVersion(context).getVersion()))
                    .execute();
            // Retrofit leaves body() null for a non-2xx reply, so the null check below also covers
            // server errors.
            DictVersionResponseBody body = response.body();
            // status 1: 有新版本的字典
            if (response.code() != 200 || body == null || body.getStatus() != 1) {
                // An up-to-date dictionary or a failed reply ends the sync without touching the
                // tables or recording an error.
                return;
            }
            // The wipe goes through the database helper directly, while the inserts below go
            // through the provider client.
            TeacherProvider.RalveVexDatabase database = TeacherProvider.RalveVexDatabase.newInstance(context);
            // onUpgrade drops every table and creates it again empty.
            database.onUpgrade(database.getWritableDatabase(), TeacherProvider.RalveVexDatabase.DATABASE_VERSION,
                    TeacherProvider.RalveVexDatabase.DATABASE_VERSION);
            // Each dictionary list is written to its own table's URI, one row per bean, using that
            // table's toContentValue mapping.
            for (DictVersionResponseBody.DictAccountTypeListBean bean : body.getDictAccountTypeList()) {
                provider.insert(AccountTypeListTable.CONTENT_URI, AccountTypeListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictAreaListBean bean : body.getDictAreaList()) {
                provider.insert(AreaListTable.CONTENT_URI, AreaListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictCityListBean bean : body.getDictCityList()) {
                provider.insert(CityListTable.CONTENT_URI, CityListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictClassListBean bean : body.getDictClassList()) {
                provider.insert(ClassListTable.CONTENT_URI, ClassListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictGradeListBean bean : body.getDictGradeList()) {
                provider.insert(GradeListTable.CONTENT_URI, GradeListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictMessageValidateTypeListBean bean : body.getDictMessageValidateTypeList()) {
                provider.insert(MessageValidateTypeListTable.CONTENT_URI, MessageValidateTypeListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictPhaseListBean bean : body.getDictPhaseList()) {
                provider.insert(PhaseListTable.CONTENT_URI, PhaseListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictProvienceListBean bean : body.getDictProvienceList()) {
                provider.insert(ProvienceListTable.CONTENT_URI, ProvienceListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictSchoolListBean bean : body.getDictSchoolList()) {
                provider.insert(SchoolListTable.CONTENT_URI, SchoolListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictSubjectListBean bean : body.getDictSubjectList()) {
                provider.insert(SubjectListTable.CONTENT_URI, SubjectListTable.toContentValue(bean));
            }
            for (DictVersionResponseBody.DictUserTypeListBean bean : body.getDictUserTypeList()) {
                provider.insert(UserTypeListTable.CONTENT_URI, UserTypeListTable.toContentValue(bean));
            }
            // Saved last, so a failure during any insert leaves the old version stored and the
            // next sync asks the server again.
            AccountUtils.updateDictVersion(context, body);
        } catch (IOException e) {
            // Counted as an I/O error in the sync stats, which the sync manager treats as a soft
            // error.
            syncResult.stats.numIoExceptions++;
        } catch (RemoteException e) {
            // Marks a database error, which SyncResult treats as a hard error.
            syncResult.databaseError = true;
        }
    }
}
