/*
 * Drives the gallery screen under Robolectric. Each test opens Gallery193415 through start(),
 * which waits for the thumbnails, then taps, long-presses or picks menu entries. It checks the
 * intents started, the files saved, and the dialogs, toasts and wallpaper that result. The photo
 * and thumbnail arrays list the same three pictures in the same order, so index i in both is grid
 * cell i. Storage permission is granted or withheld before start(), so the activity sees that
 * state from its first check.
 */
package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStoreStandIn;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Folder prefix of every asset the tests compare against; Gallery193415_Content opens full
     * photos from the same folder.
     */
    private static final String DIR = "Gallery193415/gallery_0/";
    private static final String[] PHOTOS = {"car_red.jpg", "car_green.jpg", "car_blue.jpg"};
    private static final String[] THUMBNAILS = {"thumb_car_red.jpg", "thumb_car_green.jpg", "thumb_car_blue.jpg"};
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Gallery193415 gallery;
    private RecyclerView grid;

    @Before
    public void setUpHost() {
        // Routes the media store's authority to MediaStoreStandIn before each test, so the app's
        // media inserts and its query by _data get answers.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void gridShowsEachThumbnailFromItsAssetUnderTheTitle() throws Exception {
        start();
        assertEquals("Wallpapers", gallery.getSupportActionBar().getTitle());
        // All three cells must be laid out at once, so each can be read by index.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            // sameAs compares pixels, so the drawable must be decoded from the thumbnail asset,
            // not from the full photo.
            assertTrue(thumbnail(i).getBitmap().sameAs(decode(DIR + THUMBNAILS[i])));
        }
    }

    @Test
    public void loaderAnswersFromItsCacheAndSetsNoReboundView() throws Exception {
        start();
        ImageView view = new ImageView(gallery);
        ThumbnailTask again = new ThumbnailTask(view, DIR + THUMBNAILS[0]);
        // The path is already cached from start(), so loadImage must return the very drawable cell
        // 0 shows and leave the given task unstarted, which PENDING confirms.
        assertSame(thumbnail(0), ImageLoader.getInstance(gallery).loadImage(DIR + THUMBNAILS[0], again));
        assertEquals(AsyncTask.Status.PENDING, again.getStatus());

        // The view's tag names thumbnail 2 while the task loads thumbnail 1, as when a recycled
        // cell is rebound before its old load ends.
        view.setTag(DIR + THUMBNAILS[2]);
        ThumbnailTask stale = new ThumbnailTask(view, DIR + THUMBNAILS[1]);
        // get() waits only for the background decode, and onPostExecute is posted to the main
        // looper, so idle() is needed before the view is checked.
        stale.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }

    @Test
    public void tappingACellShowsThatPhoto() throws Exception {
        start();
        // Starts at cell 1, so a position falling back to 0 cannot pass by chance.
        for (int i = 1; i < 3; i++) {
            grid.getChildAt(i).performClick();
            Intent intent = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Gallery193415_Content.class.getName(), intent.getComponent().getClassName());
            // -1 as the default tells a missing extra apart from position 0.
            assertEquals(i, intent.getIntExtra("index_position", -1));
            Gallery193415_Content content = Robolectric.buildActivity(Gallery193415_Content.class, intent).setup().get();
            // setContentView puts the ImageView as the only child of the content frame, so child 0
            // is the shown photo.
            ViewGroup frame = content.findViewById(android.R.id.content);
            Bitmap shown = ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap();
            assertTrue(shown.sameAs(decode(DIR + PHOTOS[i])));
        }
    }

    @Test
    public void longPressMenuHasItsTitleAndBothEntriesForThatCell() throws Exception {
        start();
        AlertDialog menu = longPress(2);
        assertEquals("Photo", shadowOf(menu).getTitle());
        ListView items = menu.getListView();
        // Both entries carry item id 2, so choose() tells them apart by title, not by id.
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", ((MenuItem) items.getItemAtPosition(0)).getTitle());
        assertEquals("Share", ((MenuItem) items.getItemAtPosition(1)).getTitle());
        assertEquals(2, ((MenuItem) items.getItemAtPosition(0)).getItemId());
        assertEquals(2, ((MenuItem) items.getItemAtPosition(1)).getItemId());
    }

    @Test
    public void shareSendsThePhotosBytesAndAMissingAssetIsNotFound() throws Exception {
        start();
        // Covers cells 0 and 1, so each share must send its own cell's photo.
        for (int i = 0; i < 2; i++) {
            choose(i, "Share");
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream URI is answered by FileAssetProvider, whose getType maps the .jpg name to
            // "image/jpeg".
            assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
            try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
                // Byte equality shows the asset itself is streamed, not a re-encoded bitmap.
                assertArrayEquals(assetBytes(DIR + PHOTOS[i]), in.readAllBytes());
            }
        }
        // Names an asset that does not exist, so openFd fails and the provider rethrows it as
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(Uri.parse(
                "content://com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper.provider.FileAssetProvider/" + DIR + "none.jpg")));
    }

    @Test
    public void setAsWallpaperSavesNumberedCopiesAndOffersThemToSetAs() throws Exception {
        // Granted before start(), so choosing the entry saves at once without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        // The first save takes the plain name; the second, finding it taken, gets the suffix 1.
        String[] copies = {"wallpaper.jpg", "wallpaper1.jpg"};
        for (int i = 0; i < 2; i++) {
            choose(i, "Set as wallpaper");
            assertArrayEquals(assetBytes(DIR + PHOTOS[i]), Files.readAllBytes(new File(savedDir(), copies[i]).toPath()));
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals("Set as", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("content", attach.getData().getScheme());
            int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // Masking with both flags checks that each grant bit is set, whatever other flags the
            // intent carries.
            assertEquals(grants, attach.getFlags() & grants);
        }
    }

    @Test
    public void storageIsRequestedWithCode2AndOnlyAGrantResumesThatPhoto() throws Exception {
        start();
        choose(1, "Set as wallpaper");
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Discards anything started before the permission answer, so the later null check sees
        // only what the denial starts.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial must save nothing, so the picture folder is never created.
        assertFalse(savedDir().exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The grant resumes the photo chosen before the request, cell 1, and it takes
        // "wallpaper.jpg" because the denial saved nothing.
        assertArrayEquals(assetBytes(DIR + PHOTOS[1]), Files.readAllBytes(new File(savedDir(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void rationaleDialogRequestsStorageOnlyFromItsPositiveButton() throws Exception {
        // Makes the activity show its explanation dialog before any permission request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        start();
        choose(0, "Set as wallpaper");
        // This dialog is the support library's AlertDialog, unlike the framework one that holds
        // the long-press menu.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button must close the dialog without asking for the permission.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        choose(0, "Set as wallpaper");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button leads to the request, with code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForSetAsTheWallpaperIsSetAndItsChangeToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With this flag an intent that no installed activity resolves throws as on a device. The
        // test then expects the photo to be written straight to WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start();
        choose(2, "Set as wallpaper");
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(decode(DIR + PHOTOS[2])));

        // Two change broadcasts, each run by idle(), must still show one toast only.
        for (int i = 0; i < 2; i++) {
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceCheckTellsAmazonDevicesApart() {
        ShadowBuild.setManufacturer("Amazon");
        // The manufacturer check ignores case and matches "Amazon" only.
        assertTrue(DeviceCheck.blocksWallpaper());
        ShadowBuild.setManufacturer("Google");
        assertFalse(DeviceCheck.blocksWallpaper());
    }

    private static File savedDir() {
        // Public Pictures folder plus the app's own subfolder, where the set-as tests look for the
        // saved copies.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Concepts Car Wallpaper");
    }

    private void start() throws InterruptedException {
        gallery = Robolectric.buildActivity(Gallery193415.class).setup().get();
        grid = gallery.findViewById(R.id.recycler);
        // Polls up to 200 times at 10 ms, about 2 seconds, until the last cell has a drawable. The
        // sleep gives the decoding threads time, and idle() runs their results. A timeout is
        // silent; later assertions then fail.
        for (int tries = 0; tries < 200 && (grid.getChildCount() == 0 || thumbnail(grid.getChildCount() - 1) == null); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private BitmapDrawable thumbnail(int cell) {
        // Returns null until that cell's thumbnail task has delivered.
        return (BitmapDrawable) ((ImageView) grid.getChildAt(cell).findViewById(R.id.thumbnail)).getDrawable();
    }

    private AlertDialog longPress(int cell) {
        grid.getChildAt(cell).performLongClick();
        // The menu dialog is shown through the main looper, so it must be idled before
        // getLatestDialog() can return it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(int cell, String entry) {
        ListView items = longPress(cell).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Clicks every entry with a matching title; with no match nothing is clicked, and the
            // test fails at its own checks.
            if (entry.equals(((MenuItem) items.getItemAtPosition(i)).getTitle())) {
                shadowOf(items).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap decode(String assetPath) throws IOException {
        try (InputStream in = gallery.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private byte[] assetBytes(String assetPath) throws IOException {
        // Raw file bytes, for comparing with what was shared or saved.
        try (InputStream in = gallery.getAssets().open(assetPath)) {
            return in.readAllBytes();
        }
    }
}
