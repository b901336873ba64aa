/*
 * Runs the second step of adding a product. It collects up to ten photo file paths from the camera
 * or gallery and shows them in a horizontal list. Each button first checks the count limit and
 * then runtime permissions. When a permission is missing it is requested, and once granted,
 * onRequestPermissionsResult calls the same button handler again. onActivityResult turns each
 * result into a file path, and updatePhotoList rejects empty or repeated paths before adding one
 * and refreshing the adapter.
 */
package com.tallelio.kisanmela.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.adapter.BaseRecyclerAdapter;
import com.tallelio.kisanmela.holder.PhotoHolder;
import com.tallelio.kisanmela.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AddProductStep2Fragment extends BaseFragment {

    private static final String TAG = "AddProductStep2Fragment";

    /**
     * Permission codes arrive in onRequestPermissionsResult and picture codes in onActivityResult,
     * so sharing the values 101 and 102 does not mix them up.
     */
    private static final int CAMERA_PERMISSION_CODE = 101;
    private static final int CAMERA_PIC_REQUEST = 101;
    private static final int GALLERY_PIC_REQUEST = 102;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 102;

    /**
     * Checked before each capture; with 10 paths listed, both buttons stop and show the limit
     * message.
     */
    private static final int PHOTO_MAX_COUNT = 10;

    @BindView(R.id.photos_rv)
    RecyclerView mPhotosRecyclerView;

    private BaseRecyclerAdapter mBaseRecyclerAdapter;
    /**
     * Passed to the adapter in onViewCreated; updatePhotoList adds to it and then calls
     * notifyDataSetChanged.
     */
    private List<String> mPhotoFilePathList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_product_step_2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mThis is set in BaseFragment.onCreate, and only when the host activity is a
        // BaseActivity.
        mPhotosRecyclerView.setLayoutManager(new LinearLayoutManager(mThis, LinearLayoutManager.HORIZONTAL, false));
        mBaseRecyclerAdapter = new BaseRecyclerAdapter<>(mThis, mPhotoFilePathList, PhotoHolder.class, null);
        mPhotosRecyclerView.setAdapter(mBaseRecyclerAdapter);
    }

    @OnClick(R.id.camera_btn)
    public void performCameraButtonClick() {
        if (!canUploadMorePhoto()) return;
        // check for permissions (launch camera intent once permissions are granted)
        if (ContextCompat.checkSelfPermission(mThis, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Storage is checked before camera. Each grant reruns this method through
            // onRequestPermissionsResult, so both prompts can appear in turn before the camera
            // opens.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_PERMISSION_CODE);
        } else {
            if (ContextCompat.checkSelfPermission(mThis, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_CODE);
            } else {
                // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail bitmap
                // in the "data" extra, which onActivityResult reads.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
            }
        }
    }

    @OnClick(R.id.gallery_btn)
    public void performGalleryButtonClick() {
        if (!canUploadMorePhoto()) return;
        // check for permissions (launch gallery intent once permission is granted)
        if (ContextCompat.checkSelfPermission(mThis, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
        } else {
            // The chosen image's content URI comes back through data.getData() in
            // onActivityResult.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, GALLERY_PIC_REQUEST);
        }
    }

    private boolean canUploadMorePhoto() {
        // For example, 9 listed paths gives true and 10 gives false.
        boolean canUpload = mPhotoFilePathList.size() < PHOTO_MAX_COUNT;
        if (!canUpload)
            Toast.makeText(mThis, String.format(getString(R.string.upload_photos_limit), PHOTO_MAX_COUNT), Toast.LENGTH_SHORT).show();
        return canUpload;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap bitmapImage = (Bitmap) data.getExtras().get("data");
            // ImageUtils.getImageFilePath turns the thumbnail into a path string, which then
            // passes the same checks as a gallery pick.
            updatePhotoList(ImageUtils.getImageFilePath(mThis, bitmapImage));
        } else if (requestCode == GALLERY_PIC_REQUEST && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // MediaStore.Images.Media.DATA is the column that holds the image's file path.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = mThis.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // No row leaves the path null, which updatePhotoList refuses as not supported.
            String picturePath = null;
            // A null cursor also leaves the path null.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
            updatePhotoList(picturePath);
        }
    }

    private void updatePhotoList(String filePath) {
        // Covers both a null path and an empty string.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(mThis, getString(R.string.file_not_supported), Toast.LENGTH_SHORT).show();
            return;
        }
        // Duplicates are detected by exact string equality of the paths.
        if (mPhotoFilePathList.contains(filePath)) {
            Toast.makeText(mThis, getString(R.string.photo_listed), Toast.LENGTH_SHORT).show();
            return;
        }
        mPhotoFilePathList.add(filePath);
        // Refreshes the whole list after each single add.
        mBaseRecyclerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.submit_btn)
    public void performSubmitButtonClick() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since each request asks for a single permission.
        if (requestCode == CAMERA_PERMISSION_CODE) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Rerunning the handler repeats the count and permission checks, so it either
                // requests the next missing permission or opens the camera.
                performCameraButtonClick();
            } else {
                Toast.makeText(mThis, getString(R.string.user_permission_deny), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_CODE) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Rerunning the handler repeats the count check before opening the gallery.
                performGalleryButtonClick();
            } else {
                Toast.makeText(mThis, getString(R.string.user_permission_deny), Toast.LENGTH_LONG).show();
            }
        }
    }
}
