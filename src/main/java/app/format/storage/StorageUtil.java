/*
 * Gathers candidate storage root paths from several sources. These are the output of the mount
 * command, a fixed list of common card locations, and the EXTERNAL_STORAGE, SECONDARY_STORAGE and
 * EMULATED_STORAGE_TARGET environment variables. On newer API levels the app's external files
 * directories are also used. Results go through a HashSet, so duplicates collapse and order is
 * unspecified. None of the methods checks that a path exists, and any failure inside the outer try
 * makes a method return null instead of throwing, so callers must handle null.
 */
package app.format.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

public class StorageUtil {
    /**
     * Splits an absolute path into segments so the last one can be tested as a numeric user id.
     */
    public static final Pattern SLASH_PATTERN = Pattern.compile("/");

    /**
     * Returns every path-like token on rw vold mount lines with a listed file system. If the
     * command cannot run, the output stays empty and an empty set comes back.
     */
    public static HashSet<String> getMountPoints() {
        try {
            HashSet<String> pathHash = new HashSet<>();

            String output = "";

            try {
                InputStream is;
                ProcessBuilder cmd;

                // Merging stderr into stdout means error text is read with the rest and no second
                // pipe is left unread.
                cmd = new ProcessBuilder().command("mount").redirectErrorStream(true);
                Process process = cmd.start();
                // Output is read before the exit is awaited, so a full pipe cannot stall the child.
                is = process.getInputStream();
                byte[] buffer = new byte[1024];
                int read;

                while ((read = is.read(buffer)) != -1) {
                    output += new String(buffer, 0, read);
                }
                is.close();
                process.waitFor();

            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
                e.printStackTrace();
            }

            String[] lines = output.split("\n");

            for (String mountLine : lines) {

                if (mountLine.toLowerCase(Locale.US).contains("asec"))
                    continue;

                // The match is case-insensitive. A line such as "/dev/block/vold/179:65
                // /mnt/media_rw/sdcard1 vfat rw,..." matches; its device token is dropped for
                // containing vold, and "/mnt/media_rw/sdcard1" is kept.
                if (mountLine.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    String[] args = mountLine.split(" ");
                    for (String path : args) {
                        // Tokens come from splitting on single spaces, so only absolute paths
                        // survive and device nodes under vold are left out.
                        if (path.startsWith("/") && !path.toLowerCase(Locale.US).contains("vold"))
                            pathHash.add(path);
                    }
                }
            }

            return pathHash;
        } catch (OutOfMemoryError | Exception e) {

        }
        return null;
    }


    /**
     * A new array is built on each call, so callers may change the result freely.
     */
    public static String[] getKnownSdcardPaths() {
        String[] sdcardPath = {
                "/storage/sdcard0",
                "/storage/sdcard1",
                "/storage/sdcard2",
                "/storage/sdcard3",
                "/storage/microsd",
                "/storage/extsdcard",
                "/storage/sdcard0/external_sdcard",
                "/storage/external_SD",
                "/storage/ext_sd",
                "/storage/removable/sdcard1",
                "/storage/extSdCard",
                "/storage/usbcard1",
                "/storage/usbcard2",
                "/storage/usbcard3",

                "/removable/microsd",
                "/mnt/extsdcard",
                "/mnt/sdcard/external_sd",
                "/mnt/external_sd",
                "/mnt/media_rw/sdcard1",
                "/mnt/emmc",
                "/mnt/extSdCard",
                "/mnt/external",
                "/mnt/external0",
                "/mnt/external1",
                "/mnt/external2",
                "/data/sdext",
                "/data/sdext0",
                "/data/sdext1",
                "/data/sdext2",
                "/data/sdext3",
                "/data/sdext4",


                "/sdcard1",
                "/sdcard2",

        };
        return sdcardPath;
    }


    /**
     * With emulated storage the user id is appended to the target. Otherwise EXTERNAL_STORAGE is
     * used, or "/storage/sdcard0" when it is unset. Every SECONDARY_STORAGE entry is added as
     * well.
     */
    public static String[] getEnvStorageDirs() {
        try {
            HashSet<String> set = new HashSet<>();
            final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
            final String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
            final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");


            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
                // Device has physical external storage; use plain paths.
                if (TextUtils.isEmpty(rawExternalStorage)) {
                    // EXTERNAL_STORAGE undefined; falling back to default.
                    set.add("/storage/sdcard0");
                } else {
                    set.add(rawExternalStorage);
                }
            } else {
                // Device has emulated storage; external storage paths should have
                // userId burned into them.
                String rawUserId = "";

                // Below API 17 no user id is looked for, so the bare target is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String[] folders = SLASH_PATTERN.split(path);
                    // For an external directory of "/storage/emulated/0", the last segment "0"
                    // parses as an int, giving the target plus "/0". A non-numeric last segment
                    // leaves the id empty.
                    String userId = folders[folders.length - 1];
                    boolean isDigit = false;
                    try {
                        Integer.valueOf(userId);
                        isDigit = true;
                    } catch (NumberFormatException ignored) {
                    }
                    rawUserId = isDigit ? userId : "";
                }

                if (TextUtils.isEmpty(rawUserId)) {
                    set.add(rawEmulatedStorageTarget);
                } else {
                    set.add(rawEmulatedStorageTarget + File.separator + rawUserId);
                }
            }

            // Add all secondary storages
            if (!TextUtils.isEmpty(rawSecondaryStorage)) {
                // File.pathSeparator is ":" on Android, so "/a:/b" adds two entries.
                Collections.addAll(set, rawSecondaryStorage.split(File.pathSeparator));
            }


            return set.toArray(new String[set.size()]);
        } catch (OutOfMemoryError | Exception e) {

        }
        return null;
    }


    /**
     * Works like getEnvStorageDirs except when no emulated target is set. In that case, API 23 and
     * up asks the system for the app's external files directories. Older levels use
     * EXTERNAL_STORAGE or, when it is unset, every known card path.
     */
    public static String[] getAllStorageDirs(Context context) {
        try {
            HashSet<String> set = new HashSet<>();
            final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
            final String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
            final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

            // Primary physical SD-CARD (not emulated)
            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 23 and above
                    File[] fileList = context.getExternalFilesDirs(null);
                    for (File file : fileList) {
                        // Entries for storage that is not currently available can be null and are
                        // skipped.
                        if (null != file) {
                            String absolutePath = file.getAbsolutePath();
                            // Keeps the prefix before "Android/data", trailing slash included, so
                            // "/storage/emulated/0/Android/data/pkg/files" gives
                            // "/storage/emulated/0/". A path without that segment makes indexOf
                            // return -1; substring then throws, and the whole method returns null.
                            String filtered = absolutePath.substring(0, absolutePath.indexOf("Android/data"));
                            set.add(filtered);
                        }
                    }
                } else {
                    // 22 and below
                    if (TextUtils.isEmpty(rawExternalStorage)) {
                        // EXTERNAL_STORAGE undefined; fall back to the known paths.
                        set.addAll(Arrays.asList(getKnownSdcardPaths()));
                    } else {
                        set.add(rawExternalStorage);
                    }
                }
            } else {
                // Device has emulated storage; external storage paths should have
                // userId burned into them.
                String rawUserId = "";

                // The user id logic matches getEnvStorageDirs: a numeric last segment of the
                // external directory is appended to the target.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String[] folders = SLASH_PATTERN.split(path);
                    String lastFolder = folders[folders.length - 1];
                    boolean isDigit = false;
                    try {
                        Integer.valueOf(lastFolder);
                        isDigit = true;
                    } catch (NumberFormatException ignored) {
                    }
                    rawUserId = isDigit ? lastFolder : "";
                }

                if (TextUtils.isEmpty(rawUserId)) {
                    set.add(rawEmulatedStorageTarget);
                } else {
                    set.add(rawEmulatedStorageTarget + File.separator + rawUserId);
                }
            }

            // Add all secondary storages
            if (!TextUtils.isEmpty(rawSecondaryStorage)) {
                Collections.addAll(set, rawSecondaryStorage.split(File.pathSeparator));
            }


            return set.toArray(new String[set.size()]);
        } catch (OutOfMemoryError | Exception e) {

        }
        return null;
    }
}
