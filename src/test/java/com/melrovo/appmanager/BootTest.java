package com.melrovo.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melrovo.appmanager.db.DaoManager;
import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.impl.AppManagerProviderImpl;
import com.melrovo.appmanager.service.AppManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

  @Test
  public void bootCompletedStartsTheServiceWhichBringsTheMainAppToFront() throws Exception {
    Host host = TestSupport.freshHost("com.example.main");
    DaoManager.initGreenDao(host.app);
    MainApp mainApp = new MainApp();
    mainApp.setPackageName("com.example.main");
    MainAppUtil.save(mainApp);

    host.boot();

    assertEquals(AppManagerService.class, host.service.getClass());
    assertSame(AppManagerProviderImpl.getInstance(host.app), host.provider);
    // in front, with the status and navigation bars turned off
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage())
        && !host.board.statusBarEnabled && !host.board.navigationBarEnabled);
  }
}
