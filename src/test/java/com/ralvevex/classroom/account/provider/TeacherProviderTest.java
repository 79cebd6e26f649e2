/*
 * Tests the content provider behind the dictionary table URIs through the application's
 * ContentResolver, with no server involved. Each table URI accepts inserts and returns the row's
 * item URI. Each item URI selects one row by id. Inserts on item URIs, and inserts and queries on
 * an unknown path, throw UnsupportedOperationException and leave the tables untouched.
 */
package com.ralvevex.classroom.account.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralvevex.classroom.account.provider.table.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TeacherProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void eachTableRouteInsertsAndItsItemRouteQueriesTheRow() {
        Uri[] routes = {AccountTypeListTable.CONTENT_URI, AreaListTable.CONTENT_URI,
                CityListTable.CONTENT_URI, ClassListTable.CONTENT_URI, GradeListTable.CONTENT_URI,
                MessageValidateTypeListTable.CONTENT_URI, PhaseListTable.CONTENT_URI, ProvienceListTable.CONTENT_URI,
                SchoolListTable.CONTENT_URI, SubjectListTable.CONTENT_URI, UserTypeListTable.CONTENT_URI};
        for (Uri route : routes) {
            // Insert returns the table URI with the row's _ID appended, so id 7 gives the route
            // followed by "/7".
            assertEquals(Uri.withAppendedPath(route, "7"), resolver.insert(route, row(7)));
            resolver.insert(route, row(8));
            // The route string is the failure message, so a failing table is named.
            assertEquals(route.toString(), 2, count(route));
            assertEquals(1, count(Uri.withAppendedPath(route, "8")));
            // An id with no row gives an empty cursor, not null.
            assertEquals(0, count(Uri.withAppendedPath(route, "9")));
        }
    }

    @Test
    public void insertOnItemRouteAndUnknownRouteRefused() {
        // A path under the base URI with no table behind it.
        Uri unknown = Uri.withAppendedPath(BaseTable.BASE_CONTENT_URI, "teacherList");
        for (Uri uri : new Uri[]{Uri.withAppendedPath(AreaListTable.CONTENT_URI, "1"), unknown}) {
            try {
                resolver.insert(uri, row(1));
                fail(uri.toString());
            } catch (UnsupportedOperationException expected) {
            }
        }
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // The refused insert of id 1 on the area item URI left no row.
        assertEquals(0, count(AreaListTable.CONTENT_URI));
    }

    /**
     * Sets only _ID; no other column gets a value.
     */
    private static ContentValues row(int id) {
        ContentValues values = new ContentValues();
        values.put(BaseTable._ID, id);
        return values;
    }

    private int count(Uri uri) {
        // try-with-resources closes the cursor; a null cursor would throw NullPointerException
        // here.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
