/*
 * Static helpers over the MainApp table, which callers keep to at most one row. getMainApp returns
 * the first row or null. The update methods read that row, change one flag and write it back, and
 * do nothing when no row exists.
 */
package com.melrovo.appmanager.db.util;

import com.melrovo.appmanager.db.DaoManager;
import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.domain.MainAppDao;

import java.util.List;

public class MainAppUtil {

    private static MainAppDao mainAppDao = DaoManager.mainAppDao;

    public static void deleteAll() {
        mainAppDao.deleteAll();
    }

    public static MainApp getMainApp() {

        List<MainApp> lists = mainAppDao.queryBuilder().list();

        if(lists == null || lists.size() == 0)
            return null;

        return lists.get(0);
    }

    /**
     * greenDAO's saveInTx inserts the entity when its key is unset and updates it otherwise,
     * inside one transaction.
     */
    public static void save(MainApp mainApp) {
        mainAppDao.saveInTx(mainApp);
    }

    public static void updateBackgroundRun(boolean isBackgroundRun) {

        MainApp mainApp = getMainApp();
        if(mainApp == null)
            return;
        mainApp.setIsBackgroundRun(isBackgroundRun);

        mainAppDao.updateInTx(mainApp);
    }

    public static void updateKeepAlive(boolean isKeepAlive) {

        MainApp mainApp = getMainApp();
        if(mainApp == null)
            return;
        mainApp.setIsKeepAlive(isKeepAlive);

        mainAppDao.updateInTx(mainApp);
    }
}
