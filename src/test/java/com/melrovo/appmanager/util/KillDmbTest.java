/*
 * Checks how AppPackageUtil.killApp stops the player package by manufacturer, set through
 * ShadowBuild. On rockchip it first broadcasts PROTECTED_THREAD with mode false and clears the
 * board's DMB flag. Only after the main looper has advanced 100 ms does the board receive busybox
 * pkill. On MStar no command reaches the board at all.
 */
package com.melrovo.appmanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Collections;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class KillDmbTest {

  @Test
  public void rockchipBoardsKillThePlayerWithBusyboxAfterTheBroadcast() {
    Host host = new Host();
    ShadowBuild.setManufacturer("rockchip");
    AppPackageUtil.killApp(host.app, "com.dmb.activity");

    Intent sent = shadowOf(host.app).getBroadcastIntents().get(0);
    assertEquals("com.hikvision.service.PROTECTED_THREAD", sent.getAction());
    assertFalse(sent.getBooleanExtra("mode", true));
    assertFalse(host.board.dmbFlag);
    // Nothing has run yet because the kill waits on the main looper, which is advanced next.
    assertTrue(host.board.commands.isEmpty());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(Collections.singletonList("busybox pkill com.dmb.activity"), host.board.commands);
  }

  @Test
  public void mstarBoardsGoToTheVendorTvManagerWhoseStandInFails() {
    Host host = new Host();
    ShadowBuild.setManufacturer("MStar");
    AppPackageUtil.killApp(host.app, "com.dmb.activity");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(host.board.commands.isEmpty());
    // execTvCommand reports false here, so the MStar path leaves no visible effect.
    assertFalse(AppPackageUtil.execTvCommand("busybox killall com.dmb.activity"));
  }
}
