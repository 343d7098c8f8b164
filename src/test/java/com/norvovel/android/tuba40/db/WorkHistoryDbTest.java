/*
 * Checks AppDatabase's DAOs for work records, their GPS tracks and width parameters, and
 * WorkHistoryModel's reads of cached parameters, under Robolectric. Each test takes the shared
 * database instance and clears every table first, so counts start from nothing. Generated ids are
 * read back or taken relative to the first insert instead of being assumed.
 */
package com.norvovel.android.tuba40.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkWidthParam;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class WorkHistoryDbTest extends AppTest {
    private AppDatabase db;

    @Before
    public void open() {
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.clearAllTables();
    }

    /**
     * Every record gets workType 3, plantType 0 and area 12.5, so only the user and the status
     * tell records apart.
     */
    private static WorkHistory history(String userId, int status) {
        WorkHistory h = new WorkHistory();
        h.userId = userId;
        h.status = status;
        h.workType = 3;
        h.plantType = 0;
        h.area = 12.5;
        return h;
    }

    private static WorkGpsHistory point(long historyId, double lat, double lon) {
        WorkGpsHistory p = new WorkGpsHistory();
        p.workHistoryId = historyId;
        p.lat_gps = lat;
        p.lon_gps = lon;
        return p;
    }

    /**
     * Width type 3, plot plants 0, name 拖拉机 and type T01 are fixed, so a query for "3", "0",
     * "拖拉机", "T01" matches every row made here; only the value differs.
     */
    private static WorkWidthParam width(double value) {
        WorkWidthParam p = new WorkWidthParam();
        p.setWidthType(3);
        p.setPlotPlants(0);
        p.setMachName("拖拉机");
        p.setMachType("T01");
        p.setValue(value);
        return p;
    }

    @Test
    public void workHistoryWithItsTrackIsStoredAndReadBack() {
        long id = db.workHistoryDao().insertWorkHistory(history("101", 0));
        long other = db.workHistoryDao().insertWorkHistory(history("101", 0));
        db.workGpsHistoryDao().insertWorkGpsHistory(point(id, 22.81, 108.32));
        // The third point belongs to the other record, so id's track holds two points and the
        // whole table three.
        db.workGpsHistoryDao().insertWorkGpsHistoryList(Arrays.asList(point(id, 22.82, 108.33), point(other, 1, 1)));

        WorkHistory read = db.workHistoryDao().queryWorkHistoryByHistoryId(id);
        assertEquals("101", read.userId);
        assertEquals(12.5, read.area, 0);
        List<WorkGpsHistory> track = db.workGpsHistoryDao().queryByHistoryId(id);
        assertEquals(2, track.size());
        // The track comes back in insert order: the single insert first, then the first point of
        // the list.
        assertEquals(22.81, track.get(0).lat_gps, 0);
        assertEquals(108.33, track.get(1).lon_gps, 0);
        assertEquals(3, db.workGpsHistoryDao().queryAll().blockingGet().size());

        assertEquals(1, db.workHistoryDao().deleteWorkHistoryById(id));
        // Deleting the record leaves its points behind; they need their own delete, which reports
        // 2 rows and leaves only the other record's point.
        assertEquals(2, db.workGpsHistoryDao().deleteGpsHistoryByWorkHistoryId(id));
        assertNull(db.workHistoryDao().queryWorkHistoryByHistoryId(id));
        assertEquals(1, db.workGpsHistoryDao().queryAll().blockingGet().size());
    }

    @Test
    public void uploadStatusQueriesKeepToTheUserAndStatus() {
        long a = db.workHistoryDao().insertWorkHistory(history("101", 0));
        long b = db.workHistoryDao().insertWorkHistory(history("101", 1));
        long c = db.workHistoryDao().insertWorkHistory(history("101", 1));
        db.workHistoryDao().insertWorkHistory(history("102", 0));

        // The unuploaded online query keeps status 0 records of the given user, so it returns only
        // a and not the 102 record.
        assertEquals(a, db.workHistoryDao().queryUnUploadedOnlineWorkHistory("101").get(0).getId());
        assertEquals(1, db.workHistoryDao().queryUnUploadedOnlineWorkHistory("101").size());
        List<WorkHistory> uploaded = db.workHistoryDao().queryWorkHistory("101", 1).blockingGet();
        // Status 1 records come back newest first: c before b.
        assertEquals(Arrays.asList(c, b), Arrays.asList(uploaded.get(0).getId(), uploaded.get(1).getId()));
        // This query returns only the newest status 1 record, c; user 102's only record has status
        // 0 and yields an empty list.
        List<WorkHistory> last = db.workHistoryDao().queryLastUnloadedWorkHistory("101");
        assertEquals(1, last.size());
        assertEquals(c, last.get(0).getId());
        assertTrue(db.workHistoryDao().queryLastUnloadedWorkHistory("102").isEmpty());
        // The local query counts all three of user 101's records, whatever their status.
        assertEquals(3, db.workHistoryDao().queryLocalWorkHistory("101").blockingGet().size());

        WorkHistory first = db.workHistoryDao().queryWorkHistoryByHistoryId(a);
        first.status = 1;
        // update returns the number of changed rows; after it, a no longer counts as unuploaded.
        assertEquals(1, db.workHistoryDao().update(first));
        assertTrue(db.workHistoryDao().queryUnUploadedOnlineWorkHistory("101").isEmpty());
    }

    @Test
    public void overLimitQueryGivesTheTenNewest() {
        long first = db.workHistoryDao().insertWorkHistory(history("101", 0));
        for (int i = 0; i < 10; i++) {
            db.workHistoryDao().insertWorkHistory(history("101", 0));
        }
        // Of eleven records the query returns ten, newest first: ids first+10 down to first+1, so
        // the oldest one is left out.
        List<WorkHistory> ten = db.workHistoryDao().queryLocalWorkHistoryExceedMaxValue("101").blockingGet();
        assertEquals(10, ten.size());
        assertEquals(first + 10, ten.get(0).getId());
        assertEquals(first + 1, ten.get(9).getId());
    }

    @Test
    public void widthParamReplacesByIdAndTheNewestMatchIsRead() {
        long first = db.workWidthParamDao().insertWorkWidthParam(width(2.5));
        long[] ids = db.workWidthParamDao().insertWorkWidthParamList(Arrays.asList(width(3.0), width(3.5)));
        // Three rows match, and the newest, 3.5, is read.
        assertEquals(3.5, db.workWidthParamDao().queryWorkWidthParam("3", "0", "拖拉机", "T01").getValue(), 0);

        WorkWidthParam replaced = width(4.0);
        replaced.setId(ids[1]);
        // An insert with an existing id replaces that row and returns the same id, so the row
        // count stays three.
        assertEquals(ids[1], db.workWidthParamDao().insertWorkWidthParam(replaced));
        // ids[1] is still the highest id among the matches, so its new value 4.0 is read.
        assertEquals(4.0, db.workWidthParamDao().queryWorkWidthParam("3", "0", "拖拉机", "T01").getValue(), 0);
        assertArrayEquals(new long[]{first + 1, first + 2}, ids);
        // Plot plants "1" matches no row, which gives null rather than an empty param.
        assertNull(db.workWidthParamDao().queryWorkWidthParam("3", "1", "拖拉机", "T01"));
    }

    @Test
    public void modelReadsTheCachedParamsOrGivesEmptyOnes() {
        WorkHistoryModel model = new WorkHistoryModel();
        // With nothing stored, the model returns empty params whose values are 0, not an error.
        assertEquals(0, model.queryLocalWidthParam("3", "0", "T01", "拖拉机").blockingGet().getValue(), 0);
        assertEquals(0, model.queryLocalTrackParam().blockingGet().getWidth_1(), 0);

        db.workWidthParamDao().insertWorkWidthParam(width(2.5));
        // The auto-track params are kept as a JSON string in the param table under the type
        // param_type_auto_track; raw SQL puts one there.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO param (type, value) VALUES (?, ?)",
                new Object[]{"param_type_auto_track", "{\"width_1\":2.2,\"p_interval\":5}"});
        // the category code is the machine type, the name the machine name
        assertEquals(2.5, model.queryLocalWidthParam("3", "0", "T01", "拖拉机").blockingGet().getValue(), 0);
        AutoTrackParamsBean track = model.queryLocalTrackParam().blockingGet();
        assertEquals(2.2, track.getWidth_1(), 0);
        // p_interval comes out of the same JSON as width_1.
        assertEquals(5, track.getP_interval(), 0);
    }
}
