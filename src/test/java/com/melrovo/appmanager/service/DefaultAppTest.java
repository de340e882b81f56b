/*
 * With no main app stored, an ACTIVATE_SADP broadcast makes the app start a default app chosen by
 * product type and camera support. Each row of cases gives the product type, the camera support
 * and the expected package. In these rows, type 1 gives com.edu.board and type 0 with a camera
 * gives com.hikvision.hikdarkeyes. Every other row falls back to com.dmb.activity.
 */
package com.melrovo.appmanager.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrovo.appmanager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class DefaultAppTest {

  @Test
  public void activationWithoutMainAppStartsTheDefaultAppOfTheProductType() throws Exception {
    Host host = TestSupport.freshHost("com.edu.board", "com.dmb.activity", "com.hikvision.hikdarkeyes");
    host.boot();
    // The app is granted its own SEND_ACTION permission before anything is sent.
    shadowOf(host.app).grantPermissions("com.melrovo.appmanager.permission.SEND_ACTION");
    String[][] cases = {
        {"1", "0", "com.edu.board"},
        {"0", "1", "com.hikvision.hikdarkeyes"},
        {"0", "0", "com.dmb.activity"},
        {"2", "1", "com.dmb.activity"},
        {"7", "1", "com.dmb.activity"},
    };
    for (String[] productCase : cases) {
      host.board.productType = productCase[0];
      host.board.cameraSupport = productCase[1];
      host.app.sendBroadcast(new Intent("com.hikvision.sadp.service.ACTIVATE_SADP"));
      TestSupport.await(() -> productCase[2].equals(host.board.frontPackage()));
      // Stopping the expected app makes each await depend on a fresh start. Rows three and four
      // expect the same package, so the fourth would otherwise pass at once.
      host.board.run("am force-stop " + productCase[2]);
    }
  }
}
