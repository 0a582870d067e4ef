/*
 * Shows a grid of bundled asset photos and lets the user open one, share it, or set it as
 * wallpaper from a long-press context menu. PhotoAdapter reads photo file names from a
 * string-array resource and binds each thumbnail from the asset folder through ImageLoader; clicks
 * come back through PhotoListener.openPhoto, which starts the content activity. Setting a
 * wallpaper first checks storage write permission, then copies the asset into the public pictures
 * folder, registers it with the media store and offers a "set as" chooser, with WallpaperManager
 * as a fallback. The wallpaperPending flag links the direct-set paths to the WALLPAPER_CHANGED
 * receiver, which onCreate registers and onDestroy unregisters.
 */
package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery193415 extends AndromoActivity implements PhotoListener {

    /**
     * Listens for WALLPAPER_CHANGED and shows the success toast only when this activity raised
     * wallpaperPending. Clearing the flag means later wallpaper changes made elsewhere produce no
     * toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context paramContext, Intent paramIntent) {
            if (Gallery193415.this.wallpaperPending) {
                Toast.makeText(paramContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery193415.this.wallpaperPending = false;
                return;
            }
        }
    }

    /**
     * Supplies square thumbnail cells for the grid, with one cell for each entry in the photo
     * index array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Loaded once in the constructor, its length is the item count. Positions from this list
         * are also used by getAssetPath as indexes into R.array.Gallery193415_photo_files, so the
         * two arrays need the same order and length for menu actions to hit the tapped photo.
         */
        String[] photoFiles;
        private final LayoutInflater inflater;
        private PhotoListener listener;
        private int thumbnailSize;
        private ImageLoader imageLoader = null;
        int photoArrayId = R.array.Gallery193415_photo_index_files;
        Resources resources;

        /**
         * One grid cell. It forwards taps to openPhoto and builds the long-press menu for the
         * cell.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoListener listener;

            public ThumbnailHolder(View paramView, int paramSize, PhotoListener paramPhotoListener) {
                super(paramView);
                this.listener = paramPhotoListener;
                paramView.setOnClickListener(this);
                // The context menu is attached only when at least one of its two actions is
                // enabled; otherwise a long press shows nothing.
                if ((Gallery193415.wallpaperEnabled) || (Gallery193415.shareEnabled)) {
                    paramView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = paramView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // paramSize is the computed column width, so each thumbnail is a square of that
                    // size.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(paramSize, paramSize));
                }
            }

            @Override
            public final void onClick(View paramView) {
                if (this.listener != null) {
                    // Reads the current adapter position at click time rather than the one
                    // captured at bind time.
                    this.listener.openPhoto(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
                // The menu item id carries the adapter position and the group id picks the action
                // (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int adapterPosition = getAdapterPosition();
                paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery193415.wallpaperEnabled) {
                    paramContextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery193415.shareEnabled) {
                    paramContextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * paramThumbnailSize is the column width computed in onCreate, so every cell is sized to
         * fill one grid column.
         */
        public PhotoAdapter(Context paramContext, int paramThumbnailSize, PhotoListener paramPhotoListener) {
            this.inflater = LayoutInflater.from(paramContext);
            this.imageLoader = ImageLoader.getInstance(paramContext);
            this.resources = paramContext.getResources();
            // photoArrayId is a field initializer, so it is already set when the constructor body
            // reads it here.
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.thumbnailSize = paramThumbnailSize;
            this.listener = paramPhotoListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramPosition) {
            ThumbnailHolder localThumbnailHolder = (ThumbnailHolder) paramViewHolder;
            if ((localThumbnailHolder != null) && (localThumbnailHolder.thumbnail != null)) {
                // For an entry "a.jpg" this gives "Gallery193415/gallery_0/a.jpg", the same prefix
                // getAssetPath builds.
                String assetPath = "Gallery193415/gallery_0/" + this.photoFiles[paramPosition];
                ThumbnailTask localThumbnailTask = new ThumbnailTask(localThumbnailHolder.thumbnail, assetPath);
                // The tag holds the path while loading is pending. If loadImage returns a drawable
                // at once, it is shown and the tag is cleared; otherwise the tag stays for the
                // pending ThumbnailTask.
                localThumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable localBitmapDrawable = this.imageLoader.loadImage(assetPath, localThumbnailTask);
                if (localBitmapDrawable != null) {
                    localThumbnailHolder.thumbnail.setImageDrawable(localBitmapDrawable);
                    localThumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int viewType) {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches the view itself.
            View inflate = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.index_grid_entry, paramViewGroup, false);
            return new ThumbnailHolder(inflate, this.thumbnailSize, this.listener);
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Computed once when the class loads and read statically by ThumbnailHolder when it builds
     * each menu.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.blocksWallpaper();
    private static boolean shareEnabled = true;
    private static AndromoActivity.AdHelper adHelper = new AndromoActivity.AdHelper();
    /**
     * Remembers the chosen photo across an asynchronous permission request so
     * onRequestPermissionsResult can finish the job.
     */
    private int pendingPosition;
    PhotoAdapter adapter;
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;
    /**
     * Set just before a direct WallpaperManager write and read by WallpaperChangeReceiver.
     */
    private boolean wallpaperPending = false;
    private int selectedIndex = -1;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * -1 means the index has not been loaded yet, so onCreate loads it only once.
     */
    int contentIndex = -1;
    /**
     * Set to 2 before the rationale dialog so the dialog's request uses the code that
     * onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    private Uri saveImageToPictures(int photoIndex, boolean isWallpaper) {
        String imagePath = getAssetPath(photoIndex);
        File imageFile = null;

        if (imagePath != "") {
            Uri assetUri = Uri.parse(imagePath);
            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                // The suffix keeps the dot, so "car.png" gives ".png".
                String suffix = filename.substring(filename.lastIndexOf("."));

                if (isWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        suffix = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        suffix = ".jpg";                        // Fallback
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    suffix = ".jpg";                        // Fallback
                }

                File dir;

                // From FROYO on, the platform supplies the pictures directory; earlier releases
                // build the same path by hand. Both end in the app's own subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Concepts Car Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Concepts Car Wallpaper");
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String filePath = dir.getAbsolutePath();

                if (filePath != null) {
                    filePath = uniqueFileName(filePath, filename, suffix);
                }

                Uri imageUri;

                if (filePath != null) {
                    imageUri = Uri.parse(filePath);
                    if (imageUri != null) {
                        imageFile = new File(imageUri.getPath());
                    }
                } else {
                    imageUri = null;
                }

                if (imageFile != null) {
                    try {
                        AssetFileDescriptor fd = getResources().getAssets().openFd(imagePath);
                        copyAssetFile(fd, imageFile);
                        // The scan broadcast lets the media store pick up the new copy, which
                        // getMediaUri later looks up.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(intent);
                    } catch (IOException io) {
                        io.printStackTrace();
                        // No usable copy: a partial one is removed and the caller gets null.
                        imageFile.delete();
                        imageUri = null;
                    }
                }

                return imageUri;
            }
        }

        return null;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content Uri, so id 42 gives EXTERNAL_CONTENT_URI/42. The cursor is closed in finally on
     * every branch.
     */
    private static Uri getMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] {path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileName(String path, String filename, String suffix) {
        String fullFilename = filename + suffix;
        File file = new File(path, fullFilename);
        int index = 0;
        while (file.exists()) {
            index++;
            fullFilename = filename + index + suffix;
            file = new File(path, fullFilename);
        }
        return "file://" + path + File.separator + fullFilename;
    }

    /**
     * Streams the asset into outFile in 8 KB chunks. IOExceptions are logged and rethrown so
     * saveImageToPictures can delete the partial file and return null.
     */
    private static void copyAssetFile(AssetFileDescriptor fd, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int length;
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException io) {
            io.printStackTrace();
            throw io;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
                throw io;
            }
        }
    }

    /**
     * Maps a position to its asset path using R.array.Gallery193415_photo_files under the same
     * folder prefix the adapter uses for thumbnails.
     */
    private String getAssetPath(int photoIndex) {
        String[] photos = getResources().getStringArray(R.array.Gallery193415_photo_files);

        if (photos[photoIndex] != "") {
            return "Gallery193415/gallery_0/" + photos[photoIndex];
        }

        return "";
    }

    /**
     * On GINGERBREAD or later, or when WallpaperSupport.prefersChooser() is true, the request goes
     * through the save-and-chooser path in shareOrSetImage. Otherwise the asset stream is written
     * straight into WallpaperManager.
     */
    private void setWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
                shareOrSetImage(photoIndex);
            } else {
                // Set the wallpaper directly from the asset stream
                String imagePath = getAssetPath(photoIndex);

                if (imagePath != "") {
                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // that follows shows the success toast. It is lowered on failure so a
                        // later unrelated change shows none.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(imagePath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);

                        wpm.setStream(stream);
                        stream.close();
                        getString(R.string.Gallery193415_activity_title);

                        // The receiver will trigger once the wallpaper has been changed
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy of the photo, resolves a media-store content Uri for it and offers apps that
     * handle ACTION_ATTACH_DATA with read and write grants. The copy exists because those apps
     * receive a media-store Uri rather than an asset path.
     */
    private void shareOrSetImage(int photoIndex) {
        if (wallpaperEnabled) {
            String imagePath = getAssetPath(photoIndex);

            if (imagePath != "") {
                // wallpaperEnabled is always true inside this block, so the saved copy is always
                // named "wallpaper" plus a counter if needed.
                Uri imageUri = saveImageToPictures(photoIndex, wallpaperEnabled);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(imageUri.getPath());
                Uri contentUri = getMediaUri(this, imageFile);

                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getString(R.string.Gallery193415_activity_title);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.isAvailable()) {
                            WallpaperSupport.apply(this);
                        } else {
                            // No activity handles ACTION_ATTACH_DATA - set the wallpaper directly
                            try {
                                if (imagePath != "") {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(imagePath);
                                    WallpaperManager wpm = WallpaperManager.getInstance(this);

                                    wpm.setStream(stream);
                                    stream.close();
                                    getString(R.string.Gallery193415_activity_title);

                                    // The receiver will trigger once the wallpaper has been changed
                                }
                            } catch (IOException ex) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ignored) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the content activity by class name and passes the tapped position as the
     * "index_position" extra. CLEAR_TOP reuses an instance already in the back stack; if the class
     * cannot be found, the tap does nothing.
     */
    @Override
    public final void openPhoto(int position) {
        try {
            final Class<?> photoActivityClass = Class.forName("com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper.Gallery193415_Content");

            Intent intent = new Intent(this, photoActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Ignored
        }
    }

    @Override
    protected final boolean isAdSupported() {
        return false;
    }
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery193415_activity_title);
    }
    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Asks the shared static AdHelper about the ad unit keyed "none".
     */
    @Override
    protected final boolean isAdLoaded() {
        return adHelper.isLoaded(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position set in onCreateContextMenu, and the group id
     * selects the action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        final int position = menuItem.getItemId();

        // NO_POSITION means the holder had no position when the menu opened, so no photo can be
        // acted on.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            // Sharing sends ACTION_SEND with a content Uri that points the app's file asset
            // provider at the asset path. No copy is made and no storage permission is needed.
            case 3:
                // Share photo
                if (shareEnabled) {
                    Intent shareIntent = null;

                    if (shareEnabled) {
                        String assetPath;
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("image/jpeg");

                        assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            intent1.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper.provider.FileAssetProvider/" + assetPath));

                            shareIntent = Intent.createChooser(intent1, getString(R.string.share_using));
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;

            // Setting a wallpaper writes to public storage, so WRITE_EXTERNAL_STORAGE is checked
            // first. The position is stored beforehand so the permission callback can pick it up.
            case 1:
                // Set as wallpaper
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = position;

                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // Both dialog buttons share one listener; only the positive button goes on
                        // to request the permission, and cancel leaves the wallpaper unset.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener permissionRequestListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery193415.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, permissionRequestListener)
                                    .setNegativeButton(android.R.string.cancel, permissionRequestListener).create().show();
                        } else {
                            // The literal 2 matches permissionRequestCode and the code
                            // onRequestPermissionsResult checks.
                            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
                        }
                    } else {
                        setWallpaper(pendingPosition);
                        return true;
                    }
                }
                return true;
            // Group 2 is consumed without any action.
            case 2:
                return true;
        }

        return super.onContextItemSelected(menuItem);
    }
    /**
     * Registers the wallpaper receiver, loads the photo index once, and builds the grid. Its
     * thumbnails are sized from the screen before the adapter is created.
     */
    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);
        if (contentIndex == -1) {
            contentIndex = PhotoIndexLoader.loadIndex(this);
        }
        setupViews();
        recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null)
        {
            WindowManager localWindowManager = (WindowManager)getSystemService("window");
            Display localDisplay = localWindowManager.getDefaultDisplay();
            // Column width is a third of the shorter side, and a column is added when the width
            // leaves a remainder. For 1080x1920: 360, 1080/360 = 3, no remainder, width 360. For
            // 1000x1600: 333, 3 columns with a remainder, so 4 columns of 250.
            columnWidth = Math.min(localDisplay.getWidth() / 3, localDisplay.getHeight() / 3);
            spanCount = (localDisplay.getWidth() / columnWidth);
            // Add a column when the width does not divide evenly
            if (spanCount < (double) localDisplay.getWidth() / columnWidth) {
                spanCount = (1 + spanCount);
            }
            columnWidth = localDisplay.getWidth() / spanCount;
            // Changes to items never resize the RecyclerView itself, so layout passes stay local
            // to the items.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager localLayoutManager;
            switch (layoutType)
            {
                case 0:
                    localLayoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    localLayoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    localLayoutManager = new LinearLayoutManager(this);
                    break;
            }
            layoutManager = localLayoutManager;
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the final column width as the square thumbnail size and this
            // activity as the tap listener.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing applies only to the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        return super.onCreateOptionsMenu(paramMenu);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        return super.onOptionsItemSelected(paramMenuItem);
    }
    /**
     * This and the lifecycle overrides below only delegate to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only code 2, the wallpaper request, is handled here; other codes go to the superclass. An
     * empty grantResults array, as after a cancelled request, or a denial leaves the wallpaper
     * unset.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            setWallpaper(pendingPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
