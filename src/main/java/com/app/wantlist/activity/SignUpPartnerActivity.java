/*
 * Collects a partner's sign-up details, a profile photo and a document image, checks them and
 * posts them as a multipart request. Tapping either upload field records that field in editText
 * and then checks permissions. The camera writes into a fixed file URI, the photo goes to a crop
 * screen, and the cropped file is compressed to JPEG, with its name shown in the chosen field. The
 * compressed paths are kept in selectedImage and selectedDoc and are sent only when non-empty.
 * These paths, the capture URI and the chosen field are carried across recreation through the
 * saved state bundle.
 */
package com.app.wantlist.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.app.wantlist.R;
import com.app.wantlist.databinding.ActivitySignUpPartnerBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PreventZeroAtBeginningFilter;
import com.app.wantlist.util.Util;
import com.app.wantlist.watcher.ErrorWatcher;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

public class SignUpPartnerActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = SignUpPartnerActivity.this.getClass().getSimpleName();
    private ActivitySignUpPartnerBinding binding;
    private Context mContext;
    /**
     * Set from ApiCall's onAsync callback and reset to null in its onCancelled callback.
     */
    private AsyncTask task;
    /**
     * Chooses which upload field the next crop result fills. onClick sets it before the permission
     * check, and onActivityResult compares it by reference. It is saved only as a boolean, so
     * anything other than the photo field comes back as the document field.
     */
    private EditText editText;
    /**
     * Set only by the partial branch of checkPermission and by the single-permission results.
     * checkIfAcceptedAll opens the camera once both are true. The shown code never sets them back
     * to false.
     */
    private boolean cameraAccepted = false, storageAccepted = false;
    /**
     * Where the camera writes its photo. pickImage sets it before launching the camera, and
     * onActivityResult reads it to start the crop, so it is also saved in onSaveInstanceState.
     */
    private Uri outputFileUri;
    /**
     * Each request code tells onRequestPermissionsResult which request came back. 200 asks for
     * both permissions at once, 201 for storage alone and 204 for the camera alone.
     */
    private static final int MY_PERMISSIONS_REQUEST_ALL_PERMISSION = 200;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 201;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA = 204;
    /**
     * Tags the camera intent so its result can be told apart from the crop screen's result.
     */
    private static final int CAMERA_CAPTURE = 205;

    /**
     * Absolute paths of the processed images, empty until a crop succeeds. selectedImage belongs
     * to the photo field and selectedDoc to the document field.
     */
    private String imagePath = "", selectedImage = "", selectedDoc = "";
    private String FOLDER_NAME = ".Decox";
    private String FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + FOLDER_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the helpers below run, because each of them reads views
        // through it.
        binding = DataBindingUtil.setContentView(SignUpPartnerActivity.this, R.layout.activity_sign_up_partner);
        mContext = SignUpPartnerActivity.this;
        // The contact number passes through PreventZeroAtBeginningFilter and a 15-character
        // LengthFilter. isInputValid separately requires at least 8 characters after trimming.
        binding.etContactNumber.setFilters(new InputFilter[]{new PreventZeroAtBeginningFilter(), new InputFilter.LengthFilter(15)});
        binding.etPassword.setTransformationMethod(new PasswordTransformationMethod());
        binding.etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        // The status bar is made transparent so content draws under it; setTopBottomMargin then
        // pushes the background down by the bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = SignUpPartnerActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setTopBottomMargin();
        setOnClickListener();
        initErrorListener();
        // A capture or crop may still be open when the screen is recreated; its result comes back
        // to the new instance.
        if (savedInstanceState != null) {
            outputFileUri = savedInstanceState.getParcelable("outputFileUri");
            // When no field was chosen before the save, "photo" is stored as false, so the
            // document field is restored.
            editText = savedInstanceState.getBoolean("photo") ? binding.etUploadPhoto : binding.etUploadDoc;
            selectedImage = savedInstanceState.getString("selectedImage");
            selectedDoc = savedInstanceState.getString("selectedDoc");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputFileUri", outputFileUri);
        // Stored as a boolean because a view reference cannot go into the bundle. The new instance
        // maps it back to its own binding's view.
        outState.putBoolean("photo", editText == binding.etUploadPhoto);
        outState.putString("selectedImage", selectedImage);
        outState.putString("selectedDoc", selectedDoc);
    }


    /**
     * Sets the layout margins needed because the window now draws under the system bars.
     */
    private void setTopBottomMargin() {
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) binding.ivBackground.getLayoutParams();
        // A top margin equal to the status bar height keeps the background image out from under
        // the transparent bar.
        params.setMargins(0, Util.getStatusBarHeight(mContext), 0, 0);
        binding.ivBackground.setLayoutParams(params);
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // The bottom margin for the navigation bar is added only when the device reports neither a
        // back key nor a home key.
        if (!hasBackKey && !hasHomeKey) {
            CoordinatorLayout.LayoutParams para = (CoordinatorLayout.LayoutParams) binding.scrollView.getLayoutParams();
            para.setMargins(0, 0, 0, Util.getBottomBarHeight(mContext));
            binding.scrollView.setLayoutParams(para);
        }
    }

    /**
     * When Util.checkAndroidVersion() is false, the camera opens at once. Otherwise, if both
     * permissions are missing, one combined request is made. If both are granted, the camera
     * opens. If exactly one is missing, only that one is requested and the other flag is set, so
     * the camera opens later from onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Util.checkAndroidVersion()) {
            if (ContextCompat.checkSelfPermission(SignUpPartnerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SignUpPartnerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The array order fixes the result indexes: storage is at 0 and camera at 1, as
                // the combined case in onRequestPermissionsResult expects.
                ActivityCompat.requestPermissions(SignUpPartnerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_ALL_PERMISSION);
            } else if (ContextCompat.checkSelfPermission(SignUpPartnerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SignUpPartnerActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                if (ContextCompat.checkSelfPermission(SignUpPartnerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SignUpPartnerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    storageAccepted = true;
                }

                if (ContextCompat.checkSelfPermission(SignUpPartnerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SignUpPartnerActivity.this, new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);
                } else {
                    cameraAccepted = true;
                }
            }
        } else {
            pickImage();
        }
    }

    /**
     * Acts only when some app handles ACTION_IMAGE_CAPTURE; otherwise tapping the field does
     * nothing. A failure while building the URI or starting the activity is printed and swallowed.
     */
    private void pickImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // The URI is stored in the field before launch because onActivityResult reads the
                // photo from this field, not from the returned intent.
                outputFileUri = createImageFile();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(takePictureIntent, CAMERA_CAPTURE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Every capture reuses the name pickImageResult.jpeg, so each new capture replaces the last
     * one. From API 24 it returns a FileProvider content URI under the app's external Pictures
     * folder, falling back to a plain file URI for the same file if that lookup throws. Below API
     * 24 it returns a file URI in the external cache folder.
     */
    private Uri createImageFile() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File cachePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                // The authority is the package name followed by ".cropper.fileprovider".
                // FileProvider.getUriForFile throws when no provider path covers the file, which
                // leads to the catch below.
                uri = FileProvider.getUriForFile(SignUpPartnerActivity.this, mContext.getPackageName() + ".cropper.fileprovider", new File(cachePath.getPath(), "pickImageResult.jpeg"));
            } catch (Exception e) {
                uri = Uri.fromFile(new File(cachePath.getPath(), "pickImageResult.jpeg"));
                e.printStackTrace();
            }
        } else {
            File cachePath = SignUpPartnerActivity.this.getExternalCacheDir();
            uri = Uri.fromFile(new File(cachePath.getPath(), "pickImageResult.jpeg"));
        }
        return uri;
    }

    /**
     * Opens the camera only after both flags are set. It is called each time one of the
     * single-permission requests is granted.
     */
    public void checkIfAcceptedAll() {
        if (cameraAccepted && storageAccepted) {
            pickImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the system returns an empty grantResults array, indexing it throws, the catch prints
        // the exception, and nothing else happens.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ALL_PERMISSION: {
                try {
                    boolean camera = false, storage = false;
                    // Index 0 is storage and index 1 is camera, matching the array order used in
                    // checkPermission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        storage = true;
                    }
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        camera = true;
                    }
                    if (storage && camera) {
                        pickImage();
                    } else {
                        // Denying either permission shows an error dialog, and its OK button
                        // closes this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpPartnerActivity.this, R.style.DialogTheme);
                        builder.setMessage(R.string.message_permission_error);
                        builder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                SignUpPartnerActivity.this.finish();
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                try {
                    boolean permission = false;
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permission = true;
                    }
                    if (!permission) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpPartnerActivity.this, R.style.DialogTheme);
                        builder.setMessage(R.string.message_permission_error);
                        builder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                SignUpPartnerActivity.this.finish();
                            }
                        });
                        builder.show();
                    } else {
                        // Example: with storage missing and the camera already granted,
                        // checkPermission set cameraAccepted and asked only for storage. Granting
                        // storage here makes both flags true, so the camera opens.
                        storageAccepted = true;
                        checkIfAcceptedAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case MY_PERMISSIONS_REQUEST_ACCESS_CAMERA: {
                try {
                    boolean permission = false;
                    // Only the camera permission was requested, so its result is the first entry
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permission = true;
                    }
                    if (!permission) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpPartnerActivity.this, R.style.DialogTheme);
                        builder.setMessage(R.string.message_permission_error);
                        builder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                SignUpPartnerActivity.this.finish();
                            }
                        });
                        builder.show();
                    } else {
                        // This mirrors the storage case: the camera opens only if storageAccepted
                        // was already set by checkPermission or by an earlier storage grant.
                        cameraAccepted = true;
                        checkIfAcceptedAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * This works in two stages: a successful capture starts the crop screen, and the crop screen's
     * result comes back here under the cropper's own request code. A cancelled capture does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE && resultCode == RESULT_OK) {
            if (outputFileUri != null) {
                // Opens the cropper on the captured file with guidelines, a rectangular shape and
                // auto zoom. Its result comes back to this same method.
                CropImage.activity(outputFileUri).setGuidelines(CropImageView.Guidelines.ON).
                        setCropShape(CropImageView.CropShape.RECTANGLE).setAutoZoomEnabled(true).start(this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before the result code is checked so that the error branch below
            // can read its exception.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (editText == binding.etUploadPhoto) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        selectedImage = result.getUriFilePath(mContext, true).replaceAll("file://", "");
                        Log.e(TAG, "onActivityResult: " + result.getUriFilePath(mContext, true).replaceAll("file://", ""));
                    } else {
                        selectedImage = result.getUriContent().toString().replaceAll("file://", "");
                        Log.e(TAG, "onActivityResult: " + result.getUriContent().toString().replaceAll("file://", ""));
                    }
                    File newFile = new File(selectedImage);
                    try {
                        // Compressor re-encodes the crop as a JPEG at quality 90 into a new file.
                        // If it throws IOException, selectedImage keeps the uncompressed crop
                        // path.
                        File compressedImageFile = new Compressor(mContext)
                                .setQuality(90)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(newFile);
                        selectedImage = compressedImageFile.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only the file name is shown; the full path stays in selectedImage. This text
                    // is what isInputValid checks for the photo.
                    editText.setText(Util.getFileName(selectedImage));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        selectedDoc = result.getUriFilePath(mContext, true).replaceAll("file://", "");
                        Log.e(TAG, "onActivityResult: " + result.getUriFilePath(mContext, true).replaceAll("file://", ""));
                    } else {
                        selectedDoc = result.getUriContent().toString().replaceAll("file://", "");
                        Log.e(TAG, "onActivityResult: " + result.getUriContent().toString().replaceAll("file://", ""));
                    }
                    File newFile = new File(selectedDoc);
                    try {
                        File compressedImageFile = new Compressor(mContext)
                                .setQuality(90)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(newFile);
                        selectedDoc = compressedImageFile.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    editText.setText(Util.getFileName(selectedDoc));
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, error.getMessage());
            }
        }
    }

    /**
     * Every field is checked without stopping at the first failure, so all errors show at once. It
     * returns true only when no check set cancel. The nick name is never checked.
     */
    private boolean isInputValid() {
        boolean cancel = false;
        if (Validator.isEmpty(binding.etEmail.getText().toString())) {
            cancel = true;
            binding.tilEmail.setErrorEnabled(true);
            binding.tilEmail.setError(getString(R.string.error_enter_email));
        } else if (!Validator.isEmailValid(binding.etEmail.getText().toString().trim())) {
            cancel = true;
            binding.tilEmail.setErrorEnabled(true);
            binding.tilEmail.setError(getString(R.string.error_enter_valid_email));
        }
        if (Validator.isEmpty(binding.etFirstName.getText().toString())) {
            cancel = true;
            binding.tilFirstName.setErrorEnabled(true);
            binding.tilFirstName.setError(getString(R.string.error_enter_first_name));
        }
        if (Validator.isEmpty(binding.etContactNumber.getText().toString())) {
            cancel = true;
            binding.tilContactNumber.setErrorEnabled(true);
            binding.tilContactNumber.setError(getString(R.string.error_enter_contact_number));
        } else if (binding.tilContactNumber.getEditText().getText().toString().trim().length() < 8) {
            cancel = true;
            binding.tilContactNumber.setErrorEnabled(true);
            binding.tilContactNumber.setError(getString(R.string.error_enter_valid_contact_number));
        } else if (!Validator.isPhoneNoValid(binding.tilContactNumber.getEditText().getText().toString().trim())) {
            cancel = true;
            binding.tilContactNumber.setErrorEnabled(true);
            binding.tilContactNumber.setError(getString(R.string.error_enter_valid_contact_number));
        }
        if (Validator.isEmpty(binding.etLastName.getText().toString())) {
            cancel = true;
            binding.tilLastName.setErrorEnabled(true);
            binding.tilLastName.setError(getString(R.string.error_enter_last_name));
        }
        if (Validator.isEmpty(binding.etUserName.getText().toString())) {
            cancel = true;
            binding.tilUserName.setErrorEnabled(true);
            binding.tilUserName.setError(getString(R.string.error_enter_username));
        }
        if (Validator.isEmpty(binding.etConfirmPassword.getText().toString())) {
            cancel = true;
            binding.tilConfirmPassword.setErrorEnabled(true);
            binding.tilConfirmPassword.setError(getString(R.string.error_enter_confirm_password));
        }
        // Both upload fields are judged by their shown file name, which is set only after a
        // successful crop.
        if (Validator.isEmpty(binding.etUploadDoc.getText().toString())) {
            cancel = true;
            binding.tilUploadDoc.setErrorEnabled(true);
            binding.tilUploadDoc.setError(getString(R.string.error_upload_doc));
        }
        if (Validator.isEmpty(binding.etUploadPhoto.getText().toString())) {
            cancel = true;
            binding.tilUploadPhoto.setErrorEnabled(true);
            binding.tilUploadPhoto.setError(getString(R.string.error_select_profile_image));
        }
        if (Validator.isEmpty(binding.etPassword.getText().toString())) {
            cancel = true;
            binding.tilPassword.setErrorEnabled(true);
            binding.tilPassword.setError(getString(R.string.error_enter_password));
        } else if (Validator.isPasswordLessThanSix(binding.etPassword.getText().toString())) {
            cancel = true;
            binding.tilPassword.setErrorEnabled(true);
            binding.tilPassword.setError(getString(R.string.error_password_length));
        }
        // The match check runs only when both fields are filled, so an empty confirmation keeps
        // its own error. For example, "secret1" against "secret2" sets the mismatch error on the
        // confirmation field.
        if (!Validator.isEmpty(binding.etPassword.getText().toString()) && !Validator.isEmpty(binding.etConfirmPassword.getText().toString())) {
            if (!binding.etPassword.getText().toString().equals(binding.etConfirmPassword.getText().toString())) {
                cancel = true;
                binding.tilConfirmPassword.setErrorEnabled(true);
                binding.tilConfirmPassword.setError(getString(R.string.error_password_match));
            }
        }
        return !cancel;
    }

    /**
     * Sends the field text as typed, without trimming, along with a fixed type of "normal" and an
     * empty social_id. On a true status it shows the message as a toast and closes the screen;
     * otherwise the message appears in a snackbar and the form stays.
     */
    private void signUp() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("email_id", binding.etEmail.getText().toString());
        params.put("first_name", binding.etFirstName.getText().toString());
        params.put("last_name", binding.etLastName.getText().toString());
        params.put("password", binding.etPassword.getText().toString());
        params.put("contact_no", binding.etContactNumber.getText().toString());
        params.put("nick_name", binding.etNickName.getText().toString());
        params.put("user_name", binding.etUserName.getText().toString());
        params.put("type", "normal");
        params.put("social_id", "");
        // Files go into a separate map under doc_file and profile_image. Each is added only when
        // its path is non-empty.
        LinkedHashMap<String, File> paramsFile=new LinkedHashMap<>();
        if (!Validator.isEmpty(selectedDoc)) {
            paramsFile.put("doc_file", new File(selectedDoc));
        }
        if (!Validator.isEmpty(selectedImage)) {
            paramsFile.put("profile_image", new File(selectedImage));
        }
        new ApiCall(mContext, binding.coordinatorlayout, "https://app.example/web/ws/v1.0/partner.signupPartner", params, paramsFile, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {
                try {
                    // A null or wrongly typed result throws on the cast; the catch prints it and
                    // the screen stays open.
                    if (((CommonModel) obj).isStatus()) {
                        ToastMaster.showToastShort(mContext, ((CommonModel) obj).getMessage());
                        finish();
                    } else {
                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, ((CommonModel) obj).getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask) {
                task = asyncTask;
            }

            @Override
            public void onCancelled() {
                task = null;
            }
        }, "POST");
    }

    /**
     * Posts an empty parameter map using the same ApiCall pattern as signUp. A false status shows
     * its message in a snackbar, and a true status does nothing visible.
     */
    private void northRow() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        new ApiCall(mContext, binding.coordinatorlayout, "https://api.northrow.com/v3/authorise", params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {
                try {
                    if (!((CommonModel) obj).isStatus()) {
                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, ((CommonModel) obj).getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask) {
                task = asyncTask;
            }

            @Override
            public void onCancelled() {
                task = null;
            }
        }, "POST");
    }

    /**
     * All four views route to onClick below, so the two upload fields act as buttons.
     */
    private void setOnClickListener() {
        binding.btnSignUp.setOnClickListener(this);
        binding.tvSignIn.setOnClickListener(this);
        binding.etUploadDoc.setOnClickListener(this);
        binding.etUploadPhoto.setOnClickListener(this);
    }

    /**
     * Pairs each text field with its TextInputLayout through an ErrorWatcher, for the error state
     * that isInputValid sets.
     */
    private void initErrorListener() {
        binding.etFirstName.addTextChangedListener(new ErrorWatcher(binding.tilFirstName));
        binding.etLastName.addTextChangedListener(new ErrorWatcher(binding.tilLastName));
        binding.etUserName.addTextChangedListener(new ErrorWatcher(binding.tilUserName));
        binding.etEmail.addTextChangedListener(new ErrorWatcher(binding.tilEmail));
        binding.etPassword.addTextChangedListener(new ErrorWatcher(binding.tilPassword));
        binding.etConfirmPassword.addTextChangedListener(new ErrorWatcher(binding.tilConfirmPassword));
        binding.etUploadDoc.addTextChangedListener(new ErrorWatcher(binding.tilUploadDoc));
        binding.etUploadPhoto.addTextChangedListener(new ErrorWatcher(binding.tilUploadPhoto));
        binding.etNickName.addTextChangedListener(new ErrorWatcher(binding.tilNickName));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                if (isInputValid()) {
                    // The keyboard is hidden only after validation passes; a failed validation
                    // leaves it open so the user can correct the fields.
                    Util.hideKeyboard(SignUpPartnerActivity.this);
                    signUp();
                }
                break;
            case R.id.et_upload_doc:
                // editText must be set before checkPermission, because pickImage may launch at
                // once and the crop result is routed by this field.
                editText = binding.etUploadDoc;
                checkPermission();
                break;
            case R.id.et_upload_photo:
                editText = binding.etUploadPhoto;
                checkPermission();
                break;
            case R.id.tv_sign_in:
                // Closes this screen without sending anything.
                finish();
                break;
            default:
                break;
        }
    }
}
