/*
 * Exercises MyselfMeansActivity, the signed-in member's profile screen. Each test signs in the
 * default member and builds the screen, then checks that each change reaches both the server's
 * users row with id 101 and the member stored by UserLoginBiz. pop() reaches a PopupWindow through
 * its private field name, so renaming selectSexPop or selectPhotoPop in the activity breaks these
 * tests. The photo test waits for a background upload by polling the stored head URL, and the
 * logout test checks the stored login state and that the screen finishes.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiarui.base.photopick.PhotoPickerActivity;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

public class MyselfMeansActivityTest extends MineTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The field is read by name through reflection; assertTrue fails if the preceding tap did not
     * show the popup, and the option is clicked inside the popup's content view.
     */
    private static void pop(Activity activity, String field, int option) {
        PopupWindow pop = ReflectionHelpers.getField(activity, field);
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(option));
    }

    /**
     * Reads the member as persisted on the device, which the tests compare with the server to
     * prove both copies were updated.
     */
    private static LoginBean stored() {
        return UserLoginBiz.getInstance(RuntimeEnvironment.getApplication()).readUserInfo();
    }

    @Test
    public void showsTheMemberAndChangesNicknameBirthdayAndSex() {
        signIn();
        MyselfMeansActivity activity = Robolectric.buildActivity(MyselfMeansActivity.class).setup().get();
        assertEquals("老张", text(activity, R.id.myself_means_nickname));
        assertEquals("男", text(activity, R.id.myself_means_sex));
        assertEquals("1980-01-01", text(activity, R.id.myself_means_data));
        assertEquals("13800138000", text(activity, R.id.myself_means_phone_num));
        // The phone row shows the mobile as stored, while the member row groups the same digits
        // 3-4-4 with spaces.
        assertEquals("138 0013 8000", text(activity, R.id.myself_means_mem));

        click(activity.findViewById(R.id.myself_means_nickname_layout));
        Intent nick = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateNickActivity.class.getName(), nick.getComponent().getClassName());
        // receiveResult delivers the nick screen's reply as RESULT_OK with the new name under
        // update_nick; idle() then lets the update finish before screen, server and local copy are
        // compared.
        shadowOf(activity).receiveResult(nick, Activity.RESULT_OK, new Intent().putExtra("update_nick", "张师傅"));
        idle();
        assertEquals("张师傅", text(activity, R.id.myself_means_nickname));
        assertEquals("张师傅", server.find("users", "id", "101").get("nickname").getAsString());
        assertEquals("张师傅", stored().getNickname());

        click(activity.findViewById(R.id.myself_means_data_layout));
        // Confirming the date dialog without turning it sends whatever date it opened on, so the
        // test checks only the yyyy-MM-dd shape and that screen and server agree.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_time_confirm));
        String birthday = text(activity, R.id.myself_means_data);
        assertTrue(birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(birthday, server.find("users", "id", "101").get("birthday").getAsString());
        assertEquals("修改出生日期成功", toast());

        click(activity.findViewById(R.id.myself_means_sex_layout));
        // In the sex popup the view_location_tv_open_bd option selects female: the screen shows
        // the word, while the server and the local copy hold FEMALE.
        pop(activity, "selectSexPop", R.id.view_location_tv_open_bd);
        assertEquals("女", text(activity, R.id.myself_means_sex));
        assertEquals("FEMALE", server.find("users", "id", "101").get("sex").getAsString());
        assertEquals("FEMALE", stored().getSex());
        // the name stays as it was: each change sends only its own field
        assertEquals("张师傅", server.find("users", "id", "101").get("nickname").getAsString());
    }

    @Test
    public void theAlbumsPhotoIsCompressedUploadedAndStored() throws Exception {
        signIn();
        // Camera and storage are granted up front so no permission prompt stands between the tap
        // and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 2000×1500 PNG, larger than what the upload keeps, gives the compression something
            // to shrink.
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyselfMeansActivity activity = Robolectric.buildActivity(MyselfMeansActivity.class).setup().get();
        click(activity.findViewById(R.id.myself_means_icon_layout));
        // The same option id in the photo popup picks the album, which opens PhotoPickerActivity.
        pop(activity, "selectPhotoPop", R.id.view_location_tv_open_bd);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // SELECTED_PHOTOS carries the picked paths back as the picker would return them.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The upload does not finish within one idle(), so the loop sleeps 50 ms and idles up to
        // 100 times, about five seconds, until the stored head URL is no longer empty.
        for (int i = 0; i < 100 && stored().getHeadUrl().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        String url = server.find("users", "id", "101").get("headUrl").getAsString();
        assertEquals(url, stored().getHeadUrl());
        // The image is fetched back from the stored URL. 2000×1500 scaled by 0.36 gives 720×540,
        // so the photo is shrunk to 720 wide with its 4:3 ratio kept.
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(url).openStream());
        assertEquals(720, uploaded.getWidth());
        assertEquals(540, uploaded.getHeight());
    }

    @Test
    public void logsOutAfterTheDialog() {
        signIn();
        MyselfMeansActivity activity = Robolectric.buildActivity(MyselfMeansActivity.class).setup().get();
        // Only the dialog's confirm clears the login state and finishes the screen.
        click(activity.findViewById(R.id.myself_means_tv_loginout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertFalse(UserLoginBiz.getInstance(activity).detectUserLoginStatus());
        assertTrue(activity.isFinishing());
    }
}
