/*
 * Classifies recoverable files and moves their data on disk. Images are recognised by signature
 * bytes at the start of the file. Audio, video, document and APK files are recognised only by how
 * the name ends. restoreToGallery copies files into the recovery folder through copyFile and then
 * asks the media scanner to index the copies. The remaining helpers rename paths, build
 * destination paths, format timestamps and validate user-entered names.
 */
package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.data.model.FileType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyFileUtils {

    /**
     * ISO-8859-1 maps each byte to the char of the same value, so getPhoto can compare raw bytes
     * as chars. The read goes up to the first line break, or through the whole file if there is
     * none. Returns null when the file cannot be opened or read, and also for an empty file.
     */
    private static String readFirstLine(File file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            String content = new BufferedReader(new InputStreamReader(stream, Charset.forName("ISO-8859-1"))).readLine();
            stream.close();
            return content;
        } catch (Exception e) {
            // The success path closes the stream before returning, so only the failure path closes
            // it here.
            try {
                if (stream != null) stream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Matches the end of the name without a dot and case-sensitively, so "song.MP3" falls through
     * to Image. Any name that matches no list, including one with no extension, is classed as
     * Image.
     */
    public static FileType getFileType(File file) {
        String name = FileUtils.getFileName(file);

        if (name.endsWith("mp3")
                || name.endsWith("m4a")
                || name.endsWith("ogg")
                || name.endsWith("wma")
                || name.endsWith("aac")) {
            return FileType.Audio;
        }
        if (name.endsWith("mp4")
                || name.endsWith("3gp")) {
            return FileType.Video;
        }
        if (name.endsWith("txt")
                || name.endsWith("pdf")
                || name.endsWith("doc")
                || name.endsWith("docx")
                || name.endsWith("xls")
                || name.endsWith("xlsx")
                || name.endsWith("ppt")
                || name.endsWith("pptx")) {
            return FileType.Doc;
        }
        if (name.endsWith("apk")) {
            return FileType.Apk;
        }


        return FileType.Image;
    }


    // Detects the image format from the signature bytes at the start of the file.
    public static Pair<String, FileType> getPhoto(File file) {
        String content = readFirstLine(file);
        // Null is returned for empty or unreadable files, and also when the first byte is a line
        // break, since readLine then gives "".
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (content.startsWith("GIF87a")
                || content.startsWith("GIF89a")) {

            return new Pair<>("gif", FileType.Image);
        }

        // Each escape stands for one byte value, because the line was decoded one byte per char.
        if (content.startsWith("\u00ff\u00d8\u00ff")) {

            return new Pair<>("jpg", FileType.Image);
        }

        if (content.startsWith("\u0089PNG")) {

            return new Pair<>("png", FileType.Image);
        }

        // Only the first four chars are compared, so any RIFF container passes this check.
        if (content.startsWith("RIFF") || content.startsWith("WEBP")) {

            return new Pair<>("webp", FileType.Image);
        }

        if (content.startsWith("BM")) {

            return new Pair<>("bmp", FileType.Image);
        }

        // Null means the content matches none of the five recognised image formats.
        return null;
    }

    /**
     * Null for a null file or no match. A name ending in "apks" never ends in "apk", so the order
     * of the two checks does not change the result.
     */
    public static Pair<String, FileType> getApk(File file) {
        if (file == null) {
            return null;
        }

        if (FileUtils.getFileName(file).endsWith("apk")) {

            return new Pair<>("apk", FileType.Apk);
        }

        if (FileUtils.getFileName(file).endsWith("apks")) {

            return new Pair<>("apks", FileType.Apk);
        }

        return null;
    }

    /**
     * Uses the same endings as getFileType's audio list but also returns the matched extension.
     * Null for a null file or no match.
     */
    public static Pair<String, FileType> getAudio(File file) {
        if (file == null) {
            return null;
        }

        if (FileUtils.getFileName(file).endsWith("mp3")) {

            return new Pair<>("mp3", FileType.Audio);
        }

        if (FileUtils.getFileName(file).endsWith("m4a")) {

            return new Pair<>("m4a", FileType.Audio);
        }

        if (FileUtils.getFileName(file).endsWith("ogg")) {

            return new Pair<>("ogg", FileType.Audio);
        }

        if (FileUtils.getFileName(file).endsWith("wma")) {

            return new Pair<>("wma", FileType.Audio);
        }

        if (FileUtils.getFileName(file).endsWith("aac")) {

            return new Pair<>("aac", FileType.Audio);
        }

        return null;
    }

    /**
     * Null for a null file or for any name not ending in mp4 or 3gp.
     */
    public static Pair<String, FileType> getVideo(File file) {
        if (file == null) {
            return null;
        }

        if (FileUtils.getFileName(file).endsWith("mp4")) {

            return new Pair<>("mp4", FileType.Video);
        }

        if (FileUtils.getFileName(file).endsWith("3gp")) {

            return new Pair<>("3gp", FileType.Video);
        }

        return null;
    }


    /**
     * A name ending in "docx" never ends in "doc", so each name matches at most one branch.
     * "report.DOCX" matches none, because the test is case-sensitive.
     */
    public static Pair<String, FileType> getDocument(File file) {
        if (file == null) {
            return null;
        }

        if (FileUtils.getFileName(file).endsWith("txt")) {

            return new Pair<>("txt", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("pdf")) {

            return new Pair<>("pdf", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("doc")) {

            return new Pair<>("doc", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("docx")) {

            return new Pair<>("docx", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("xls")) {

            return new Pair<>("xls", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("xlsx")) {

            return new Pair<>("xlsx", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("ppt")) {

            return new Pair<>("ppt", FileType.Doc);
        }

        if (FileUtils.getFileName(file).endsWith("pptx")) {

            return new Pair<>("pptx", FileType.Doc);
        }

        return null;
    }

    /**
     * Returns null when files is null or there is no external storage root; otherwise the new
     * copies, in input order. If a copy throws, the earlier copies stay on disk but are neither
     * returned nor scanned.
     */
    public static List<File> restoreToGallery(Context context, File... files) throws Exception {
        if (files == null) {
            return null;
        }

        File rootFile = Environment.getExternalStorageDirectory();
        if (rootFile == null) {
            return null;
        }

        File folder = new File(rootFile, AppConstant.FOLDER_NAME);
        // The mkdirs result is not checked. If it fails, copyFile tries again through the target's
        // parent and then fails when creating the file.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        List<String> paths = new ArrayList<>();
        List<File> newFiles = new ArrayList<>();
        // For three files copied within one millisecond T, the copies are T_0.jpg, T_1.jpg and
        // T_2.jpg, because paths.size() counts the copies made so far.
        for (File file : files) {
            // The copy is always named with a .jpg extension, whatever the source format. Its index
            // in this call keeps copies made in the same millisecond apart.
            File newFile = new File(folder, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            copyFile(file, newFile);
            paths.add(newFile.getAbsolutePath());
            newFiles.add(newFile);
        }

        MediaScannerConnection.scanFile(context.getApplicationContext(),
                paths.toArray(new String[paths.size()]), new String[]{"image/*"}, null);
        return newFiles;
    }

    /**
     * Creates missing parent folders and the target. It then copies the whole source in one
     * channel transfer from offset 0, and an existing target is truncated first.
     */
    public static void copyFile(File fromFile, File toFile) throws IOException {
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        if (!toFile.exists()) {
            toFile.createNewFile();
        }

        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = new FileInputStream(fromFile).getChannel();
            toChannel = new FileOutputStream(toFile).getChannel();
            // The source size is read once before the transfer, so bytes appended to the source
            // during the copy are left out.
            toChannel.transferFrom(fromChannel, 0, fromChannel.size());
        } finally {
            if (fromChannel != null) {
                fromChannel.close();
            }
            if (toChannel != null) {
                toChannel.close();
            }
        }
    }


    /**
     * Returns "" for the five image extensions getPhoto detects. Otherwise it returns the full
     * file name, extension included, with .png appended: "a/b/photo.tmp" gives "photo.tmp.png"
     * and, because the match is case-sensitive, "x.JPG" gives "x.JPG.png".
     */
    public static String changeExtOfFile(String path) {
        String extension = FileUtils.getFileExtension(path);
        if (extension.equals("gif")
                || extension.equals("jpg")
                || extension.equals("png")
                || extension.equals("webp")
                || extension.equals("bmp")) {
            return "";
        }
        return FileUtils.getFileName(path) + AppConstant.EXTENSION_PNG;
    }

    /**
     * Returns false when the move fails, for example across storage volumes.
     */
    public static boolean changeFolder(String srcPath, String destPath) {
        File source = new File(srcPath);
        File target = new File(destPath);

        // Also false when the source is missing; the target's folder is not created here, so it
        // must already exist.
        return source.renameTo(target);
    }

    /**
     * An image gets a new name made of the part before the first dot, "_", the current millis and
     * ".png": "IMG.1.jpg" in "/x" becomes "/x/IMG_<millis>.png", and ".a.jpg" becomes
     * "/x/_<millis>.png". Any other type keeps fileName unchanged.
     */
    public static String createDestPathFile(String path, String fileName, FileType fileType) {
        String destPath;
        if (fileType == FileType.Image) {
            destPath = path + "/" + fileName.split("\\.")[0] + "_" + System.currentTimeMillis() + AppConstant.EXTENSION_PNG;
        } else {
            destPath = path + "/" + fileName;
        }
        LogUtils.e(destPath);
        return destPath;
    }

    /**
     * Day first and 24-hour, in the default time zone. format(Object) takes the long as epoch
     * milliseconds, so 0 gives 01/01/1970 00:00:00 in UTC. Making a new formatter on each call
     * means callers never share one, since SimpleDateFormat is not thread-safe.
     */
    public static String formatDateFileImage(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return dateFormat.format(timeStamp);
    }

    /**
     * text must not be null, since it is trimmed first. Blank input fails, as does any name
     * containing / : * ? " < > |. Backslashes and surrounding spaces pass, so "my photo" passes
     * and "a:b" fails.
     */
    public static boolean checkValidName(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return false;
        }

        Pattern regex = Pattern.compile("^[^/:*?\"*<>|]+$");
        return regex.matcher(text).matches();
    }

}
