package com.dorsania.agent.personal;

import static com.dorsania.agent.MeRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.personal.activity.PersonalInfoActivity;
import com.dorsania.agent.personal.activity.PersonalPhotoUploadActivity;
import com.dorsania.agent.personal.adapter.PersonalInfoAdapter;
import com.dorsania.agent.personal.widget.dialog.PersonalDialog;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;

import backend.BackendServer;

/** The test answers the camera and gallery intents and draws the frame a display would. */
@RunWith(AppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalPhotoTest {
    private BackendServer server;
    private PersonalInfoActivity info;
    private PersonalInfoAdapter adapter;

    @Before
    public void setUp() {
        server = AppRun.server();
        AppRun.logIn();
        KClassNameActivityUtils.startToPersonalInfoActivity(null, null);
        info = inFront(PersonalInfoActivity.class);
        adapter = (PersonalInfoAdapter) ((RecyclerView) info.findViewById(R.id.personal_info_rv)).getAdapter();
        until(() -> AppRun.PHONE.equals(adapter.getData().get(3).getName()));
    }

    /** Avatar tap → "from album" → a picture → clip → UPLOAD_FILE → Logo saved → new avatar shown. */
    @Test
    public void avatarPickedClippedUploaded() throws Exception {
        PersonalPhotoUploadActivity up = upload(2);
        Intent pick = outside();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(up, null)));
        until(() -> ((ImageView) up.findViewById(R.id.clipImgView)).getDrawable() != null);
        View screen = up.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        up.findViewById(R.id.photoYesIv).performClick();
        until(up::isFinishing);

        String logo = server.user(AppRun.PHONE).get("Logo").getAsString();
        assertTrue(logo.startsWith(server.baseUrl() + "/files/avatar-"));
        inFront(PersonalInfoActivity.class);
        assertEquals(logo, adapter.getData().get(0).getName());
    }

    /** A cancelled camera closes with "修剪失败"; a crop that fails is an error, nothing is uploaded. */
    @Test
    public void cameraCancelAndCropFailure() throws Exception {
        String logo = server.user(AppRun.PHONE).get("Logo").getAsString();
        PersonalPhotoUploadActivity up = upload(1);
        shadowOf(up).receiveResult(outside(), Activity.RESULT_CANCELED, null);
        assertEquals("修剪失败", toast());
        inFront(PersonalInfoActivity.class);

        PersonalPhotoUploadActivity again = upload(1);
        Intent camera = outside();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(again, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> ((ImageView) again.findViewById(R.id.clipImgView)).getDrawable() != null);
        again.findViewById(R.id.photoYesIv).performClick(); // no frame drawn yet: no clip circle to cut
        assertTrue(toast().matches("保存头像失败!|图片丢失"));
        AppRun.runFor(300);
        assertFalse(again.isFinishing());
        assertEquals(logo, server.user(AppRun.PHONE).get("Logo").getAsString());
    }

    /** The avatar row → allow the camera → the source dialog (1 camera, 2 album) → the upload screen. */
    private PersonalPhotoUploadActivity upload(int source) {
        row(info.findViewById(R.id.personal_info_rv), 0).findViewById(R.id.item_avatar_sdv).performClick();
        AppRun.allowPermissions();
        fragment(info, PersonalDialog.class).requireView()
                .findViewById(source == 1 ? R.id.personal_item_tv : R.id.personal_item_two_tv).performClick();
        PersonalPhotoUploadActivity up = AppRun.runUntilInFront(PersonalPhotoUploadActivity.class, 10_000);
        AppRun.allowPermissions();
        return up;
    }

    private static Intent outside() {
        Intent[] sent = new Intent[1];
        until(() -> (sent[0] = AppRun.outside()) != null);
        return sent[0];
    }

    /** A picture as a camera writes it to `out`, or as a gallery serves it (null `out`). */
    private static Uri picture(Activity a, Uri out) throws Exception {
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        if (out == null) {
            out = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", new File(a.getCacheDir(), "gallery.jpg"));
        }
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return out;
    }
}
