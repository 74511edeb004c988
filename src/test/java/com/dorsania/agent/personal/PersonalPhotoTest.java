package com.dorsania.agent.personal;

import static com.dorsania.agent.MeRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import com.dorsania.agent.R;
import com.dorsania.agent.personal.activity.PersonalInfoActivity;
import com.dorsania.agent.personal.activity.PersonalPhotoUploadActivity;
import com.dorsania.agent.personal.adapter.PersonalInfoAdapter;
import com.dorsania.agent.personal.widget.dialog.PersonalDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/** The host answers the camera and gallery intents and draws the frames a display would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalPhotoTest {
    private BackendServer server;
    private PersonalInfoActivity info;
    private PersonalInfoAdapter adapter;
    private IntentForResult toUpload;

    @Before
    public void setUp() throws Exception {
        server = loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        adapter = (PersonalInfoAdapter) ((RecyclerView) info.findViewById(R.id.personal_info_rv)).getAdapter();
        until(() -> PHONE.equals(adapter.getData().get(3).getName()));
    }

    /** Avatar tap → "from album" → a picture → clip → UPLOAD_FILE → Logo saved → new avatar shown. */
    @Test
    public void avatarPickedClippedUploaded() throws Exception {
        PersonalPhotoUploadActivity up = upload(2);
        IntentForResult pick = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(up).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(up, null)));
        until(() -> ((ImageView) up.findViewById(R.id.clipImgView)).getDrawable() != null);
        View screen = up.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        up.findViewById(R.id.photoYesIv).performClick();
        until(up::isFinishing);

        String logo = server.user(PHONE).get("Logo").getAsString();
        assertTrue(logo.startsWith(server.baseUrl() + "/files/avatar-"));
        shadowOf(info).receiveResult(toUpload.intent, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        assertEquals(logo, adapter.getData().get(0).getName());
    }

    /** A cancelled camera closes with "修剪失败"; a crop that fails is an error, nothing is uploaded. */
    @Test
    public void cameraCancelAndCropFailure() throws Exception {
        String logo = server.user(PHONE).get("Logo").getAsString();
        PersonalPhotoUploadActivity up = upload(1);
        IntentForResult camera = shadowOf(up).getNextStartedActivityForResult();
        shadowOf(up).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(up.isFinishing());
        assertEquals("修剪失败", toast());

        up = upload(1);
        camera = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        picture(up, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(up).receiveResult(camera.intent, Activity.RESULT_OK, null);
        PersonalPhotoUploadActivity shown = up;
        until(() -> ((ImageView) shown.findViewById(R.id.clipImgView)).getDrawable() != null);
        up.findViewById(R.id.photoYesIv).performClick(); // no frame drawn yet: no clip circle to cut
        assertTrue(toast().matches("保存头像失败!|图片丢失"));
        Thread.sleep(300);
        assertFalse(up.isFinishing());
        assertEquals(logo, server.user(PHONE).get("Logo").getAsString());
    }

    /** The avatar row → the source dialog (1 camera, 2 album) → the upload screen, for result 10004. */
    private PersonalPhotoUploadActivity upload(int source) throws Exception {
        row(info.findViewById(R.id.personal_info_rv), 0).findViewById(R.id.item_avatar_sdv).performClick();
        fragment(info, PersonalDialog.class).requireView()
                .findViewById(source == 1 ? R.id.personal_item_tv : R.id.personal_item_two_tv).performClick();
        toUpload = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(10004, toUpload.requestCode);
        return Robolectric.buildActivity(PersonalPhotoUploadActivity.class, toUpload.intent).setup().get();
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
