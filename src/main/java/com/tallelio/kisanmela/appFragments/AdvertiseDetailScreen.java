/*
 * Shows one advertisement: an image pager, title, subcategory, address, a list of key-value
 * properties, a non-interactive map with a marker, and a button that opens the seller screen or,
 * for the user's own ad, offers deletion. The ad arrives in the arguments either as a serialized
 * object or, after a deep link, as an id only. onActivityCreated fetches the full detail when
 * connected and no seller phone is known, and both sources end in setData, which fills the views.
 * The map (from getMapAsync) and the location (from setData) can arrive in either order, so both
 * paths call addLocationMarker, which acts only once both are set.
 */
package com.tallelio.kisanmela.appFragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appApi.ApiInterface;
import com.tallelio.kisanmela.appApi.RetrofitCall;
import com.tallelio.kisanmela.dto.AdvertisementResponseDto;
import com.tallelio.kisanmela.dto.BaseResponseDto;
import com.tallelio.kisanmela.model.AdvertisementDetail;
import com.tallelio.kisanmela.util.DeepLinkUtil;
import com.tallelio.kisanmela.util.InternetConnection;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class AdvertiseDetailScreen extends BaseFragment {
	/**
	 * Argument keys a caller uses to pass the serialized ad and whether it belongs to the current
	 * user.
	 */
	public static final String EXTRA_ADVERTISEMENT = "extra_ad_detail";
	public static final String EXTRA_MY_AD = "extra_my_ad";

	private static final String[] AD_SHARE_PERMISSION = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Camera zoom used when centring the map on the ad's location.
	 */
	private static final float DEFAULT_MAP_ZOOM_LEVEL = 14;

	@BindView(R.id.viewPager)
	ViewPager viewPager;

	@BindView(R.id.tvCategoty)
	TextView tvCategoty;

	@BindView(R.id.tvSubCategoty)
	TextView tvSubCategoty;

	@BindView(R.id.tvDetails)
	TextView tvDetails;

	@BindView(R.id.btn_owner_details)
	Button btnOwnerDetail;

	@BindView(R.id.indicator)
	CircleIndicator indicator;

	@BindView(R.id.rlPager)
	RelativeLayout rlPager;

	@BindView(R.id.llProperty)
	LinearLayout llProperty;

	@BindView(R.id.adView)
	AdView adView;

	/**
	 * Id of the ad for the share icon and the server fetch, taken from the deep link or from the
	 * passed ad.
	 */
	private String adId;
	/**
	 * Handed by reference to the pager adapter. setData refills this same list in place, so it
	 * must never be reassigned.
	 */
	private List<String> listImages = new ArrayList<>();
	private CustomPagerAdapter mCustomPagerAdapter;
	private AdvertisementDetail advertisement;
	/**
	 * Seller fields are filled only by a successful fetch. They stay null otherwise.
	 */
	private String sellerName;
	private String sellerImage;
	private String sellerPhone;
	private boolean isMyAd;

	/**
	 * Set in onMapReady and cleared in onDestroyView.
	 */
	private GoogleMap googleMap;
	/**
	 * Set in setData only when the ad has both a latitude and a longitude.
	 */
	private LatLng location;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no arguments, adId and advertisement stay null and setData shows nothing.
		Bundle args = getArguments();
		if (args != null) {
			// A deep link carries only the id, so the advertisement stays null until loadDetail
			// returns.
			boolean hasDeepLink = args.getBoolean(DeepLinkUtil.HAS_DEEP_LINK);
			if (hasDeepLink) {
				adId = args.getString(DeepLinkUtil.AD_ID);
			} else {
				advertisement = (AdvertisementDetail) args.getSerializable(EXTRA_ADVERTISEMENT);
				if (advertisement != null)
					adId = advertisement.getId();
			}

			isMyAd = args.getBoolean(EXTRA_MY_AD);
		}
	}

	private void updateButtonNameForMyAd() {
		// isAdded guards getString, which needs the fragment attached to a context.
		if (isMyAd && isAdded())
			btnOwnerDetail.setText(getString(R.string.delete));
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_advertisement_detail, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// The pager takes 40% of the device height. A height of 2000 px gives 800 px. The cast
		// assumes rlPager's parent is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPager.getLayoutParams();
		params.height = (int) (getMActivity().getDevieHeight() * 0.40);
		rlPager.setLayoutParams(params);

		// The adapter starts with the empty list, so the pager shows no pages until setData fills
		// the list.
		mCustomPagerAdapter = new CustomPagerAdapter(getMActivity(), listImages);
		viewPager.setAdapter(mCustomPagerAdapter);

		setTitle();
		updateButtonNameForMyAd();
		adView.loadAd(new AdRequest.Builder().build());

		// onDestroyView clears googleMap, so each newly created view asks its own map fragment for
		// the map again.
		if (googleMap == null) {
			((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map))
					.getMapAsync(new OnMapReadyCallback() {
						@Override
						public void onMapReady(@NonNull GoogleMap googleMap) {
							AdvertiseDetailScreen.this.googleMap = googleMap;
							// With gestures off the map acts as a static preview, and a tap on the
							// map or marker opens navigation.
							googleMap.getUiSettings().setAllGesturesEnabled(false);
							googleMap.getUiSettings().setMapToolbarEnabled(false);
							addLocationMarker();

							googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
								@Override
								public void onMapClick(LatLng latLng) {
									navigateToLocation();
								}
							});

							googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
								@Override
								public boolean onMarkerClick(Marker marker) {
									navigateToLocation();
									// Returning false lets the map's default marker behaviour run
									// as well.
									return false;
								}
							});
						}
					});
		}
	}

	private void addLocationMarker() {
		if (googleMap != null && location != null) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_MAP_ZOOM_LEVEL));
			MarkerOptions options = new MarkerOptions();
			options.position(location);
			googleMap.addMarker(options);
		}
	}

	private void navigateToLocation() {
		//navigate to mentioned location
		if(location==null){return;}

		// Locale.ENGLISH keeps a dot as the decimal separator. Latitude 12.5, longitude 77.25 and
		// address "Pune" give "daddr=12.500000,77.250000 (Pune)".
		String geoUri = "http://maps.google.com/maps?daddr=%f,%f (%s)";
		String geoUriIntended = String.format(Locale.ENGLISH,
				geoUri, location.latitude, location.longitude, tvDetails.getText().toString());

		// Tries the named Maps activity first. If starting it throws, the same URL goes to
		// whatever app handles it, and a second failure is only printed.
		try {
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUriIntended));
			myIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			getMActivity().startActivity(myIntent);
		} catch (Exception e) {
			try {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUriIntended));
				getMActivity().startActivity(myIntent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The map belongs to this view's map fragment; a new view asks its own map fragment again.
		googleMap = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Restores the title bar and the share icon when a screen pushed over this one is popped.
		if (!hidden) {
			setTitle();
		}
	}

	/**
	 * The host activity sets its title bar and shows the share icon for adId. This runs on view
	 * creation and whenever the screen is shown again.
	 */
	void setTitle() {
		getMActivity().setTitle(true, true, false);
		getMActivity().showShareIcon(adId);
	}

	void loadDetail(String id) {
		getMActivity().showProgressDialog();
		retrofit2.Call<JsonElement> request = RetrofitCall.getRetrofit().create(ApiInterface.class).advertiseDetail(id);
		request.enqueue(new retrofit2.Callback<JsonElement>() {
			@Override
			public void onResponse(@NonNull retrofit2.Call<JsonElement> call,
								   @NonNull retrofit2.Response<JsonElement> response) {

				getMActivity().hideProgressDialog();
				if (response.isSuccessful()) {
					JsonElement jsonElement = response.body();
					if (jsonElement != null) {
						try {
							JsonObject jsonObject = jsonElement.getAsJsonObject();
							// Yields null when the body has no "user" key, and the seller fields
							// then stay as they were.
							JsonObject userObject = jsonObject.getAsJsonObject("user");
							if (userObject != null) {
								sellerName = getMActivity().checkIfNull("displayName",  userObject);
								sellerImage = getMActivity().checkIfNull("profileImageURL",  userObject);
								sellerPhone = getMActivity().checkIfNull("phoneNumber",  userObject);
							}

							AdvertisementResponseDto.Advertisement ad = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
									.create().fromJson(jsonElement.toString(), AdvertisementResponseDto.Advertisement.class);

							if(ad!=null){
								advertisement = new AdvertisementDetail(ad);
								setData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(@NonNull retrofit2.Call<JsonElement> call, @NonNull Throwable t) {
				// A network failure only hides the progress dialog. No message is shown.
				getMActivity().hideProgressDialog();
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Offline, no fetch is made, but setData below still shows any ad passed in the arguments.
		if(InternetConnection.checkConnection(getMActivity())){
			if(TextUtils.isEmpty(sellerPhone))
				loadDetail(adId);
		}else{
			getMActivity().showInternetAlert();
		}
		// Runs at once with the argument ad. A later fetch calls setData again with the server
		// copy.
		setData();
	}

	@SuppressWarnings("ConstantConditions")
	void setData() {
		// A null ad, as after a deep link before the fetch returns, leaves every view untouched.
		if (advertisement != null) {
			tvCategoty.setText(advertisement.getTitle());
			tvSubCategoty.setText(advertisement.getSubcategoryTitle());
			if (!TextUtils.isEmpty(advertisement.getAddress()))
				tvDetails.setText(advertisement.getAddress());

			String lat = advertisement.getLat();
			String lng = advertisement.getLng();
			if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
				location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
				addLocationMarker();
			}

			//inflate all the properties under 'properties' JsonObject
			try {
				// Existing rows are removed first, because setData can run twice (arguments, then
				// server) and would otherwise duplicate them.
				llProperty.removeAllViews();
				JsonObject properties = advertisement.getProperties();
				LayoutInflater inflater = (LayoutInflater) getMActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Each entry becomes one row, so {"Breed":"Jersey"} shows "Breed: " and "Jersey".
				// A non-primitive value makes getAsString throw, which ends the loop in the catch
				// and keeps the rows added so far.
				for (Map.Entry<String, JsonElement> entry : properties.entrySet()) {
					String key = entry.getKey();
					View view = inflater.inflate(R.layout.row_advertise_property, null);
					TextView tvProperty = view.findViewById(R.id.tvProperty);
					TextView tvValue = view.findViewById(R.id.tvValue);
					tvProperty.setText(key + ": ");
					tvValue.setText(properties.has(key) ? properties.get(key).getAsString() : "");
					llProperty.addView(view);
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}

			try {
				// The list is refilled in place because the adapter holds this same list. The
				// indicator is re-attached so its dot count matches the new page count.
				listImages.clear();
				listImages.addAll(advertisement.getPictures());
				mCustomPagerAdapter.notifyDataSetChanged();
				indicator.setViewPager(viewPager);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For the user's own ad, asks for confirmation in a dialog that can't be cancelled, and only
	 * "yes" deletes. Otherwise opens the seller screen with the seller fields, which are null if
	 * no fetch succeeded.
	 */
	@OnClick(R.id.btn_owner_details)
	public void showSellerDetails() {

		if(isMyAd){
			AlertDialog.Builder builder = new AlertDialog.Builder(getMActivity());
			builder.setTitle(getString(R.string.delete));
			builder.setMessage(getString(R.string.delete_ad));

			builder.setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteThisAd();
				}
			});

			builder.setNegativeButton(getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.setCancelable(false);
			builder.show();
		}else{
			SellerDetailScreen screen = SellerDetailScreen.getInstance(sellerName, sellerImage, sellerPhone);
			getMActivity().pushFragmentIgnoreCurrent(screen, CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
		}
	}

	/**
	 * Deletes by the ad's id and shows the progress dialog until either callback runs.
	 */
	private void deleteThisAd() {
		if(advertisement == null)
			return;

		getMActivity().showProgressDialog();
		RetrofitCall.getRetrofit().create(ApiInterface.class).deleteMyAd(advertisement.getId())
				.enqueue(new retrofit2.Callback<BaseResponseDto>() {
					@Override
					public void onResponse(@NonNull retrofit2.Call<BaseResponseDto> call, @NonNull retrofit2.Response<BaseResponseDto> response) {
						getMActivity().hideProgressDialog();
						// An error status means the server kept the ad.
						if (!response.isSuccessful()) {
							showAlertDialog(getString(R.string.unable_to_delete_ad));
							return;
						}
						// After the user dismisses the success dialog, the back stack is cleared
						// and the category screen pushed, so Back can't return to the deleted ad.
						getMActivity().showAlertDialog(getString(R.string.ad_deleted), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getMActivity().clearBackStack();
								getMActivity().pushFragmentIgnoreCurrent(new MainCategoryScreen(),
										CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
							}
						});
					}

					@Override
					public void onFailure(@NonNull retrofit2.Call<BaseResponseDto> call, @NonNull Throwable t) {
						t.printStackTrace();

						getMActivity().hideProgressDialog();
						// Failure shows the same message as an error status.
						showAlertDialog(getString(R.string.unable_to_delete_ad));
					}
				});
	}

	/**
	 * Pages one image per URL in the shared list. A tap on a page opens the full-screen image
	 * pager.
	 */
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		List<String> listImages = new ArrayList<>();
		LayoutInflater mLayoutInflater;

		CustomPagerAdapter(Context context, List<String> listImages) {
			mContext = context;
			this.listImages = listImages;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listImages.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// instantiateItem returns the page view itself as the key, so a page matches its key
			// by identity.
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
			View itemView = mLayoutInflater.inflate(R.layout.row_image_advert_details, container, false);
			ImageView imageView = itemView.findViewById(R.id.imageView);
			// An empty URL leaves the page's image blank rather than calling Glide.
			if (listImages.size() > position && !TextUtils.isEmpty(listImages.get(position)))
				Glide.with(container.getContext()).load(listImages.get(position)).into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AdvertiseImagePagerScreen imagePagerScreen = new AdvertiseImagePagerScreen();
					Bundle bundle = new Bundle();
					// The full-screen pager gets the ad's picture list, the same source setData
					// copied into listImages.
					bundle.putStringArrayList(AdvertiseImagePagerScreen.EXTRA_IMAGE_LIST,
							advertisement.getPictures());
					imagePagerScreen.setArguments(bundle);
					// Added over this screen (not a replace), so Back returns to the screens below
					// as they were.
					getMActivity().pushFragmentIgnoreCurrent(imagePagerScreen,
							CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);
				}
			});
			// PagerAdapter needs the page added to the container before it is returned.
			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// The root of row_image_advert_details must be a LinearLayout, or this cast throws.
			container.removeView((LinearLayout) object);
		}
	}

}
