/*
 * Builds a form of product attributes for a chosen category and sub-category, checks it, and
 * passes the answers on to the image step. When the activity is created, attributes whose catid
 * and subCatid match the arguments or are empty are read from the database, and one input view per
 * attribute is added to llMain in sort order: a text field, a number field, a choice button or a
 * checkbox. Choice buttons fetch their options from the server on first tap and keep them in
 * hashMap by attribute position. On Next, the children of llMain are read back in the same order
 * as attributesList, required values are checked, and the answers go to AddImagesScreen as a JSON
 * string.
 */
package com.tallelio.kisanmela.appFragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appApi.ApiInterface;
import com.tallelio.kisanmela.appApi.RetrofitCall;
import com.tallelio.kisanmela.appDatabase.Attributes;
import com.tallelio.kisanmela.appDatabase.Attributes_Table;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appDatabase.Category_Table;
import com.tallelio.kisanmela.util.InternetConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAttributesScreen extends BaseFragment {

    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.svData)
    ScrollView svData;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Set from the arguments in onViewCreated; an empty catId makes setTitle show the app name.
     */
    String catId = "", subCatId = "";
    /**
     * Filled in onActivityCreated; the index of an attribute here is also the position of its view
     * in llMain and the id given to that input view.
     */
    List<Attributes> attributesList = new ArrayList<>();
    /**
     * Option lists for choice buttons, keyed by attribute position, so the server is asked once
     * per button while this fragment lives.
     */
    HashMap<Integer, String[]> hashMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_attributes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen here because onActivityCreated, which runs after this, builds the
        // form into llMain and changes the bound views.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            catId = getArguments().getString(EXTRA_CAT_ID);
            subCatId = getArguments().getString(EXTRA_SUB_CAT_ID);
        }
        setTitle();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores this screen's title when it is shown again after being hidden.
        if (!hidden) {
            setTitle();
        }
    }

    void setTitle() {
        if (catId.isEmpty()) {
            getMActivity().setTitle(true, true, false, getString(R.string.app_name));

        } else {
            // Looks up the category by id; if no row matches, the title is left unchanged.
            Category category = SQLite.select().from(Category.class).where(Category_Table.id.eq(catId)).querySingle();
            if (category != null) {
                getMActivity().setTitle(true, true, false, category.getName());
            }
        }
    }

    @OnClick(R.id.btnNext)
    void setBtnNextClick() {
        JSONObject jsonObject = new JSONObject();
        // Child i is read as the view for attributesList.get(i), which matches only while llMain
        // holds exactly one child per attribute in list order, as onActivityCreated adds them.
        for (int i = 0; i < llMain.getChildCount(); i++) {
            View view = llMain.getChildAt(i);
            if (view instanceof TextInputLayout) {
                TextInputLayout textInputLayout = (TextInputLayout) view;
                // The tag holds the same index as the EditText id, so parsing it finds the field
                // inside this layout.
                EditText editText = textInputLayout.findViewById(Integer.parseInt(textInputLayout.getTag().toString()));
                System.out.println(attributesList.get(i).getName() + "==" + editText.getText().toString());
                // A blank field, after trimming, stops the whole submit only when its attribute is
                // required; the first such field gets the alert and the focus.
                if (editText.getText().toString().trim().equalsIgnoreCase("") && !attributesList.get(i).isOptional()) {
                    getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, attributesList.get(i).getName() + " " + getString(R.string.required));
                    editText.requestFocus();
                    return;
                } else {
                    try {
                        // Optional fields are stored even when blank, as an empty string.
                        jsonObject.put(attributesList.get(i).getName(), editText.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("AddAttributesScreen.setBtnNextClick===" + jsonObject);
            } else if (view instanceof Button && !(view instanceof CheckBox)) {
                // A CheckBox is a Button too; it is handled by the branch below.
                Button button = (Button) view;
                // The button text stays empty until an option is picked in the dialog from
                // callApi, so an untouched required choice stops the submit here.
                if (button.getText().toString().trim().equalsIgnoreCase("") && !attributesList.get(i).isOptional()) {
                    getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, attributesList.get(i).getName() + " " + getString(R.string.required));
                    return;
                } else {
                    try {
                        jsonObject.put(attributesList.get(i).getName(), button.getText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                try {
                    // A checkbox always adds true or false, so it never fails the required check.
                    jsonObject.put(attributesList.get(i).getName(), checkBox.isChecked());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("AddAttributesScreen.setBtnNextClick===" + jsonObject);
        // Every visited input adds a key unless the submit stops, so the object is empty only when
        // llMain holds no input views, for example when no attributes were found.
        if (jsonObject.length() == 0) {
            getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.fill_details));
        } else {
            AddImagesScreen addImagesScreen = new AddImagesScreen();
            Bundle bundle = new Bundle();
            bundle.putString("catId", catId);
            bundle.putString("subCatId", subCatId);
            // The answers travel as a JSON string under "jsonObject", next to the two ids.
            bundle.putString("jsonObject", jsonObject.toString());
            addImagesScreen.setArguments(bundle);
            getMActivity().pushFragmentIgnoreCurrent(addImagesScreen, CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog is hidden at the end of this method, after all views are built,
        // whether or not any attributes were found.
        getMActivity().showProgressDialog();
        // in(catId, "") also takes rows with an empty catid or subCatid, so such attributes appear
        // for every category; rows come sorted by sortId and then by name, both ascending.
        attributesList.addAll(SQLite.select().from(Attributes.class).where(Attributes_Table.catid.in(catId, "")).and(Attributes_Table.subCatid.in(subCatId, "")).orderBy(Attributes_Table.sortId, true).orderBy(Attributes_Table.name, true).queryList());
        // Only with at least one attribute are the form and bottom bar shown and the no-data view
        // hidden; otherwise visibility stays as the layout sets it.
        if (attributesList != null && attributesList.size() > 0) {
            rlBottom.setVisibility(View.VISIBLE);
            svData.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            for (int i = 0; i < attributesList.size(); i++) {
                Attributes attributes = attributesList.get(i);
                // Without a type the attribute gets a text field, like an unknown type.
                if (attributes.getType() == null) attributes.setType("");
                if (attributes.getType() != null) {
                    // Types are matched ignoring case; anything unmatched, including the empty
                    // type, falls to the last branch.
                    if (attributes.getType().equalsIgnoreCase("text")) {
                        TextInputLayout textInputLayout = new TextInputLayout(getMActivity());
                        textInputLayout.setHint("");
                        // Adding the view to llMain first gives it LinearLayout params, so the
                        // getLayoutParams cast below gets an object and not null.
                        llMain.addView(textInputLayout);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textInputLayout.getLayoutParams();
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        // Margins are in pixels, so the visible gap changes with screen density.
                        linearParams.topMargin = 25;
                        textInputLayout.setLayoutParams(linearParams);
                        EditText editText = new EditText(getMActivity());
                        // The EditText id and the layout tag are both i; setBtnNextClick uses the
                        // tag to find this field again.
                        editText.setId(i);
                        textInputLayout.setTag(i);
                        editText.setSingleLine(true);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        editText.setHint(attributes.getName());
                        textInputLayout.addView(editText);
                        // The cast relies on TextInputLayout placing the added EditText inside a
                        // FrameLayout.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        editText.setLayoutParams(params);
                    } else if (attributes.getType().equalsIgnoreCase("float")) {
                        TextInputLayout textInputLayout = new TextInputLayout(getMActivity());
                        textInputLayout.setHint("");
                        llMain.addView(textInputLayout);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textInputLayout.getLayoutParams();
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        linearParams.topMargin = 25;
                        textInputLayout.setLayoutParams(linearParams);
                        EditText editText = new EditText(getMActivity());
                        editText.setId(i);
                        textInputLayout.setTag(i);
                        editText.setSingleLine(true);
                        // The decimal flag allows a decimal point; without the signed flag a minus
                        // sign cannot be typed.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        editText.setHint(attributes.getName());
                        textInputLayout.addView(editText);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        editText.setLayoutParams(params);
                    } else if (attributes.getType().equalsIgnoreCase("int")) {
                        TextInputLayout textInputLayout = new TextInputLayout(getMActivity());
                        textInputLayout.setHint("");
                        llMain.addView(textInputLayout);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textInputLayout.getLayoutParams();
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        linearParams.topMargin = 25;
                        textInputLayout.setLayoutParams(linearParams);
                        EditText editText = new EditText(getMActivity());
                        editText.setId(i);
                        textInputLayout.setTag(i);
                        editText.setSingleLine(true);
                        // Digits only: no decimal point and no minus sign.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setHint(attributes.getName());
                        textInputLayout.addView(editText);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        editText.setLayoutParams(params);
                    } else if (attributes.getType().equalsIgnoreCase("Multiselect") || attributes.getType().equalsIgnoreCase("Single select only")) {
                        Button selectButton = new Button(getMActivity());
                        // The hint shows while no option is chosen and is reused as the dialog
                        // title and in the prompt for a missing choice.
                        selectButton.setHint("Select " + attributes.getName());
                        selectButton.setId(i);
                        llMain.addView(selectButton);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) selectButton.getLayoutParams();
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        linearParams.topMargin = 25;
                        selectButton.setTextColor(Color.BLACK);
                        selectButton.setPadding(10, 0, 0, 0);
                        selectButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        selectButton.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                        selectButton.setLayoutParams(linearParams);
                        // pos is final so the listener can capture it; it links the button to its
                        // attribute and to its key in hashMap.
                        final int pos = i;
                        selectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callApi(selectButton, pos);
                            }
                        });
                    } else if (attributes.getType().equalsIgnoreCase("bool")) {
                        CheckBox checkBox = new CheckBox(getMActivity());
                        // The attribute name is the label; the value sent on Next is the checked
                        // state.
                        checkBox.setText(attributes.getName());
                        llMain.addView(checkBox);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        linearParams.topMargin = 25;
                        checkBox.setLayoutParams(linearParams);
                    } else {
                        // Same field as the text branch, used for unknown or empty types.
                        TextInputLayout textInputLayout = new TextInputLayout(getMActivity());
                        textInputLayout.setHint("");
                        llMain.addView(textInputLayout);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textInputLayout.getLayoutParams();
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        linearParams.topMargin = 25;
                        textInputLayout.setLayoutParams(linearParams);
                        EditText editText = new EditText(getMActivity());
                        editText.setId(i);
                        textInputLayout.setTag(i);
                        editText.setSingleLine(true);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        editText.setHint(attributes.getName());
                        textInputLayout.addView(editText);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;// controls width
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;// controls height
                        editText.setLayoutParams(params);
                    }

                }
            }
        }
        getMActivity().hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached option lists, so a new instance of this screen fetches them again on
        // first tap.
        if (hashMap.size() > 0) {
            hashMap.clear();
        }
    }

    // Shows the option list for a select attribute, loading and caching the options on first use
    private void callApi(final Button selectButton, final int pos) {
        // Options already cached: the dialog opens at once without a network call.
        if (hashMap.containsKey(pos)) {
            final String[] arr = hashMap.get(pos);
            int tosel = -1;
            // Pre-selects the option equal to the button text, ignoring case; with duplicate
            // options the last match wins, and -1 leaves nothing checked.
            for (int i = 0; i < arr.length; i++) {
                if (selectButton.getText().toString().equalsIgnoreCase(arr[i])) {
                    tosel = i;
                }
            }
            // The list listener is null, so a tap only moves the check mark; the choice is applied
            // only when Done is pressed.
            new AlertDialog.Builder(getActivity())
                    .setTitle(selectButton.getHint())
                    .setSingleChoiceItems(arr, tosel, null)
                    .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // -1 means no item is checked.
                            int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            // A required attribute with nothing checked gets a prompt and keeps
                            // its old text; an optional one simply keeps its text.
                            if (selectedPosition == -1 && !attributesList.get(pos).isOptional()) {
                                getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.please) + " " + selectButton.getHint());
                            } else if (selectedPosition != -1) {
                                selectButton.setText(arr[selectedPosition]);
                            }
                        }
                    })
                    .show();
        } else {
            // Without a connection only the internet alert is shown and nothing is cached, so the
            // next tap tries again.
            if (InternetConnection.checkConnection(getActivity())) {
                getMActivity().showProgressDialog();
                // Sends the attribute's metadata value; a dialog appears only if the reply is a
                // JSON object with a non-empty array under "content".
                RetrofitCall.getRetrofit().create(ApiInterface.class).multiMetaDataReq(attributesList.get(pos).getMetadata()).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // Any other reply shape opens no dialog and caches nothing; the progress
                        // dialog is still hidden after these checks.
                        if (response.body() != null && response.body() instanceof JsonObject) {
                            JsonObject body = response.body().getAsJsonObject();
                            if (!body.isJsonNull()) {
                                if (body.has("content")) {
                                    if (body.get("content") instanceof JsonArray) {
                                        JsonArray contentArray = body.get("content").getAsJsonArray();
                                        if (!contentArray.isJsonNull() && contentArray.size() > 0) {
                                            final String[] arr = new String[contentArray.size()];
                                            int toSel = -1;
                                            for (int i = 0; i < contentArray.size(); i++) {
                                                // Each element is read with getAsString, which suits
                                                // plain values such as strings or numbers.
                                                arr[i] = contentArray.get(i).getAsString();
                                                if (selectButton.getText().toString().equalsIgnoreCase(arr[i])) {
                                                    toSel = i;
                                                }
                                            }
                                            // Cached before the dialog opens, so later taps on
                                            // this button take the first branch.
                                            hashMap.put(pos, arr);
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle(selectButton.getHint())
                                                    .setSingleChoiceItems(arr, toSel, null)
                                                    .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    })
                                                    .setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                                            if (selectedPosition == -1 && !attributesList.get(pos).isOptional()) {
                                                                getMActivity().showAlertDialogGeneral(getString(R.string.alert), getString(R.string.dialog_ok), null, getString(R.string.please) + " " + selectButton.getHint());
                                                            } else if (selectedPosition != -1) {
                                                                selectButton.setText(arr[selectedPosition]);
                                                            }
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                }
                            }
                        }
                        getMActivity().hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // Hides the progress dialog before checkError handles the failure.
                        getMActivity().hideProgressDialog();
                        getMActivity().checkError(t);
                    }
                });
            } else {
                getMActivity().showInternetAlert();
            }
        }
    }
}
