/*
 * Minimal content provider serving one file: every URI it receives opens the file
 * ChooseImageActivity.photoFile names, in the mode the caller asks for, so the camera can write
 * the photo and CropActivity can read it back. Query, insert, delete and update do nothing, since
 * only file access is used.
 */
package com.zalvetro.straykidskeyboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/**
 * Hands the photo file, temp_photo.jpeg, to the camera app and to CropActivity under a content
 * URI, as the platform wants of files that leave the app.
 */
public class PhotoProvider extends ContentProvider {

    public static final Uri PHOTO = Uri.parse("content://com.zalvetro.straykidskeyboard.photo/temp_photo.jpeg");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns strings such as "r" or "rw" into open flags; the URI itself is not
        // examined.
        return ParcelFileDescriptor.open(ChooseImageActivity.photoFile(getContext()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
