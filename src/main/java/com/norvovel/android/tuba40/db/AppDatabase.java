/*
 * Room database over the five work tables. getInstance opens it once per process and every DAO
 * accessor shares that instance. Room generates the subclass that implements the abstract DAO
 * methods.
 */
package com.norvovel.android.tuba40.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norvovel.android.tuba40.db.dao.ParamDao;
import com.norvovel.android.tuba40.db.dao.WorkGpsHistoryDao;
import com.norvovel.android.tuba40.db.dao.WorkHistoryDao;
import com.norvovel.android.tuba40.db.dao.WorkMediaHistoryDao;
import com.norvovel.android.tuba40.db.dao.WorkWidthParamDao;
import com.norvovel.android.tuba40.db.entity.Param;
import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.db.entity.WorkWidthParam;

/**
 * 本地作业数据库。DAO里返回List或实体的查询在调用者的线程上同步执行。
 */
@Database(entities = {WorkHistory.class, WorkGpsHistory.class, WorkWidthParam.class, Param.class, WorkMediaHistory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "tuba_work.db";
    // Held for the whole process. It is built from the application context, so no Activity is kept
    // alive by it.
    private static AppDatabase sInstance;

    public abstract WorkHistoryDao workHistoryDao();

    public abstract WorkGpsHistoryDao workGpsHistoryDao();

    public abstract WorkWidthParamDao workWidthParamDao();

    public abstract ParamDao paramDao();

    public abstract WorkMediaHistoryDao workMediaHistoryDao();

    // synchronized so that two threads racing on first use cannot build two instances over the
    // same file.
    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            // allowMainThreadQueries lifts Room's check, which otherwise throws when a query runs
            // on the main thread.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }
}
