/*
 * Static helpers over the SwitchTime table through its greenDAO DAO, where each row is one time
 * plan tagged with a package name and a package may own several rows. Lookups and per-package
 * deletes filter on PackageName equality. The bulk insert, save, update and delete calls each run
 * in a single transaction. deleteSwitchTime and updateSwitchTime do nothing when the package has
 * no rows.
 */
package com.melrovo.appmanager.db.util;

import org.greenrobot.greendao.query.QueryBuilder;

import com.melrovo.appmanager.db.DaoManager;
import com.melrovo.appmanager.db.domain.SwitchTime;
import com.melrovo.appmanager.db.domain.SwitchTimeDao;

import java.util.ArrayList;
import java.util.List;

public class SwitchTimeUtil {

    private static SwitchTimeDao mSwitchTimeDao = DaoManager.switchTimeEntityDao;

    public static void deleteAll() {
        mSwitchTimeDao.deleteAll();
    }

    public static void deleteSwitchTime(String packageName) {
        QueryBuilder<SwitchTime> builder = mSwitchTimeDao.queryBuilder();
        builder.where(SwitchTimeDao.Properties.PackageName.eq(packageName));
        List<SwitchTime> lists = builder.list();

        if(lists == null || lists.size() == 0)
            return;
        mSwitchTimeDao.deleteInTx(lists);
    }

    public static List<SwitchTime> getAll() {
        QueryBuilder<SwitchTime> reqQueryBuilder = mSwitchTimeDao.queryBuilder();
        return reqQueryBuilder.list();
    }

    /**
     * Returns one package name per row, in query order and with duplicates included, so a package
     * with three plans appears three times. Returns null rather than an empty list when the table
     * is empty.
     */
    public static List<String> getSwitchApps() {
        List<SwitchTime> lists = getAll();

        if(lists == null || lists.size() == 0)
            return null;

        List<String> switchApps = new ArrayList<>();

        for(SwitchTime switchTime : lists) {
            switchApps.add(switchTime.getPackageName());
        }
        return switchApps;
    }

    public static List<SwitchTime> getSwitchTime(String packageName) {
        QueryBuilder<SwitchTime> builder = mSwitchTimeDao.queryBuilder();
        builder.where(SwitchTimeDao.Properties.PackageName.eq(packageName));
        return builder.list();
    }

    /**
     * insertInTx always adds new rows, while saveInTx updates rows whose key is already set. A
     * caller that means to replace a package's plans must delete the old rows first, as
     * coverSwitchPlan does.
     */
    public static void insertInTx(List<SwitchTime> lists) {
        mSwitchTimeDao.insertInTx(lists);
    }

    public static void save(SwitchTime switchTime) {
        mSwitchTimeDao.save(switchTime);
    }

    public static void saveInTx(List<SwitchTime> lists) {
        mSwitchTimeDao.saveInTx(lists);
    }

    /**
     * Sets the keep-alive flag on every plan row of the package and writes them back in one
     * transaction.
     */
    public static void updateSwitchTime(String packageName, boolean isKeepAlive) {
        List<SwitchTime> lists = getSwitchTime(packageName);
        if(lists == null || lists.size() == 0)
            return;

        for(SwitchTime switchTime : lists) {
            switchTime.setIsKeepAlive(isKeepAlive);
        }

        mSwitchTimeDao.updateInTx(lists);
    }
}
