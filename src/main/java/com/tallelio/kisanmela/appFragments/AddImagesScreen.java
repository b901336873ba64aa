/*
 * Lets a user pick up to five pictures, upload them one at a time, and post an ad for the category
 * and subcategory passed in the arguments. Picks land in listOriginImages, and setImageData
 * mirrors them into listImages and the five thumbnail slots. The Next button sends the first path
 * to imageHandler. Each upload callback then queues the next index and appends returned strings,
 * or an empty string on failure, to listImagesUpload. Once that list matches the pick count,
 * postRequirement settles a location from the set fields, preferences, the last device location or
 * a place pick, and postAd sends the ad JSON.
 */
package com.tallelio.kisanmela.appFragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appApi.ApiInterface;
import com.tallelio.kisanmela.appApi.RetrofitCall;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appDatabase.Category_Table;
import com.tallelio.kisanmela.appDatabase.SubCategory;
import com.tallelio.kisanmela.appDatabase.SubCategory_Table;
import com.tallelio.kisanmela.ui.login.BaseLoginActivity;
import com.tallelio.kisanmela.ui.login.LoginActivity;
import com.tallelio.kisanmela.util.ImageCompression;
import com.tallelio.kisanmela.util.InternetConnection;
import com.tallelio.kisanmela.util.PermissionResultCallback;
import com.tallelio.kisanmela.util.PermissionUtils;
import com.tallelio.kisanmela.util.PlaceUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements PermissionResultCallback so PermissionUtils can report the location permission
 * outcome. Implements Handler.Callback so imageHandler's messages start each upload through
 * handleMessage.
 */
public class AddImagesScreen extends BaseFragment implements PermissionResultCallback, Handler.Callback {

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.ib1)
    ImageButton ib1;
    @BindView(R.id.ib2)
    ImageButton ib2;
    @BindView(R.id.ib3)
    ImageButton ib3;
    @BindView(R.id.ib4)
    ImageButton ib4;
    @BindView(R.id.ib5)
    ImageButton ib5;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    /**
     * Category id from the arguments. Empty means no category, and setTitle then shows the app
     * name. postAd looks the id up again to build the ad title.
     */
    String catId = "";
    /**
     * JSON object text of the ad attributes, copied key by key into the properties of the posted
     * ad.
     */
    String attributesJson = "";
    String subCatId = "";
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;


    /**
     * Local file paths in pick order, rebuilt by setImageData. Uploads walk this list by index.
     */
    List<String> listImages = new ArrayList<>();
    /**
     * One entry per finished upload: the strings of a JSON array reply, or an empty string when
     * that upload failed. Cleared each time Next starts a new run.
     */
    List<String> listImagesUpload = new ArrayList<>();
    /**
     * Current pick. It is the source for both the thumbnails and the picker's preselection.
     */
    List<Image> listOriginImages = new ArrayList<>();
    PermissionUtils permissionUtils;
    /**
     * Both 0.0 means no location has been chosen yet. postRequirement relies on that to decide
     * whether to look one up.
     */
    double lat = 0.0, lng = 0.0;
    /**
     * Address fields filled by fillLocationDetails. They keep their previous values when geocoding
     * finds nothing.
     */
    String formatted_address = "";
    String city = "";
    String country = "";
    String administrative_area_level_2 = "";
    String locality = "";
    String pinCode = "";

    /**
     * Holds ACCESS_COARSE_LOCATION once onActivityCreated runs, and is passed to every permission
     * check.
     */
    ArrayList<String> permissionList = new ArrayList<>();
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Messages sent here are dispatched to handleMessage, which starts one upload per message.
     * Going through the queue, not a direct call, lets the current upload callback finish before
     * the next upload begins.
     */
    private final Handler imageHandler = new Handler(this);

    public AddImagesScreen() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_images, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Arguments are read only when catId is present. subCatId and the attributes text default
        // to empty strings.
        if (getArguments() != null && getArguments().containsKey("catId")) {
            catId = getArguments().getString("catId", "");
            subCatId = getArguments().getString("subCatId", "");
            attributesJson = getArguments().getString("jsonObject", "");
        }

        setTitle();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the toolbar title when the fragment is shown again after being hidden.
        if (!hidden) {
            setTitle();
        }
    }

    void setTitle() {
        // With no category the app name is shown. With an id that matches no stored Category, the
        // title is left as it was.
        if (catId.isEmpty()) {
            getMActivity().setTitle(true, true, false, getString(R.string.app_name));
        } else {
            Category category = SQLite.select().from(Category.class).where(Category_Table.id.eq(catId)).querySingle();
            if (category != null) {
                getMActivity().setTitle(true, true, false, category.getName());
            }
        }
    }

    @OnClick(R.id.rlTop)
    void setRlTopClick() {
        // Opens the picker in multi mode capped at five, matching the five thumbnail slots, with
        // the current pick preselected through origin. The cast throws ClassCastException if
        // listOriginImages is any List type other than ArrayList.
        ImagePicker.create(this)
                .folderMode(true) // folder mode
                .toolbarFolderTitle(getString(R.string.folder)) // folder selection title
                .toolbarImageTitle(getString(R.string.tap_to_select)) // image selection title
                .toolbarArrowColor(Color.WHITE) // Toolbar 'up' arrow color
                .multi() // multi mode
                .limit(5) // max images can be selected
                .showCamera(true) // show camera or not
                .imageDirectory("Camera")   // directory name for captured image
                .origin((ArrayList<Image>) listOriginImages) // original selected images, used in multi mode
                .theme(R.style.ImagePickerTheme)
                .enableLog(false) // disabling log
                .start(); // start image picker activity
    }

    void setImageData() {

        // Every slot is cleared first so that after a removal the remaining images shift left,
        // with no stale thumbnail in the last slot. For example, removing the second of three
        // images leaves two, shown in slots one and two, with slot three empty.
        iv1.setImageBitmap(null);
        ib1.setVisibility(View.GONE);
        iv2.setImageBitmap(null);
        ib2.setVisibility(View.GONE);
        iv3.setImageBitmap(null);
        ib3.setVisibility(View.GONE);
        iv4.setImageBitmap(null);
        ib4.setVisibility(View.GONE);
        iv5.setImageBitmap(null);
        ib5.setVisibility(View.GONE);

        // listImagesUpload is cleared too, so results from an earlier upload run never mix with a
        // new pick.
        listImages.clear();
        listImagesUpload.clear();

        if (listOriginImages != null) {
            for (int i = 0; i < listOriginImages.size(); i++) {
                Image image = listOriginImages.get(i);

                listImages.add(image.getPath());

                // The loop index picks the slot. A loading error in one slot is printed, and the
                // other slots still load.
                switch (i) {
                    case 0:
                        try {
                            showImage(iv1, image.getPath());
                            ib1.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            ib2.setVisibility(View.VISIBLE);
                            showImage(iv2, image.getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            showImage(iv3, image.getPath());
                            ib3.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            showImage(iv4, image.getPath());
                            ib4.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            showImage(iv5, image.getPath());
                            ib5.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }


        // With any image, the add area is hidden and the Next area shown. With none, it switches
        // back.
        if (listImages.size() > 0) {
            rlTop.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlTop.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.GONE);
        }


    }

    private void showImage(ImageView iv, String path) {
        // Glide loads the file path asynchronously, tied to this fragment's lifecycle.
        Glide.with(this).load(path).into(iv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result replaces the whole selection. A place pick sets the location and posts
        // straight away, without the confirm dialog that postRequirement shows.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get a list of picked images
            listOriginImages.clear();
            listOriginImages = ImagePicker.getImages(data);
            setImageData();
        } else if (PlaceUtils.shouldHandle(requestCode, resultCode, data)) {
            Place place = PlaceUtils.getPlace(getMActivity(), data);
            // A place with no coordinates is ignored, and nothing is posted.
            if (place != null && place.getLatLng() != null) {
                fillLocationDetails(place.getLatLng().latitude, place.getLatLng().longitude);
                postAd();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    void postRequirement() {

        // Hides the upload progress so the dialogs below are visible.
        getMActivity().hideProgressDialog();

        // A location already set by an earlier call, a place pick or the device location is
        // reused. Otherwise the saved preference location is used. If there is none, the
        // permission check runs with request code 1, and PermissionGranted later fetches the last
        // location and calls this method again.
        if (lat == 0.0 && lng == 0.0) {
            LatLng latLng = mPreferences.getLocation();
            if (latLng == null) {
                permissionUtils.check_permission(permissionList, getString(R.string.grant_location_permission), 1);
                return;
            } else {
                fillLocationDetails(latLng.latitude, latLng.longitude);
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getMActivity());

        alertDialog.setTitle(getString(R.string.confirm));
        // Shows the address text from fillLocationDetails so the user can confirm it or choose
        // another place.
        alertDialog.setMessage(getString(R.string.ad_address_confirmation) + "\n\n" + formatted_address);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                postAd();
            }
        });

        // Opens the place picker. The PlaceUtils branch of onActivityResult handles such a result
        // by refilling the location and calling postAd.
        alertDialog.setNegativeButton(getString(R.string.change_loc), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PlaceUtils.showPlacePicker(getMActivity());
                Toast.makeText(getMActivity(), getString(R.string.select_location), Toast.LENGTH_LONG).show();
            }
        });

        alertDialog.show();
    }

    private void postAd() {

        // Every entry of listImagesUpload is sent as it is, including empty strings recorded for
        // failed uploads.
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < listImagesUpload.size(); i++) {
            jsonArray.add(listImagesUpload.get(i));
        }

        try {

            JsonObject jsonLocation = new JsonObject();
            // Coordinates are sent as strings, so 12.5 becomes "12.5".
            jsonLocation.addProperty("lat", String.valueOf(lat));
            jsonLocation.addProperty("lng", String.valueOf(lng));
            jsonLocation.addProperty("city", city);
            jsonLocation.addProperty("country", country);
            jsonLocation.addProperty("address", formatted_address);
            jsonLocation.addProperty("pincode", pinCode);

            JsonObject jsonProperties = new JsonObject();
            // Text that is not a JSON object makes this constructor throw JSONException. The catch
            // at the end turns that into the generic error dialog, and nothing is sent. Each value
            // is stored through toString, so the number 3 becomes "3" and a nested object becomes
            // its JSON text.
            JSONObject object = new JSONObject(attributesJson);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                jsonProperties.addProperty(key, object.get(key).toString());
            }

            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("userId", mPreferences.getUserId());
            paramObject.addProperty("token", mPreferences.getUserToken());
            // querySingle returns null when no Category matches catId. getName then throws, the
            // catch below reports it, and no request is sent. The subcategory lookup below
            // behaves the same way.
            paramObject.addProperty("title", SQLite.select().from(Category.class).where(Category_Table.id.eq(catId)).querySingle().getName());
            paramObject.addProperty("category", catId);
            paramObject.addProperty("subcategory", subCatId);
            paramObject.addProperty("subcategoryTitle", SQLite.select().from(SubCategory.class).where(SubCategory_Table.id.eq(subCatId)).querySingle().getTitle());
            paramObject.add("properties", jsonProperties);
            paramObject.add("pictures", jsonArray);
            paramObject.add("location", jsonLocation);

            System.out.println("paramObject1===" + paramObject);

            Retrofit retrofit = RetrofitCall.getRetrofit();
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            Call<JsonElement> call = apiInterface.advertise(paramObject);
            // Retrofit on Android delivers this callback on the main thread, so views and dialogs
            // are used directly inside it.
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    getMActivity().hideProgressDialog();
                    // A null body, or a body that is not a JSON object, only hides the progress
                    // dialog, and no message is shown.
                    if (response.body() != null) {
                        if (response.body() instanceof JsonObject) {
                            String msg = "";

                            JsonObject jsonObject = (JsonObject) response.body();

                            // The ad id defaults to an empty string when the reply has no _id.
                            String id = jsonObject.has("_id") ? jsonObject.get("_id").getAsString() : "";

                            // A reply with a user field counts as success. The back stack is
                            // cleared and the success screen replaces it, carrying the subcategory
                            // title, the address and the ad id.
                            if (jsonObject.has("user")) {

                                SuccessScreen successScreen = new SuccessScreen();
                                Bundle bundle = new Bundle();
                                bundle.putString("subCat", SQLite.select().from(SubCategory.class).where(SubCategory_Table.id.eq(subCatId)).querySingle().getTitle());
                                bundle.putString("location", formatted_address);
                                bundle.putString("ad_id", id);
                                successScreen.setArguments(bundle);
                                getMActivity().clearBackStack();
                                getMActivity().pushFragmentIgnoreCurrent(successScreen,
                                        CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);

                            } else if (jsonObject.has("message")) {

                                // A non-null message is shown under the success title. A JSON null
                                // message shows the generic error instead.
                                if (!jsonObject.get("message").isJsonNull()) {

                                    msg = jsonObject.get("message").getAsString();

                                    getMActivity().showAlertDialogGeneral(getString(R.string.success), getString(R.string.dialog_ok), null, msg);
                                } else {

                                    getMActivity().showAlertDialogGeneral(getString(R.string.error), getString(R.string.dialog_ok), null, getString(R.string.something_went_wrong));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                    System.out.println("AddImagesScreen.onFailure");
                    getMActivity().hideProgressDialog();
                    getMActivity().checkError(t);
                }
            });


        } catch (Exception e) {
            // Reached by the lookup and JSON parsing failures above. In that case the request is
            // never enqueued.
            e.printStackTrace();
            getMActivity().showAlertDialogGeneral(getString(R.string.error), getString(R.string.dialog_ok), null, getString(R.string.something_went_wrong));
        }
    }

    @OnClick(R.id.btnNext)
    void setBtnNextClick() {
        // Needs at least one picked image. The upload list is reset so a second tap starts a fresh
        // run.
        if (listImages.size() > 0) {
            listImagesUpload.clear();
            if (mPreferences.isUserLoggedIn()) {
                int size = listImages.size();
                if (size == 0) {
                    getMActivity().showAlertDialog(getString(R.string.no_image_selected));
                } else {
                    // Only the first upload is queued here. Each upload's callbacks queue the next
                    // index until all size pictures have reported.
                    Message msg = getImageUploadMessage(listImages.get(0), 0, size);
                    imageHandler.sendMessage(msg);
                }
            } else {

                // When the user is not logged in, nothing is uploaded, and the dialog only offers
                // to open the login screen.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getMActivity());

                alertDialog.setTitle(getString(R.string.login));
                alertDialog.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setCancelable(false);

                alertDialog.setMessage(getString(R.string.login_to_post))
                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                MainActivity mainActivity = getMActivity();
                                Intent inLogin = new Intent(mainActivity, LoginActivity.class);
                                inLogin.putExtra(BaseLoginActivity.MAINTAIN_SESSION, true);
                                // The login result goes to MainActivity with REQ_LOGIN, not to
                                // this fragment. The ad is not resumed automatically after
                                // login.
                                mainActivity.startActivityForResult(inLogin, BaseLoginActivity.REQ_LOGIN);
                            }
                        }).show();
            }
        } else {
            getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.add_one_image));
        }
    }

    /**
     * Packs one upload job into a pooled Message: obj holds the path, arg1 the zero-based index
     * and arg2 the total count. handleMessage unpacks the same three fields.
     */
    private Message getImageUploadMessage(String path, int pos, int size) {
        Message message = Message.obtain();
        message.obj = path;
        message.arg1 = pos;
        message.arg2 = size;
        return message;
    }

    /**
     * Compresses and uploads the picture at index pos, and its callbacks queue the picture at pos
     * + 1, so the pictures go up one after another in pick order. Without a connection, it hides
     * progress and shows an alert, and no further picture is queued, so the run stops there.
     */
    private void uploadImage(String path, int pos, int size) {
        if (InternetConnection.checkConnection(getMActivity())) {
            // compress and make request
            int incImageNum = pos + 1;
            // incImageNum is the one-based number used in the progress text, the form field name
            // and the check for a next picture. For pos 1 of 3 it is 2, giving field file2 and
            // progress "2 of 3".
            ImageCompression.compressImage(getContext(), path, new ImageCompression.OnImageCompressionListener() {
                @Override
                public void onImageCompressed(String imagePath) {

                    getMActivity().showProgressDialog(String.format(Locale.getDefault(), getString(R.string.uploading_images), incImageNum, size));

                    // A picture that could not be compressed (null path) is not sent; see below.
                    RequestBody image = RequestBody.create(MediaType.parse("image/*"), new File(imagePath != null ? imagePath : path));
                    // The server file name comes from System.nanoTime with a .jpg suffix, so names
                    // differ between uploads.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file" + incImageNum, String.valueOf(System.nanoTime()) + ".jpg", image);

                    // Token and user id go both as the first two call arguments and as text/plain
                    // multipart parts.
                    RequestBody myTokenBody = RequestBody.create(MediaType.parse("text/plain"), mPreferences.getUserToken());
                    RequestBody myUserBody = RequestBody.create(MediaType.parse("text/plain"), mPreferences.getUserId());

                    Call<JsonElement> fileUpload = RetrofitCall.getRetrofit().create(ApiInterface.class).uploadImage(mPreferences.getUserToken(), mPreferences.getUserId(), myTokenBody, myUserBody, filePart);
                    // Cancelled before it is sent, the call reports to onFailure as a failed upload.
                    if (imagePath == null) fileUpload.cancel();

                    fileUpload.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {

                            System.out.println("AddImagesScreen.onResponse==" + response.body());

                            // Sending only queues the message for imageHandler, so the next upload
                            // starts after this callback returns and after this picture's entry is
                            // appended below. The last picture, where incImageNum equals size,
                            // queues nothing.
                            if (incImageNum < size) {
                                // next message
                                Message message = getImageUploadMessage(listImages.get(incImageNum), incImageNum, size);
                                imageHandler.sendMessage(message);
                            }

                            // A success adds every string of a JSON array reply. Any other reply
                            // shape, or an unsuccessful HTTP status, records an empty string and
                            // shows an alert.
                            if (response.isSuccessful()) {
                                if (response.body() instanceof JsonArray) {
                                    JsonArray jsonArray = (JsonArray) response.body();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        String imageUrl = jsonArray.get(i).getAsString();
                                        listImagesUpload.add(imageUrl);
                                    }
                                } else {
                                    listImagesUpload.add("");
                                    getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.unknown_response));
                                }
                            } else {
                                listImagesUpload.add("");
                                getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.unsuccess_response));
                            }

                            int failed = 0;

                            // Failures are counted only once listImagesUpload has as many entries
                            // as pictures picked, which happens at the last response when each
                            // reply adds one entry. For example, three pictures where the second
                            // gets an error status leave [url, "", url]. Then failed is 1, the
                            // single-failure toast shows, and postRequirement runs because 3
                            // differs from 1. If all three fail, progress is hidden and nothing is
                            // posted.
                            if (listOriginImages.size() != 0) {
                                if (listImagesUpload.size() == listOriginImages.size()) {


                                    for (int i = 0; i < listImagesUpload.size(); i++) {
                                        if (listImagesUpload.get(i).equalsIgnoreCase("")) {
                                            failed++;
                                        }
                                    }

                                    if (failed >= 1) {
                                        if (failed == 1) {
                                            Toast.makeText(getMActivity(), getString(R.string.one_file_failed_upload), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getMActivity(), failed + " " + getString(R.string.files_failed_upload), Toast.LENGTH_SHORT).show();
                                        }
                                        if (listImagesUpload.size() != failed) {
                                            postRequirement();
                                        } else {
                                            getMActivity().hideProgressDialog();
                                        }
                                    } else {
                                        postRequirement();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable throwable) {
                            throwable.printStackTrace();
                            // A failed upload queues the next one too, so every image reports back.
                            if (incImageNum < size) {
                                imageHandler.sendMessage(getImageUploadMessage(listImages.get(incImageNum), incImageNum, size));
                            }
                            listImagesUpload.add("");

                            int failed = 0;
                            // This path compares against listImages, and since it has just added
                            // an empty entry, it ends with the failure toast and hidden progress.
                            // For example, three pictures where only the third fails end as [url,
                            // url, ""], and the ad is not posted.
                            if (listImages.size() != 0 && listImagesUpload.size() == listImages.size()) {
                                for (int i = 0; i < listImagesUpload.size(); i++) {
                                    if (listImagesUpload.get(i).equalsIgnoreCase("")) {
                                        failed++;
                                    }
                                }

                                if (failed >= 1) {

                                    Toast.makeText(getMActivity(), failed + " " + getString(R.string.files_failed_upload), Toast.LENGTH_SHORT).show();
                                    getMActivity().hideProgressDialog();

                                } else {
                                    if (listImagesUpload.size() != failed) {
                                        postRequirement();
                                    } else {
                                        getMActivity().hideProgressDialog();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        } else {
            getMActivity().hideProgressDialog();
            getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.internet_not_available));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Location permission is checked only when postRequirement finds no location, and this
        // list is what it asks for.
        permissionUtils = new PermissionUtils(getMActivity(), this);
        permissionList.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Each remove button deletes the picture at its slot index, if one exists, and re-renders,
        // so later pictures shift into the freed slot.
        ib1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listOriginImages.size() >= 1) {
                    listOriginImages.remove(0);
                    setImageData();
                }
            }
        });

        ib2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listOriginImages.size() >= 2) {
                    listOriginImages.remove(1);
                    setImageData();
                }
            }
        });

        ib3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listOriginImages.size() >= 3) {
                    listOriginImages.remove(2);
                    setImageData();
                }
            }
        });

        ib4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listOriginImages.size() >= 4) {
                    listOriginImages.remove(3);
                    setImageData();
                }
            }
        });

        ib5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listOriginImages.size() >= 5) {
                    listOriginImages.remove(4);
                    setImageData();
                }
            }
        });

        // Tapping a filled thumbnail reopens the picker with the current pick preselected. Taps on
        // empty slots are ignored.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listImages.size() >= 1) {
                    setRlTopClick();
                }
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listImages.size() >= 2) {
                    setRlTopClick();
                }
            }
        });

        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listImages.size() >= 3) {
                    setRlTopClick();
                }
            }
        });

        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listImages.size() >= 4) {
                    setRlTopClick();
                }
            }
        });

        iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listImages.size() >= 5) {
                    setRlTopClick();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionUtils, which was built in onActivityCreated with
        // this fragment as its callback.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void PermissionGranted(int request_code) {
        // Reads the last known device location. If there is one, it sets the location fields and
        // re-enters postRequirement, which now finds lat and lng set and shows the confirm dialog.
        // A null last location leaves no dialog open.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getMActivity());
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(getMActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            fillLocationDetails(location.getLatitude(), location.getLongitude());
                            postRequirement();
                        }

                    }
                });
    }

    private void fillLocationDetails(double latitude, double longitude) {
        // lat and lng are set even when geocoding fails, so postRequirement will not look up a
        // location again.
        lat = latitude;
        lng = longitude;

        Geocoder gcd = new Geocoder(getMActivity(), Locale.getDefault());
        List<Address> addresses;

        try {
            // Asks for at most one address. The first result's first address line becomes the text
            // shown in the confirm dialog and sent as address. An IOException, such as when the
            // geocoder service is unavailable, leaves the address fields unchanged.
            addresses = gcd.getFromLocation(latitude, longitude, 1);
            Address address;
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0);

                formatted_address = address.getAddressLine(0);
                city = address.getLocality();
                administrative_area_level_2 = address.getAdminArea();
                country = address.getCountryName();
                locality = address.getLocality();
                pinCode = address.getPostalCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
        // A partial grant repeats the permission check with request code 0.
        permissionUtils.check_permission(permissionList, getString(R.string.grant_location_permission), 0);
    }

    @Override
    public void PermissionDenied(int request_code) {
        // A denial repeats the permission check with request code 0.
        permissionUtils.check_permission(permissionList, getString(R.string.grant_location_permission), 0);
    }

    @Override
    public void NeverAskAgain(int request_code) {
        // When the permission prompt can no longer be shown, the place picker is the remaining way
        // to set a location.
        PlaceUtils.showPlacePicker(getMActivity());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // for this plain Handler.
        uploadImage((String) msg.obj, msg.arg1, msg.arg2);
        return false;
    }
}
