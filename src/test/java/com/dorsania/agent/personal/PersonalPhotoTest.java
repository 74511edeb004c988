/*
 * Tests changing the avatar. upload() taps the avatar row, grants permissions, picks camera or
 * album in the source dialog and waits for the upload screen. outside() then catches the intent
 * that screen sends out, and picture() writes a JPEG that the test hands back as the camera or
 * gallery result. Native graphics mode lets the window really be drawn, which the clip screen
 * needs before it can cut its circle. After clipping, the tests read the user's Logo on the fake
 * server. answer() can swap the upload route's reply through reflection to force a failure. Two
 * tests check the clip views on their own, and one walks through the permission refusal and
 * settings path.
 */
package com.dorsania.agent.personal;

import static com.dorsania.agent.MeRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.personal.activity.PersonalInfoActivity;
import com.dorsania.agent.personal.activity.PersonalPhotoUploadActivity;
import com.dorsania.agent.personal.adapter.PersonalInfoAdapter;
import com.dorsania.agent.personal.widget.dialog.PersonalDialog;
import com.dorsania.agent.personal.widget.photo.ClipImgView;
import com.dorsania.agent.personal.widget.photo.ClipView;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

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
        // Waiting for the phone in row 3 makes sure the list is loaded before row 0's avatar is
        // tapped.
        until(() -> AppRun.PHONE.equals(adapter.getData().get(3).getName()));
    }

    /** Avatar tap → "from album" → a picture → clip → UPLOAD_FILE → Logo saved → new avatar shown. */
    @Test
    public void avatarPickedClippedUploaded() throws Exception {
        PersonalPhotoUploadActivity up = upload(2);
        Intent pick = outside();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with the picture's content Uri from the FileProvider, carried in the
        // result's data.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(up, null)));
        until(() -> ((ImageView) up.findViewById(R.id.clipImgView)).getDrawable() != null);
        View screen = up.getWindow().getDecorView();
        // Drawing the whole window once into an off-screen bitmap gives the clip view a drawn
        // frame. Without it there is no clip circle to cut, as the crop-failure test shows.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        up.findViewById(R.id.photoYesIv).performClick();
        until(up::isFinishing);

        String logo = server.user(AppRun.PHONE).get("Logo").getAsString();
        // The uploaded file's URL lies under the server's base URL with an "avatar-" prefix, so
        // the new Logo can be told apart from the old one.
        assertTrue(logo.startsWith(server.baseUrl() + "/files/avatar-"));
        inFront(PersonalInfoActivity.class);
        // Row 0 is the avatar row, and its data name holds the Logo URL.
        assertEquals(logo, adapter.getData().get(0).getName());
    }

    /** A cancelled camera closes with "修剪失败"; a crop that fails is an error, nothing is uploaded. */
    @Test
    public void cameraCancelAndCropFailure() throws Exception {
        String logo = server.user(AppRun.PHONE).get("Logo").getAsString();
        PersonalPhotoUploadActivity up = upload(1);
        // A cancelled camera result carries no data intent.
        shadowOf(up).receiveResult(outside(), Activity.RESULT_CANCELED, null);
        assertEquals("修剪失败", toast());
        inFront(PersonalInfoActivity.class);

        PersonalPhotoUploadActivity again = upload(1);
        Intent camera = outside();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns no data. It writes to the EXTRA_OUTPUT Uri the app supplied, so
        // picture() writes there before the OK result is delivered.
        picture(again, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> ((ImageView) again.findViewById(R.id.clipImgView)).getDrawable() != null);
        again.findViewById(R.id.photoYesIv).performClick(); // no frame drawn yet: no clip circle to cut
        // Either error toast passes, since the pattern is an alternation of the two.
        assertTrue(toast().matches("保存头像失败!|图片丢失"));
        // runFor lets any delayed close run before the test checks that the screen stays open.
        AppRun.runFor(300);
        assertFalse(again.isFinishing());
        assertEquals(logo, server.user(AppRun.PHONE).get("Logo").getAsString());
    }

    /** An upload reply whose Data is not a URL fails: "修改失败", the screen closes, the Logo stays. */
    @Test
    public void uploadReplyWithoutUrlFails() throws Exception {
        String logo = server.user(AppRun.PHONE).get("Logo").getAsString();
        JsonObject data = new JsonObject();
        // Data is an object with a Url field rather than a plain URL string, and the app is
        // expected to reject it.
        data.addProperty("Url", "/files/a.jpg");
        // Every later request to the upload route gets this Data as its reply.
        answer("/Portal/File/UploadImage", data);
        PersonalPhotoUploadActivity up = picked();
        up.findViewById(R.id.photoYesIv).performClick();
        until(up::isFinishing);
        assertEquals("修改失败", toast());
        assertEquals(logo, server.user(AppRun.PHONE).get("Logo").getAsString());
    }

    /** The same picture set again on the clip view is placed as it was the first time. */
    @Test
    public void pictureSetAgainPlacedAsBefore() throws Exception {
        // picked() leaves gallery.jpg in the cache dir, so setting that path again loads the same
        // picture.
        ClipImgView img = picked().findViewById(R.id.clipImgView);
        float[] first = new float[9], again = new float[9];
        img.getImageMatrix().getValues(first);
        Drawable shown = img.getDrawable();
        img.setImgPath(new File(img.getContext().getCacheDir(), "gallery.jpg").getPath());
        // Waiting for a new Drawable object shows the reload has finished before the matrix is
        // read.
        until(() -> img.getDrawable() != shown);
        img.getImageMatrix().getValues(again);
        // The 0.01 tolerance on all 9 matrix values allows float rounding but not a changed scale
        // or offset.
        assertArrayEquals(first, again, 0.01f);
    }

    /** The dimmed ring around the circle is as dark after a redraw as after the first draw. */
    @Test
    public void clipOverlayAsDimOnRedraw() {
        ClipView clip = new ClipView(info);
        // Exact 300 by 300 specs followed by a layout give the view a fixed size without any
        // window.
        clip.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        clip.layout(0, 0, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        clip.draw(new Canvas(b));
        // The alpha at corner pixel (2, 2) after the first draw is the reference for the second
        // draw.
        int first = Color.alpha(b.getPixel(2, 2));
        // Erasing to transparent first means the second reading comes from the second draw alone,
        // not from paint left behind.
        b.eraseColor(Color.TRANSPARENT);
        clip.draw(new Canvas(b));
        assertEquals(first, Color.alpha(b.getPixel(2, 2)));
    }

    /** Permissions refused for good, then given in the app's settings: back from there the camera opens. */
    @Test
    public void permissionsGivenInSettingsOpenTheCamera() {
        // newInstance with request code 10001 starts the upload screen directly, so its own
        // permission request is the last one made.
        PersonalPhotoUploadActivity.newInstance(info, 10001);
        PersonalPhotoUploadActivity up = AppRun.runUntilInFront(PersonalPhotoUploadActivity.class, 10_000);
        ShadowActivity.PermissionsRequest asked = shadowOf(up).getLastRequestedPermission();
        // Every requested permission is denied, with one result per name, and the app then offers
        // its settings dialog.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        up.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // runFor lets the dialog appear before its positive button is pressed.
        AppRun.runFor(50);
        ((AlertDialog) AppRun.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(50);
        Intent settings = outside();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The permissions are granted on the application before returning, as if the user had
        // turned them on in settings.
        shadowOf(AppRun.app()).grantPermissions(asked.requestedPermissions);
        // Settings comes back with RESULT_CANCELED and no data, so the camera opening shows that
        // the app checks permissions again instead of relying on the result code.
        shadowOf(AppRun.front()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, outside().getAction());
        assertFalse(up.isFinishing());
    }

    /** From the album, a picture in the clip screen, with a frame drawn as a display would. */
    private PersonalPhotoUploadActivity picked() throws Exception {
        PersonalPhotoUploadActivity up = upload(2);
        shadowOf(up).receiveResult(outside(), Activity.RESULT_OK, new Intent().setData(picture(up, null)));
        until(() -> ((ImageView) up.findViewById(R.id.clipImgView)).getDrawable() != null);
        View screen = up.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return up;
    }

    /** The server answers this path with this Data from now on (its route table, through reflection). */
    private void answer(String path, Object data) throws Exception {
        // BackendServer$Handler is a nested type the test cannot name at compile time, so it is
        // loaded by name.
        Class<?> handler = Class.forName("backend.BackendServer$Handler");
        // on(String, boolean, Handler) is private, hence getDeclaredMethod and setAccessible. The
        // boolean is passed as true.
        Method on = BackendServer.class.getDeclaredMethod("on", String.class, boolean.class, handler);
        on.setAccessible(true);
        // The dynamic proxy stands in for a Handler by returning data from any method called on
        // it, whatever the arguments.
        on.invoke(server, path, true, Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler}, (p, m, a) -> data));
    }

    /** The avatar row → allow the camera → the source dialog (1 camera, 2 album) → the upload screen. */
    private PersonalPhotoUploadActivity upload(int source) {
        row(info.findViewById(R.id.personal_info_rv), 0).findViewById(R.id.item_avatar_sdv).performClick();
        // Permissions are granted once after the avatar tap and again once the upload screen is in
        // front.
        AppRun.allowPermissions();
        fragment(info, PersonalDialog.class).requireView()
                .findViewById(source == 1 ? R.id.personal_item_tv : R.id.personal_item_two_tv).performClick();
        PersonalPhotoUploadActivity up = AppRun.runUntilInFront(PersonalPhotoUploadActivity.class, 10_000);
        AppRun.allowPermissions();
        return up;
    }

    private static Intent outside() {
        // A one-element array lets the lambda store the intent it polls, since a lambda can only
        // capture effectively final locals.
        Intent[] sent = new Intent[1];
        until(() -> (sent[0] = AppRun.outside()) != null);
        return sent[0];
    }

    /** A picture as a camera writes it to `out`, or as a gallery serves it (null `out`). */
    private static Uri picture(Activity a, Uri out) throws Exception {
        // A 600 by 400 plain blue bitmap gives the clip screen a real, non-square picture to
        // place.
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        if (out == null) {
            // With no camera Uri, the picture goes to gallery.jpg in the cache dir, exposed
            // through the FileProvider authority made of the package name plus ".fileprovider".
            out = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", new File(a.getCacheDir(), "gallery.jpg"));
        }
        // try-with-resources closes the stream, so the JPEG at quality 90 is fully written before
        // its Uri is handed back.
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return out;
    }
}
