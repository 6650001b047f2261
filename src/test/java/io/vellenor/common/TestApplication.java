package io.vellenor.common;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.enums.DeviceType;
import io.vellenor.common.im.db.core.DatabaseCreator;
import io.vellenor.common.im.db.core.DatabaseUpdater002;
import io.vellenor.common.sql.SQLiteCreator;
import io.vellenor.common.sql.SQLiteUpdater;

/** The tests' Application until the app's own compiles: a BaseApplication set up as the app's. */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        sApplicationContext = this;
        super.onCreate();
    }

    @Override
    public SQLiteCreator getSQLiteCreator() {
        return new DatabaseCreator(this);
    }

    @Override
    public SQLiteUpdater getSQLiteUpdater() {
        return new DatabaseUpdater002(this);
    }

    @Override
    public String getName() {
        return "Venus";
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.Android_Phone;
    }

    @Override
    public String getBroadcastPermission() {
        return null;
    }
}
