package zenbera.images.para.facebook;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity for the gallery, containing the GridView and onClick event handlers.
 */
public class Gallery63670 extends SherlockActivity {
    private static UpNavigationHelper upNavigationHelper = new UpNavigationHelper();

    Gallery63670GridAdapter galleryAdapter;
    
    // Actionbar theme
    int themeId = -1;
    
    private int lastIndex = -1;
    
    // Flags for enabling/disabling wallpaper and share
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled(); 
    private boolean shareEnabled = true; 
    
    // True while a wallpaper is being set from the context menu
    boolean settingWallpaper = false;

    // Used for listening to ACTION_WALLPAPER_CHANGED
    private final BroadcastReceiver wallpaperChangedReceiver = new Gallery63670WallpaperReceiver(this);

    /** 
     * The calculated size of the gallery item tiles, in pixels 
     */
    int galleryItemSize = 0;

    /** 
     * The number of tiles to fit in to a given row of the GridView 
     */
    private int numGridColumns = 0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_index_gallery63670);

        // Listener for ACTION_WALLPAPER_CHANGED
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, intentFilter);
        
        if (themeId == -1) {
            themeId = ThemeSupport.getThemeId(this);
        }
        
        // Find and set up the ActionBar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ThemeSupport.setupActionBar(actionBar, false, upNavigationHelper.shouldUseHomeAsUp(this, "classic"));
            ThemeSupport.applyTheme(this, actionBar, themeId);
        }

        // GridView Setup
        GridView gridview = (GridView) findViewById(R.id.gridview);
        if (gridview != null) {
            // Get the screen dimensions
            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        
            // Calculate the appropriate column width of our cells based on the screen width
            galleryItemSize = Math.min((display.getWidth()/3), (display.getHeight()/3));
            
            // Calculate the number of columns that will fit nicely in the given screen width
            numGridColumns = display.getWidth() / galleryItemSize;
            // Rounds the column count up when the screen width is not a whole multiple of the tile
            // size. For a 481 by 800 display the tile is min(160, 266) = 160, and 481 / 160 is 3
            // in integer division but 3.006 as a double, so the grid gets 4 columns. Both
            // dimensions must be at least 3 pixels, or the tile size is 0 and the division above
            // throws.
            if (numGridColumns < ((double)display.getWidth()) / galleryItemSize) {
                // Round up when the exact column count is not a whole number
                numGridColumns++;
            }
            
            // Each tile gets the width divided by the column count, minus 4 pixels. Continuing the
            // example, 481 / 4 = 120, so the tile is 116 pixels.
            galleryItemSize = display.getWidth() / numGridColumns - 4;
            
            // Initialize the adapter
            galleryAdapter = new Gallery63670GridAdapter(this, this);
            
            // Attach the adapter to the grid
            gridview.setNumColumns(numGridColumns);
            gridview.setAdapter(galleryAdapter);
            
            if (wallpaperEnabled || shareEnabled) {
                registerForContextMenu(gridview);
            }
            
            // Prepare onItemClick
            gridview.setOnItemClickListener(new Gallery63670ItemClickListener(this));
        }
        
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        LifecycleHooks.onCreate(this, contentLayout);
        StartupTasks.run(this);
    }

    /**
     * Is called when the back button is pressed.
     */
    @Override
    public void onBackPressed() {
        LifecycleHooks.onBackPressed(this);
        super.onBackPressed();
    }


    /**
     * context menu handler
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent sendIntent = null;
        Uri contentUri = null;
        boolean handled = false;
        
        // The item id holds the position of the photo in the grid
        final int index = item.getItemId();

        if (index != -1) {
            // Group ids are the ones assigned in onCreateContextMenu
            switch (item.getGroupId()) {
            case 1:
                // Set as wallpaper
                if (wallpaperEnabled) {
                    // From API 9 on, or when WallpaperCompat prefers a chooser, the photo is
                    // exported to a file and offered through an ACTION_ATTACH_DATA chooser.
                    // Otherwise the asset is streamed straight to WallpaperManager.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.prefersChooser()) {
                        // Set as wallpaper via Intent
                        String photoPath = getPhotoPath(index);

                        if (!"".equals(photoPath)) {
                            Uri exportedFile = exportPhoto(index, wallpaperEnabled);
                            File actualFile = new File(exportedFile.getPath());
                            String path = actualFile.getAbsolutePath();
                            // Reuses the MediaStore row whose DATA column matches the exported
                            // file. If there is none, a row is inserted for that path, but
                            // only if the file exists. If neither works, contentUri stays null
                            // and no chooser is shown.
                            Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {path}, null
                            );
                            if (c != null && c.moveToFirst()) {
                                int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                                contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+id);
                            } else if (actualFile.exists()) {
                                ContentValues values = new ContentValues();

                                values.put(MediaStore.Images.Media.DATA, path);
                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            if (c != null) {
                                c.close();
                            }

                            if (contentUri != null) {
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(contentUri, "image/*");
                                intent.putExtra("mimeType", "image/*");

                                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                                // NEW_TASK lets the chooser start outside this activity's
                                // task.
                                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                try {
                                    startActivity(chooserIntent);
                                } catch (ActivityNotFoundException e) {
                                    // Try native method
                                    if (WallpaperCompat.hasFallback()) {
                                        WallpaperCompat.applyFallback(this);
                                    } else {
                                        try {
                                            try {
                                                // The flag is raised before setStream and is lowered
                                                // only when opening or setting the stream fails.
                                                // After a successful call it stays true.
                                                settingWallpaper = true;

                                                InputStream open = getResources().getAssets().open(photoPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    wm.setStream(open);
                                                } finally {
                                                    open.close();
                                                }
                                            } catch (IOException e2) {
                                                settingWallpaper = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (NullPointerException e1) {
                                            // Ignored
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Set as wallpaper via native method
                        String photoPath = getPhotoPath(index);
        
                        if (!"".equals(photoPath)) {
                            try {
                                settingWallpaper = true;
                    
                                InputStream open = getResources().getAssets().open(photoPath);
                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                try {
                                    wm.setStream(open);
                                } finally {
                                    open.close();
                                }
                            } catch (IOException e) {
                                settingWallpaper = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
            case 2:
                // Group 2 is never added by onCreateContextMenu. If it arrives, nothing is done,
                // but the item still counts as handled.
                break;
            case 3:
                if (shareEnabled) {
                    // Share image via ACTION_SEND intent
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is always image/jpeg, whatever the asset's extension.
                    shareIntent.setType("image/jpeg");
                    
                    String photoPath = getPhotoPath(index);
                    if (!"".equals(photoPath)) {
                        // Shares through a content URI made of the provider authority followed
                        // by the asset path, so no copy to external storage is needed.
                        Uri attachment = Uri.parse("content://samplemaker.images.para.facebook.provider.FileAssetProvider/" + photoPath);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, attachment);
                        sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                    // sendIntent is still null when the photo path is empty, and then nothing is
                    // started.
                    if(sendIntent != null) {
                        startActivity(sendIntent);
                    }
                }
                break;
            default:
                // Unknown groups go to the superclass and skip the handled = true below.
                return super.onContextItemSelected(item);
            }
            handled = true;
        } else {
            // An item id of -1 carries no grid position, so the superclass decides.
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // This cast holds only because the context menu is registered on the GridView alone.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (wallpaperEnabled) {
            // groupId, itemId, order, title
            menu.add(1, info.position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            // Group id 3 must match case 3 in onContextItemSelected.
            menu.add(3, info.position, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case 0:
                // Dialog id 0 is built by DialogFactory. Every other id goes to the superclass.
                dialog = DialogFactory.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getSupportMenuInflater();
        if(inflater != null) {
            inflater.inflate(R.menu.default_options_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Hooks run before super in the teardown callbacks (back, pause, destroy) and after super
        // in the setup callbacks (start, resume, stop).
        LifecycleHooks.onDestroy(this);
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * option menu handler
     */
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // ThemeSupport gets the first chance at the item. The superclass sees it only when
        // ThemeSupport returns false.
        return ThemeSupport.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        LifecycleHooks.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleHooks.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleHooks.onStart(this);
        ThemeSupport.refreshActionBar(getSupportActionBar(), themeId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifecycleHooks.onStop(this);
    }

    /**
     * Called by the wallpaper receiver: the wallpaper that was being set has been set.
     */
    void onWallpaperSet() {
        settingWallpaper = false;
    }

    /**
     * Fetches the asset path for the photo.
     * 
     * @param index
     * @return The photo asset path or an empty string
     */
    private String getPhotoPath(int index) {
        String path = "";
        // index must lie within this array's bounds. An entry equal to "" yields an empty path,
        // which callers treat as "no photo".
        String[] photoFiles = getResources().getStringArray(R.array.Gallery63670_photo_files);
        if (!"".equals(photoFiles[index])) {
            path = "Gallery63670/gallery_486319_472066_63670/" + photoFiles[index];
        }
        return path;
    }


    /**
     * Returns a unique file path for a file with given basename and suffix, by testing
     * names with a 1 based index inserted between the base name and the suffix until
     * no existing file has that name.
     * 
     * @param parent
     *            The parent directory into which the file will be placed.
     * @param basename
     *            A the part of the file name before inserted index and suffix
     * @param suffix
     *            The part of the file name after inserted index
     * @return A file URI string for a file with the given name that does not exist yet
     */
    private static String uniqueFilePath(String parent, String basename, String suffix) {
        File testFile;
        String filePath;
        int index = 0;
        String filename = basename + suffix;

        testFile = new File(parent, filename);
        while (testFile.exists()) {
            ++index;
            filename = basename + index + suffix;
            testFile = new File(parent, filename);
        }

        filePath = "file://" + parent + File.separator + filename;
        return filePath;
    }

    /**
     * Exports a photo from asset to the external storage so it can be used as a wallpaper
     * 
     * @param index
     * @param prepareAsWallpaper 
     * @return Uri of the new file or null
     */
    private Uri exportPhoto(int index, boolean prepareAsWallpaper) {
        // Target file path
        String filePath = null;
        // Photo asset path
        String photoAssetPath = getPhotoPath(index);
        String fileName;
        String fileExtension;
    
        if (!"".equals(photoAssetPath)) {
            Uri u=Uri.parse(photoAssetPath);
            if(u!=null){
	            fileName = u.getLastPathSegment();
	            // The extension keeps its dot: "a.png" gives ".png". The asset name must contain a
	            // dot for substring to get a valid index.
	            fileExtension = fileName.substring(fileName.lastIndexOf("."));
	            
	            // Wallpaper exports are always named "wallpaper" and keep the asset's extension,
	            // so repeated exports become wallpaper1.png and so on.
	            if (prepareAsWallpaper) {
	                // Ensure file has valid extension if file name is not empty
	                if (fileName == null || "".equals(fileName)) {
	                	fileName = "wallpaper";
	                    fileExtension = ".jpg";
	                } else {
	                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
	                	fileName = "wallpaper";
	                }
	            } else {
	                // Ensure file has valid extension if file name is not empty
	                if (fileName == null || "".equals(fileName)) {
	                	fileName = "image";
	                    fileExtension = ".jpg";
	                }
	            }
            
                // Find location appropriate for this Android version
                File dst=null;
                // Before API 8 there is no public Pictures directory call, so the same location is
                // built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // get the path to sdcard
                    dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Im\u00e1genes para el Facebook");
                } else {
                    // get the path to sdcard
                    dst = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "" + File.separator + "Im\u00e1genes para el Facebook");
                }
          
                if (!dst.exists()) {
                    dst.mkdirs();
                }

                // Make sure our desired file path is free
                String parent = dst.getAbsolutePath();
                // uniqueFilePath is called only with an existing-or-created directory path.
                // filePath stays null otherwise, and null is returned.
                if (parent != null)
                    filePath = uniqueFilePath(parent, fileName, fileExtension);

                // Copy file
                Uri fileUri = null;

                if (filePath != null) {
                    fileUri = Uri.parse(filePath);
                    if (fileUri != null) {                    
                        File destFile = new File(fileUri.getPath());
                        
                        if (destFile != null) {
                            // Copy file from assets-directory to SD card
                            try {
                                // openFd works only on assets stored uncompressed in the package.
                                // For a compressed asset it throws, and the copy is skipped.
                                AssetFileDescriptor afd = getResources().getAssets().openFd(photoAssetPath);
                                copyAsset(afd, destFile);
                                // Make this image scanned by mediascanner so it can be used in galleries etc.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                            } catch (IOException e) {
                                // A failed copy leaves no file, partial or not, behind the URI
                                // that is still returned. The wallpaper branch checks
                                // actualFile.exists() for that case.
                                e.printStackTrace();
                                destFile.delete();
                            }
                        }
                    }
                }
                return fileUri;
            }
        }
        
        return null;
    }

    /**
     * Copy an asset to a file on the external storage
     * 
     * @param afd
     *            {@link android.content.res.AssetFileDescriptor}
     * @param destFile
     *            The file that should be used as the destination
     */
    private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
    
        try {
            // Copies in 8 KB chunks. read returns -1 only at the end of the stream.
            byte[] buffer = new byte[8192];
            int length;
    
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
    
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so exportPhoto skips the media scanner broadcast for a partial copy.
            throw e;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    // Closing the buffered output flushes its last bytes to the file.
                    os.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

}
