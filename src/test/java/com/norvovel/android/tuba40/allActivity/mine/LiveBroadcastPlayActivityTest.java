/*
 * A Robolectric test covers the live player screen from start to close. It seeds 7 seconds of free
 * time on the server and passes the device and time beans the list screen would send. It then
 * checks the stream source and caption, waits for the time reports to finish the screen, and
 * confirms that destroying it releases the player. The Rx main-thread scheduler is routed through
 * the main looper so answers arrive the way they do on a device.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.SignInSupport;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;

import org.junit.Test;


import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.LiveEndpoints;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveBroadcastPlayActivityTest extends MineTest {

    @Test
    public void playsTheStreamCountsTheTimeDownAndClosesAtThreeSeconds() throws Exception {
        signIn();
        // as on a device, answers reach the screen after its start: the preview comes once the player exists
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> AndroidSchedulers.from(Looper.getMainLooper()));
        // Seven seconds on the server, matching the deviceTime passed in the intent.
        LiveEndpoints.grantFreeTime(server, "101", 7);
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveBroadcastPlayActivity.class)
                .putExtra("liveBroadcastDeviceInfoBean", gson.fromJson("{cameraNo:'43100136629',auth:true}", LiveBroadcastDeviceInfoBean.class))
                .putExtra("liveBroadcastBaseInfoBean", gson.fromJson("{deviceTime:'7'}", LiveBroadcastBaseInfoBean.class));
        ActivityController<LiveBroadcastPlayActivity> controller = Robolectric.buildActivity(LiveBroadcastPlayActivity.class, intent).setup();
        LiveBroadcastPlayActivity activity = controller.get();
        // Runs the posted answers so the player is created and started before the checks below.
        idle();
        // Reads the activity's private player field through reflection, so renaming that field
        // breaks the test.
        IjkMediaPlayer player = ReflectionHelpers.getField(activity, "ijkMediaPlayer");
        assertEquals("http://203.0.113.10/stream/video/c-136629-1", player.getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("设备号：43100136629", ((TextView) activity.findViewById(R.id.tv_cameraNo)).getText().toString());

        // the reports run on the screen's own timer, every 3 s after the first second: 7 -> 4 -> 1 closes
        SignInSupport.waitFor(activity::isFinishing);
        assertEquals("你的直播试用时间已用完，请联系客户增加时间", toast());
        // The server's stored time has been reported down to 1 or less by the time the screen
        // closes.
        assertTrue(Integer.parseInt(server.find("device4g_time", "mid", "101").get("deviceTime").getAsString()) <= 1);
        controller.pause().stop().destroy();
        // Destroying the activity must release the player.
        assertEquals("RELEASED", player.getState());
    }
}
