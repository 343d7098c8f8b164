/*
 * Robolectric tests cover the two evidence viewers. The photo viewer must show the title and
 * address of the chosen evidence type. The video viewer must play the work video and follow the
 * activity lifecycle. Both viewers are started by `intent` with the same lenient-JSON row parsed
 * into a SceneForensicsNewBean.RowsBean. The row has four sections, each with a full address and a
 * media URL.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.utils.video.VideoPlayView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class LookForensicActivityTest extends AppTest {
    private static final String ROW = "{eviId:'5',acreage:'3.25',unit:'亩',"
            + "track:{fullAddr:'贵港市港北区一号地',media:{url:'http://127.0.0.1:18790/files/track.png'}},"
            + "before:{fullAddr:'贵港市港北区前',media:{url:'http://127.0.0.1:18790/files/before.png'}},"
            + "video:{fullAddr:'贵港市港北区中',media:{url:'http://127.0.0.1:18790/files/work.mp4'}},"
            + "after:{fullAddr:'贵港市港北区后',media:{url:'http://127.0.0.1:18790/files/after.png'}}}";

    /**
     * Attaches the parsed row and the evidence type. The video viewer gets a null type.
     */
    private static Intent intent(Class<?> screen, String eviType) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("scene_forensics_rows_bean", new Gson().fromJson(ROW, SceneForensicsNewBean.RowsBean.class))
                .putExtra("evi_type", eviType);
    }

    @Test
    public void thePhotoViewerShowsEachTypesTitleAreaAndAddress() {
        // Each case holds a type code, its expected title, and the address of that type's section.
        // ING maps to the "video" section.
        String[][] cases = {{"TRACK", "轨迹图", "贵港市港北区一号地"}, {"BEFORE", "作业前", "贵港市港北区前"},
                {"ING", "作业中", "贵港市港北区中"}, {"AFTER", "作业后", "贵港市港北区后"}};
        for (String[] c : cases) {
            LookForensicPhotoNewActivity activity = Robolectric.buildActivity(LookForensicPhotoNewActivity.class,
                    intent(LookForensicPhotoNewActivity.class, c[0])).setup().get();
            assertEquals(c[1], ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            // The text is the acreage followed by the unit, then the section's address, each
            // followed by a newline.
            assertEquals("3.25亩\n" + c[2] + "\n", ((TextView) activity.findViewById(R.id.act_look_forensic_photo_tv)).getText().toString());
        }
    }

    @Test
    public void theVideoViewerPlaysTheWorkVideoAfterHalfASecondAndReleasesIt() {
        ActivityController<LookForensicVideoActivity> controller = Robolectric.buildActivity(LookForensicVideoActivity.class,
                intent(LookForensicVideoActivity.class, null)).setup();
        LookForensicVideoActivity activity = controller.get();
        VideoPlayView player = activity.findViewById(R.id.act_play_video_mPlayView);
        assertEquals("作业后视频", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The URL comes from the row's video section.
        assertEquals("http://127.0.0.1:18790/files/work.mp4", player.getVideoUrl());
        assertEquals("IDLE", player.getState());
        // Playback starts only after 500 ms of main-looper time; until then the player stays IDLE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("PLAYING", player.getState());
        // Pause and resume on the activity pause and resume playback, and destroy releases the
        // player.
        controller.pause();
        assertEquals("PAUSED", player.getState());
        controller.resume();
        assertEquals("PLAYING", player.getState());
        controller.pause().stop().destroy();
        assertEquals("RELEASED", player.getState());
    }
}
