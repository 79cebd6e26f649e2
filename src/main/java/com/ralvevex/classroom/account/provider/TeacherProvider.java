/*
 * Serves the teacher-side lookup lists (account types, areas, cities, classes, grades, message
 * validation types, phases, provinces, schools, subjects and user types) from one SQLite file
 * through a content provider. Each list has a collection path and a path with one more segment.
 * The static UriMatcher turns these paths into route numbers, and query, insert and getType switch
 * on those numbers. query narrows the row path by _id and registers the URI for change
 * notification, while insert accepts only the collection path and notifies observers of that URI
 * afterwards. The nested helper runs every table's create statement on first open and rebuilds all
 * of them on a version change.
 */
package com.ralvevex.classroom.account.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;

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

// 教师端的主表provider
public class TeacherProvider extends ContentProvider{

    /**
     * Returns NO_MATCH for any URI not added in the static block; query and insert throw on it and
     * getType returns null.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Used both for matching and inside the MIME types from getType; URIs with any other authority
     * get NO_MATCH.
     */
    private static final String AUTHORITY = "com.ralvevex.classroom.provider";

    /** URI ID for route: /accountTypeList */
    public static final int ROUTE_ACCOUNT_TYPE = 1;

    /** URI ID for route: /accountTypeList/{ID} */
    public static final int ROUTE_ACCOUNT_TYPE_ID = 2;

    /** URI ID for route: /areaList */
    public static final int ROUTE_AREA = 3;

    /** URI ID for route: /areaList/{ID} */
    public static final int ROUTE_AREA_ID = 4;

    /** URI ID for route: /cityList */
    public static final int ROUTE_CITY = 5;

    /** URI ID for route: /cityList/{ID} */
    public static final int ROUTE_CITY_ID = 6;

    /** URI ID for route: /classList */
    public static final int ROUTE_CLASS = 7;

    /** URI ID for route: /classList/{ID} */
    public static final int ROUTE_CLASS_ID = 8;

    /** URI ID for route: /gradelist */
    public static final int ROUTE_GRADE = 9;

    /** URI ID for route: /gradelist/{ID} */
    public static final int ROUTE_GRADE_ID = 10;

    /** URI ID for route: /messageValidateTypeList */
    public static final int ROUTE_MVT = 11;

    /** URI ID for route: /messageValidateTypeList/{ID} */
    public static final int ROUTE_MVT_ID = 12;

    /** URI ID for route: /dictPhaseList */
    public static final int ROUTE_PHASE = 13;

    /** URI ID for route: /dictPhaseList/{ID} */
    public static final int ROUTE_PHASE_ID = 14;

    /** URI ID for route: /provienceList */
    public static final int ROUTE_PROVIENCE = 15;

    /** URI ID for route: /provienceList/{ID} */
    public static final int ROUTE_PROVIENCE_ID = 16;

    /** URI ID for route: /schoolList */
    public static final int ROUTE_SCHOOL = 17;

    /** URI ID for route: /schoolList/{ID} */
    public static final int ROUTE_SCHOOL_ID = 18;

    /** URI ID for route: /subjectList */
    public static final int ROUTE_SUBJECT = 19;

    /** URI ID for route: /subjectList/{ID} */
    public static final int ROUTE_SUBJECT_ID = 20;

    /** URI ID for route: /userTypeList */
    public static final int ROUTE_USERTYPE = 21;

    /** URI ID for route: /userTypeList/{ID} */
    public static final int ROUTE_USERTYPE_ID = 22;

    static {
        // Each collection route is odd and its single-row route is the next even number. getType
        // relies on that parity, so a new table needs a pair added in the same order. The "*"
        // wildcard matches one path segment of any text, not only digits, so cityList/abc also
        // matches the row route.
        sUriMatcher.addURI(AUTHORITY, "accountTypeList", ROUTE_ACCOUNT_TYPE);
        sUriMatcher.addURI(AUTHORITY, "accountTypeList/*", ROUTE_ACCOUNT_TYPE_ID);
        sUriMatcher.addURI(AUTHORITY, "areaList", ROUTE_AREA);
        sUriMatcher.addURI(AUTHORITY, "areaList/*", ROUTE_AREA_ID);
        sUriMatcher.addURI(AUTHORITY, "cityList", ROUTE_CITY);
        sUriMatcher.addURI(AUTHORITY, "cityList/*", ROUTE_CITY_ID);
        sUriMatcher.addURI(AUTHORITY, "classList", ROUTE_CLASS);
        sUriMatcher.addURI(AUTHORITY, "classList/*", ROUTE_CLASS_ID);
        // Matching is exact and case-sensitive, so this path is lower-case "gradelist" and
        // "gradeList" would not match.
        sUriMatcher.addURI(AUTHORITY, "gradelist", ROUTE_GRADE);
        sUriMatcher.addURI(AUTHORITY, "gradelist/*", ROUTE_GRADE_ID);
        sUriMatcher.addURI(AUTHORITY, "messageValidateTypeList", ROUTE_MVT);
        sUriMatcher.addURI(AUTHORITY, "messageValidateTypeList/*", ROUTE_MVT_ID);
        sUriMatcher.addURI(AUTHORITY, "dictPhaseList", ROUTE_PHASE);
        sUriMatcher.addURI(AUTHORITY, "dictPhaseList/*", ROUTE_PHASE_ID);
        sUriMatcher.addURI(AUTHORITY, "provienceList", ROUTE_PROVIENCE);
        sUriMatcher.addURI(AUTHORITY, "provienceList/*", ROUTE_PROVIENCE_ID);
        sUriMatcher.addURI(AUTHORITY, "schoolList", ROUTE_SCHOOL);
        sUriMatcher.addURI(AUTHORITY, "schoolList/*", ROUTE_SCHOOL_ID);
        sUriMatcher.addURI(AUTHORITY, "subjectList", ROUTE_SUBJECT);
        sUriMatcher.addURI(AUTHORITY, "subjectList/*", ROUTE_SUBJECT_ID);
        sUriMatcher.addURI(AUTHORITY, "userTypeList", ROUTE_USERTYPE);
        sUriMatcher.addURI(AUTHORITY, "userTypeList/*", ROUTE_USERTYPE_ID);
    }

    /**
     * Created in onCreate and shared by every call; SQLiteOpenHelper opens the file, creating or
     * upgrading it, only on the first get...Database call.
     */
    private RalveVexDatabase ralveVexDatabase;

    @Override
    public boolean onCreate() {
        // Only constructs the helper, so the database file is opened and the tables created on the
        // first query or insert, not at provider start-up.
        ralveVexDatabase = new RalveVexDatabase(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = ralveVexDatabase.getReadableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        String tabName;
        final int match = sUriMatcher.match(uri);
        switch (match) {
            // Each _ID case lacks a break: it adds the id filter and then falls into the
            // collection case below it, which names the table.
            case ROUTE_ACCOUNT_TYPE_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_ACCOUNT_TYPE:
                tabName = AccountTypeListTable.TABLE_NAME;
                break;
            case ROUTE_AREA_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_AREA:
                tabName = AreaListTable.TABLE_NAME;
                break;
            case ROUTE_CITY_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_CITY:
                tabName = CityListTable.TABLE_NAME;
                break;
            case ROUTE_CLASS_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_CLASS:
                tabName = ClassListTable.TABLE_NAME;
                break;
            case ROUTE_GRADE_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_GRADE:
                tabName = GradeListTable.TABLE_NAME;
                break;
            case ROUTE_MVT_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_MVT:
                tabName = MessageValidateTypeListTable.TABLE_NAME;
                break;
            case ROUTE_PHASE_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_PHASE:
                tabName = PhaseListTable.TABLE_NAME;
                break;
            case ROUTE_PROVIENCE_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_PROVIENCE:
                tabName = ProvienceListTable.TABLE_NAME;
                break;
            case ROUTE_SCHOOL_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_SCHOOL:
                tabName = SchoolListTable.TABLE_NAME;
                break;
            case ROUTE_SUBJECT_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_SUBJECT:
                tabName = SubjectListTable.TABLE_NAME;
                break;
            case ROUTE_USERTYPE_ID:
                builder.where(BaseColumns._ID + "=?", uri.getLastPathSegment());
            case ROUTE_USERTYPE:
                tabName = UserTypeListTable.TABLE_NAME;
                break;
            default:
                // Reached for NO_MATCH, that is, for any path not registered in the static block.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The caller's selection and arguments go to the builder after the id clause, if one was
        // added.
        builder.table(tabName)
                .where(selection, selectionArgs);
        Cursor c = builder.query(db, projection, sortOrder);
        Context ctx = getContext();
        assert ctx != null;
        // Registering the requested URI lets a later notifyChange on it, such as the one insert
        // makes for a collection path, reach observers of this cursor.
        c.setNotificationUri(ctx.getContentResolver(), uri);
        return c;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Odd routes are whole tables, even ones single rows.
        final int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        // Example: .../schoolList/3 matches 18, which is even, so the result is
        // vnd.android.cursor.item/vnd.com.ralvevex.classroom.provider.schoolList; the suffix is
        // the first path segment, so the row type and the collection type share it.
        return (match % 2 == 1 ? ContentResolver.CURSOR_DIR_BASE_TYPE : ContentResolver.CURSOR_ITEM_BASE_TYPE)
                + "/vnd." + AUTHORITY + "." + uri.getPathSegments().get(0);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = ralveVexDatabase.getReadableDatabase();
        String path;
        Uri contentUri;
        long  resultId = 0;
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case ROUTE_ACCOUNT_TYPE:
                path = AccountTypeListTable.TABLE_NAME;
                contentUri = AccountTypeListTable.CONTENT_URI;
                // insertOrThrow raises SQLException instead of returning -1 when the row can't be
                // written, so resultId always holds a real row id when the result URI is built.
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_AREA:
                path = AreaListTable.TABLE_NAME;
                contentUri = AreaListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_CITY:
                path = CityListTable.TABLE_NAME;
                contentUri = CityListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_CLASS:
                path = ClassListTable.TABLE_NAME;
                contentUri = ClassListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_GRADE:
                path = GradeListTable.TABLE_NAME;
                contentUri = GradeListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_MVT:
                path = MessageValidateTypeListTable.TABLE_NAME;
                contentUri = MessageValidateTypeListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_PHASE:
                path = PhaseListTable.TABLE_NAME;
                contentUri = PhaseListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_PROVIENCE:
                path = ProvienceListTable.TABLE_NAME;
                contentUri = ProvienceListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_SCHOOL:
                path = SchoolListTable.TABLE_NAME;
                contentUri = SchoolListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_SUBJECT:
                path = SubjectListTable.TABLE_NAME;
                contentUri = SubjectListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            case ROUTE_USERTYPE:
                path = UserTypeListTable.TABLE_NAME;
                contentUri = UserTypeListTable.CONTENT_URI;
                resultId = db.insertOrThrow(path, null, values);
                break;
            // Rows are created only on a collection path; a row path is recognised but refused
            // with its own message, which sets it apart from an unknown URI.
            case ROUTE_ACCOUNT_TYPE_ID:
            case ROUTE_AREA_ID:
            case ROUTE_CITY_ID:
            case ROUTE_CLASS_ID:
            case ROUTE_GRADE_ID:
            case ROUTE_MVT_ID:
            case ROUTE_PHASE_ID:
            case ROUTE_PROVIENCE_ID:
            case ROUTE_SCHOOL_ID:
            case ROUTE_SUBJECT_ID:
            case ROUTE_USERTYPE_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: "+uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: "+uri);
        }
        // The returned URI is the table's CONTENT_URI plus "/" and the new id; for example, an
        // area row with id 5 gives AreaListTable.CONTENT_URI followed by "/5".
        Uri result = Uri.parse(contentUri + "/"+ resultId);
        Context ctx = getContext();
        assert ctx != null;
        // Observers of the incoming collection URI are told of the change; false asks for no
        // sync-adapter upload.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ralveVexDatabase.getReadableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        int count = 0;
        switch (match) {
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ralveVexDatabase.getReadableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        int count = 0;
        switch (match) {
        }
        return count;
    }

    /**
     * Helper for the "RalveVexTeacher.db" file. Raising DATABASE_VERSION runs onUpgrade on existing
     * installs.
     */
    public static class RalveVexDatabase extends SQLiteOpenHelper {
        public static final int DATABASE_VERSION = 2;
        /**
         * Holds the one helper handed out by newInstance; it is a separate object from the
         * instance the provider builds in onCreate.
         */
        public static RalveVexDatabase ralveVexDatabase;

        public RalveVexDatabase(Context context){
            // A null cursor factory gives SQLite's default cursors; DATABASE_VERSION is compared
            // with the version stored in the file when it is opened, choosing between onCreate and
            // onUpgrade.
            super(context, "RalveVexTeacher.db", null, DATABASE_VERSION);
        }

        /**
         * Creates the shared helper on the first call only, under the class lock so two threads
         * can't each make one; later calls return it and ignore their context argument.
         */
        public static synchronized RalveVexDatabase newInstance(Context context) {
            if (ralveVexDatabase == null) {
                ralveVexDatabase = new RalveVexDatabase(context);
            }
            return ralveVexDatabase;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file has no tables yet, executing each table's create
            // statement once in this order.
            db.execSQL(AccountTypeListTable.SQL_CREATE_TABLE);
            db.execSQL(AreaListTable.SQL_CREATE_TABLE);
            db.execSQL(CityListTable.SQL_CREATE_TABLE);
            db.execSQL(ClassListTable.SQL_CREATE_TABLE);
            db.execSQL(GradeListTable.SQL_CREATE_TABLE);
            db.execSQL(MessageValidateTypeListTable.SQL_CREATE_TABLE);
            db.execSQL(PhaseListTable.SQL_CREATE_TABLE);
            db.execSQL(ProvienceListTable.SQL_CREATE_TABLE);
            db.execSQL(SchoolListTable.SQL_CREATE_TABLE);
            db.execSQL(SubjectListTable.SQL_CREATE_TABLE);
            db.execSQL(UserTypeListTable.SQL_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Neither version number is read: every upgrade runs all eleven delete statements and
            // then onCreate, so the lists are rebuilt from their create statements.
            db.execSQL(AccountTypeListTable.SQL_DELETE_TABLE);
            db.execSQL(AreaListTable.SQL_DELETE_TABLE);
            db.execSQL(CityListTable.SQL_DELETE_TABLE);
            db.execSQL(ClassListTable.SQL_DELETE_TABLE);
            db.execSQL(GradeListTable.SQL_DELETE_TABLE);
            db.execSQL(MessageValidateTypeListTable.SQL_DELETE_TABLE);
            db.execSQL(PhaseListTable.SQL_DELETE_TABLE);
            db.execSQL(ProvienceListTable.SQL_DELETE_TABLE);
            db.execSQL(SchoolListTable.SQL_DELETE_TABLE);
            db.execSQL(SubjectListTable.SQL_DELETE_TABLE);
            db.execSQL(UserTypeListTable.SQL_DELETE_TABLE);
            onCreate(db);
        }

        @Override
        public synchronized void close(){
            super.close();
        }
    }
}

/*
表
 	accountTypeList
 	areaList
 	cityList
 	classList
 	gradelist
 	messageValidateTypeList
 	dictPhaseList
 	provienceList
 	schoolList
 	subjectList
 	userTypeList
 */
