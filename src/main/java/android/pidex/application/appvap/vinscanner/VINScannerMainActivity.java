/*
 * Screen where a VIN is typed or scanned, contact details are entered and photos are attached,
 * then vehicle details may be fetched and everything is mailed. onCreate picks a host activity,
 * binds views in initViews and restores state kept in static fields of this class and
 * ScannerUtils. Child screens report back through onActivityResult by request code: 500 is a scan,
 * 100 a camera capture, 4 a picked image and 300 the email chooser. The prompts and buttons
 * delegate to the small listener classes, which call back into openCamera, sendEmail or a new
 * VinLookupTask.
 */
package android.pidex.application.appvap.vinscanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Deprecation warnings are suppressed for older APIs used below, such as FILL_PARENT,
 * getAllNetworkInfo, Gallery.LayoutParams, setButton and getDrawable.
 */
@SuppressWarnings("deprecation")
public class VINScannerMainActivity extends Activity implements View.OnClickListener 
{
	Button backButton;
	TextView screenTitle;
	TextView bottomText;	
	EditText vinNumberInput;
	EditText nameInput;
	EditText phoneInput;
	EditText emailInput;	
	TextView vinNumberText;
	TextView nameText;
	TextView emailText;
	TextView phoneText;
	TextView photoText;
	Button submitButton;
	/**
	 * Owner for dialogs and some startActivityForResult calls: the parent when embedded in another
	 * activity, otherwise this activity; onCreate sets it before initViews runs.
	 */
	Activity hostActivity;
	Context context;
	View mainLayout;	
	/**
	 * Holds the message from the most recent failed validateForm check.
	 */
	private String errorMessage = "";
	
	final String logTag = "VINScannerMain";
	
	/**
	 * Fetched again on every isNetworkConnected call.
	 */
	ConnectivityManager connectivityManager;
		
	ImageButton scanButton;
	Button addImageButton;
	
	/** gallery image */
    public ArrayList<Bitmap> thumbnails;
	/** display metrics */
	DisplayMetrics displayMetrics;
	/** Gallery folder name*/
	public static String galleryFolder = "Vin Gallary";
	/** used to store image uri to capture image using camera */
	public static Uri photoUri;
	
	/**
	 * Attachment list sent as EXTRA_STREAM. Being static it outlives the activity; onCreate
	 * replaces it unless ScannerUtils.keepImages is set, and clearForm empties it after a send.
	 */
	public static ArrayList<Uri> imageUris = new ArrayList<Uri>();
	
	/**
	 * Set in initViews; createThumbnailView uses them to choose the thumbnail size.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	LinearLayout galleryLayout;
	
	TextView makeText;
	TextView modelText;
	TextView yearText;
	TextView transmissionText;
	TextView engineText;
	TextView vehicleTypeText;
	TextView vehicleSizeText;
	TextView vehicleStyleText;
	TextView marketText;
	
	/**
	 * Copied from the first lookup record and its first category by showVinDetails.
	 */
	String makeName;
	String modelName;
	String year;
	String transmission;
	String engineType;
	String vehicleType;
	String vehicleSize;
	String vehicleStyle;
	String marketName;
	
	String lookupVin;
	
	LinearLayout detailsLayout;
	
	/**
	 * The image chooser from showImageChooser; CameraOptionListener dismisses it after starting
	 * the camera.
	 */
	Dialog imageDialog;
	
	/**
	 * Shared by confirmSend and confirmLookup, so each call replaces the previous builder and
	 * dialog.
	 */
	AlertDialog.Builder dialogBuilder;
	AlertDialog alertDialog;
	
	public static final boolean isValidEmail(CharSequence target) {
	    if (target == null)  {
	        return false;
	    } else {
	        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	
	PackageManager packageManager;

	/**
	 * Needs setContentView done and hostActivity and backButton set, because it passes
	 * hostActivity to LayoutHelper and wires backButton.
	 */
	private void initViews()
	{		
		mainLayout = findViewById(R.id.mainLayoutView);
		
		LayoutHelper.setupLayout(hostActivity, mainLayout);		
		detailsLayout = (LinearLayout) findViewById(R.id.lnrVINDetails);
		
		
		backButton.setOnClickListener(this);	
		
		// A view keeps a single click listener, so this one replaces the handler set just above;
		// both finish the activity.
		backButton.setOnClickListener(new FinishClickListener(this));	
		
		screenTitle = (TextView) findViewById(R.id.screenTitle);	
		bottomText = (TextView) findViewById(R.id.tvBottom);		
		// Lets the bottom text scroll inside its own bounds.
		bottomText.setMovementMethod(new ScrollingMovementMethod());		
		vinNumberText = (TextView) findViewById(R.id.tvVinNumber);		
		nameText = (TextView) findViewById(R.id.tvName);		
		emailText = (TextView) findViewById(R.id.tvEmail);		
		phoneText = (TextView) findViewById(R.id.tvPhoneNo);		
		photoText = (TextView) findViewById(R.id.tvPhoto);		
		vinNumberInput = (EditText) findViewById(R.id.edtVinNumber);
		nameInput = (EditText) findViewById(R.id.edtName);
		phoneInput = (EditText) findViewById(R.id.edtPhoneNumber);
		emailInput = (EditText) findViewById(R.id.edtEmail);		
		context = this;		
		submitButton = (Button) findViewById(R.id.btnSubmit);		
		scanButton = (ImageButton) findViewById(R.id.btnScan);		
		addImageButton = (Button) findViewById(R.id.btnAddImage);
		
		scanButton.setOnClickListener(this);		
		submitButton.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
		
		// A new empty list for each instance, while the static imageUris may still hold URIs from
		// before.
		thumbnails = new ArrayList<Bitmap>();
		galleryLayout = (LinearLayout) findViewById(R.id.mygallery);
		// get screen height and width
		displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		Log.e("width", String.valueOf(screenWidth));
		screenHeight = displayMetrics.heightPixels;
		Log.e("height", String.valueOf(screenHeight));	
		
		packageManager = context.getPackageManager();
		
		makeText = (TextView) findViewById(R.id.txtMakeName);
		
		modelText = (TextView) findViewById(R.id.txtmodelName);
		yearText = (TextView) findViewById(R.id.txtYear);
		transmissionText = (TextView) findViewById(R.id.txtTransmission);
		engineText = (TextView) findViewById(R.id.txtEnginetype);
		vehicleTypeText = (TextView) findViewById(R.id.txtVehicleType);
		vehicleSizeText = (TextView) findViewById(R.id.txtVehicleSize);
		vehicleStyleText = (TextView) findViewById(R.id.txtVehicleStyle);
		marketText = (TextView) findViewById(R.id.txtMarket);		
	}
	
	/**
	 * Only the first matching source is restored, checked in this order: a pending picked image,
	 * then a camera photo, then a VIN held in ScannerUtils.scannedVin.
	 */
	private void restoreState()
	{
		if(hasPendingImage())
		{
			// The URI is added to the attachments before decoding. If the query or decode then
			// fails, it is only logged and the attachment stays without a thumbnail.
			imageUris.add(ScannerUtils.imageUri);
			
			try
			{
				// The MediaStore DATA column gives the file path behind the content URI, which
				// BitmapFactory.decodeFile needs.
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
			
				Cursor cursor = getContentResolver().query(ScannerUtils.imageUri, filePathColumn, null, null, null);
				cursor.moveToFirst();		

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String filePath = cursor.getString(columnIndex);			
		        cursor.close();
	        
		        Bitmap photo = BitmapFactory.decodeFile(filePath);
	        
		        // Scaled to 170x170 whatever its aspect ratio, then always turned 90 degrees
		        // without checking EXIF orientation.
		        photo = Bitmap.createScaledBitmap(photo, 170, 170, true);
	        
		        Matrix matrix = new Matrix();
				matrix.postRotate(90);
				photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),photo.getHeight(), matrix, true);
	        
		        thumbnails.add(photo);
		        View imageHolder = createThumbnailView(photo);

				galleryLayout.addView(imageHolder);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(hasPhotoUri())
		{
			// Reached when a camera URI survived in the static photoUri, so the photo is attached
			// on this new instance.
			addCapturedImage();
		}
		else if(hasScannedVin())
		{
			// ScannerUtils.scannedVin holds the VIN scanned last. confirmLookup
			// empties it so this branch runs only once.
			vinNumberInput.setText(ScannerUtils.scannedVin);
			confirmLookup();
		}
		else if(ScannerUtils.lookupDone)
		{
		}
	}
	
	/**
	 * Runs after the email chooser returns: empties the inputs and attachments, and hides the
	 * details so a later sendEmail leaves them out.
	 */
	private void clearForm()
	{
		vinNumberInput.setText("");
		nameInput.setText("");
		phoneInput.setText("");
		emailInput.setText("");
		
		imageUris.clear();
		galleryLayout.removeAllViews();
		
		detailsLayout.setVisibility(View.GONE);		
	}
	
	/**
	 * Checks run in order and stop at the first failure, showing one alert. Example: with the name
	 * and phone both blank, only the name message appears and false is returned.
	 */
	private boolean validateForm()
	{
		boolean valid = false;
		if (vinNumberInput.getText().toString().trim().length() == 0) {
			errorMessage = getResources().getString(R.string.str_Vin_Number_Should_Not_Be_Blank);
			showAlert(errorMessage);
		} else if (nameInput.getText().toString().trim().length() == 0) {
			errorMessage = getResources().getString(R.string.str_Please_Enter_User_Name);
			showAlert(errorMessage);
		} else if (phoneInput.getText().toString().trim().length() == 0) {
			errorMessage = getResources().getString(R.string.str_Please_Enter_Phone_Number);
			showAlert(errorMessage);
		}else if (emailInput.getText().toString().trim().length() == 0) {
			errorMessage = getResources().getString(R.string.str_Please_Enter_Email_Address);
			showAlert(errorMessage);
		}
		else if (!isValidEmail(emailInput.getText())) {
			errorMessage = getResources().getString(R.string.str_Please_Enter_Valid_Email_Address);
			showAlert(errorMessage);
		} else
			valid = true;
		
		return valid;
	}
	
	/**
	 * True as soon as any reported network is CONNECTED; a null manager or info array gives false.
	 */
	final boolean isNetworkConnected() {

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info[];

		if (connectivityManager != null) {

			info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {

					Log.i("Class", info[i].getState().toString());

					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) 
	{
		
		switch (view.getId()) 
		{
		
			case R.id.btnBack:
				finish();
				break;
				
			case R.id.btnScan:
				// The scanner answers with request code 500; if starting it from this activity
				// throws, the host activity starts it instead.
				try {
					Intent scanIntent = new Intent(hostActivity,CameraTransparentActivity.class);
					startActivityForResult(scanIntent, 500);
				} catch (Exception e) {
					Intent scanIntent = new Intent(hostActivity,CameraTransparentActivity.class);
					hostActivity.startActivityForResult(scanIntent, 500);
				}
				break;
				
			case R.id.btnAddImage: 
				showImageChooser();
				break;
				
			case R.id.btnSubmit:
				if(validateForm()) {
					confirmSend();
				}				
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Built on hostActivity so it can show while this activity is embedded; a null or blank
	 * message is replaced by a fallback text.
	 */
	private void showAlert(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(hostActivity).create();
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		if (message != null && message.trim().length() > 0)
			alertDialog.setMessage(message);
		else
			alertDialog.setMessage("Something went wrong");
		alertDialog.setButton("OK", new OkClickListener(this));
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}
	
	/**
	 * Returns a File object only; nothing is written to disk. Only type 1 yields a file, named
	 * "IMG_" + yyyyMMdd_HHmmss + ".jpg" in the gallery folder under public Pictures; any other
	 * type, or a folder that can't be made, gives null.
	 */
	private File createMediaFile(int type) {
		File file = null;
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), galleryFolder);

		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
			// The name has one-second resolution, so calls within the same second produce the same
			// path.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			if (type == 1)
				file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" +timeStamp + ".jpg");
		} else
			Log.d(galleryFolder, "Oops! Failed create " + galleryFolder + " directory");
		return file;
	}
	
	/**
	 * The null check and the stored URI come from two separate createImageUri calls; within one
	 * second both give the same timestamped path. The capture starts from the host activity with
	 * request code 100.
	 */
	final void openCamera() 
	{
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(createImageUri(1)!=null){
			photoUri = createImageUri(1);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			hostActivity.startActivityForResult(camera, 100);
		}
		else {
			showAlert("Device not support camera.");
		}
	}
	
	public Uri createImageUri(int type)
	{
		File file = createMediaFile(type);
		Uri uri = null;
		if (file != null) {
			// Calls createMediaFile a second time and builds the URI from that result, not from
			// file.
			uri = Uri.fromFile(createMediaFile(type));
		}
		return uri;
	}
	
	/**
	 * Needs photoUri set. The URI is attached even if decoding fails; photoUri is cleared so
	 * restoreState does not attach it a second time.
	 */
	private void addCapturedImage()
	{		
		Log.e("fileUri.getPath()", photoUri.getPath());
		imageUris.add(photoUri);
		
		Bitmap photo = decodeRotatedBitmap(photoUri.getPath());
		View imageHolder = createThumbnailView(photo);

		galleryLayout.addView(imageHolder);
		thumbnails.add(photo);		
		photoUri = null;
	}
	
	/**
	 * A null path or any exception yields null.
	 */
	public Bitmap decodeRotatedBitmap(String fileUri)
	{
	Bitmap bitmap = null;
	
	try
	{
		if (fileUri == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int width = options.outWidth;
		int height = options.outHeight;
		
		int inSampleSize = 8;
		
		while((width / 2 >= 70 && height / 2 >= 70)){	
			width /= 2;
			height /= 2;
			inSampleSize = inSampleSize + 1;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		bitmap = BitmapFactory.decodeFile(fileUri, options);
		
		ExifInterface ei = new ExifInterface(fileUri);
		int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
		Log.e("orientation","" + orientation);
		Matrix matrix = new Matrix();
		
		// Only the 90, 180 and 270 tags rotate; any other orientation value leaves the bitmap as
		// decoded.
		switch(orientation)
		{
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.postRotate(90);
				Log.e("in orientation", ""+ orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.postRotate(180);
				Log.e("in orientation", "" + orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.postRotate(270);
				Log.e("in orientation", "" + orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				break;
		}

	}
	catch(Exception ex)
	{
		bitmap = null;
	}
	return bitmap;
	}

	/**
	 * The wrapper is 220x220 px when the screen is at least 600 wide and 1024 tall, otherwise
	 * 120x120; for example 720x1280 gets 220 and 480x800 gets 120. The image is center-cropped
	 * with 5 px margins.
	 */
	View createThumbnailView(Bitmap bitmap)
	{
		LinearLayout main = new LinearLayout(getApplicationContext());		
		ImageView thumbnailImage = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		params.setMargins(5, 5, 5, 5);
		
		if(screenHeight >= 1024 && screenWidth >= 600)
		{
			thumbnailImage.setLayoutParams(new Gallery.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			main.setLayoutParams(new ViewGroup.LayoutParams(220, 220));	
		}
		else
		{
			thumbnailImage.setLayoutParams(new Gallery.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			main.setLayoutParams(new ViewGroup.LayoutParams(120, 120));
		}
				
		thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		thumbnailImage.setImageBitmap(bitmap);
		
		main.addView(thumbnailImage, params);
		
		return main;
	}
	
	/**
	 * Only logs the thumbnail count for either orientation; no view is rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration confChange)
	{
		super.onConfigurationChanged(confChange);
		
		if(confChange.orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			Log.e("StoreImages.size()", String.valueOf(thumbnails.size()));
		}
		else if(confChange.orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			Log.e("StoreImages.size()", String.valueOf(thumbnails.size()));
		}
	}
	
	public void sendEmail()
	{
		String vinNumberEmail = vinNumberInput.getText().toString().trim();
		String emailIDEmail = emailInput.getText().toString().trim();		
		String nameEmail = nameInput.getText().toString().trim();
		String phoneNoEmail = phoneInput.getText().toString().trim();		
		
		String contentVIN = "VIN Number : " + vinNumberEmail + "\nName : " + nameEmail + "\nPhone Number : " + phoneNoEmail + "\nEmail : " + emailIDEmail; 
		
		
		// Vehicle details go into the body only while the details panel is visible, which
		// showVinDetails sets and clearForm undoes.
		if(detailsLayout.getVisibility() == View.VISIBLE)
		{
			String makeNameEmail =  makeText.getText().toString().trim();
			String modelNameEmail = modelText.getText().toString().trim();
			String yearEmail = yearText.getText().toString().trim();
			String transmissionTypeEmail = transmissionText.getText().toString().trim();
			String engineTypeEmail = engineText.getText().toString().trim();
			String vehicleTypeEmail = vehicleTypeText.getText().toString().trim();
			String vehicleSizeEmail = vehicleSizeText.getText().toString().trim();
			String vehicleStyleEmail = vehicleStyleText.getText().toString().trim();
			String marketEmail = marketText.getText().toString().trim();
			
			contentVIN = contentVIN + "\n" + "Make Name : " + makeNameEmail + "\n" + "Model Name : " + modelNameEmail + "\n" + "Year : " + yearEmail + "\n" + "Transmission Type : " + transmissionTypeEmail + "\n" + "Engine Type : " + engineTypeEmail + "\n" + "Vehicle Type : " + vehicleTypeEmail + "\n" + "Vehicle Size : " + vehicleSizeEmail + "\n" + "Vehicle Style : " + vehicleStyleEmail + "\n" + "Market : " + marketEmail;
		}
				
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		// An empty recipient array, so the user picks the address in the mail app.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { });
		emailIntent.setType("plain/text/image/jpg");
		// Overrides the ACTION_SEND given to the constructor, so the whole imageUris list can be
		// attached; an empty list sends the text alone.
		emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT , "VIN Details");
		emailIntent.putExtra(Intent.EXTRA_TEXT, contentVIN);
		// Code 300 makes onActivityResult clear the form and open the thank-you screen, whatever
		// the chooser's result.
		startActivityForResult(Intent.createChooser(emailIntent, "Send Email"),300);
	}
	
	/**
	 * onClick calls it only after validateForm passes.
	 */
	public void confirmSend()
	{
		dialogBuilder = new AlertDialog.Builder(hostActivity);
		dialogBuilder.setTitle("VINScanner App");
		dialogBuilder.setMessage("Do you want to mail this?");		
		dialogBuilder.setPositiveButton("Yes", new SendEmailClickListener(this));
		dialogBuilder.setNegativeButton("No", new CancelSendListener(this)); 
		alertDialog = dialogBuilder.create();
		alertDialog.show();
	}
	
	public void confirmLookup()
	{
		// Cleared first so that restoreState's scanned-VIN branch does not prompt again on the
		// next create.
		ScannerUtils.scannedVin = "";
		dialogBuilder = new AlertDialog.Builder(hostActivity);
		dialogBuilder.setTitle("Vin Scanner");
		dialogBuilder.setMessage("Do you want more information for this VIN Number?");		
		dialogBuilder.setPositiveButton("OK", new LookupClickListener(this));
		dialogBuilder.setNegativeButton("Cancel", new CancelLookupListener(this)); 
		alertDialog = dialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Requires at least one lookup record with at least one category, since element 0 of each list
	 * is read directly; otherwise get(0) throws.
	 */
	public void showVinDetails()
	{		
		detailsLayout.setVisibility(View.VISIBLE);
		
		makeName =  VinDataHolder.getVinDataList().get(0).getMakeName();
		modelName = VinDataHolder.getVinDataList().get(0).getModelName();
		year = VinDataHolder.getVinDataList().get(0).getYear();
		transmission = VinDataHolder.getVinDataList().get(0).getTransmissionType();
		engineType = VinDataHolder.getVinDataList().get(0).getEngineType();
		vehicleType = VinDataHolder.getVinDataList().get(0).getCategories().get(0).getType();
		vehicleSize = VinDataHolder.getVinDataList().get(0).getCategories().get(0).getSize();
		vehicleStyle = VinDataHolder.getVinDataList().get(0).getCategories().get(0).getStyle();
		marketName = VinDataHolder.getVinDataList().get(0).getCategories().get(0).getMarket();
		
		makeText.setText(makeName);
		modelText.setText(modelName);
		yearText.setText(year);
		transmissionText.setText(transmission);
		engineText.setText(engineType);
		vehicleTypeText.setText(vehicleType);
		vehicleSizeText.setText(vehicleSize);
		vehicleStyleText.setText(vehicleStyle);
		marketText.setText(marketName);		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vin_scanner_main);		
		backButton = (Button) findViewById(R.id.btnBack);		
		// When embedded, dialogs go to the parent; inside AppMainTabActivity the back button is
		// hidden.
		if (getParent() != null) {
			hostActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		} else
			hostActivity = this;

		// Any application_type other than "tabview" gives the back button the home drawable.
		if (!getResources().getString(R.string.application_type).equals("tabview"))
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		// Dropping the pending image and attachments here, before restoreState, keeps earlier
		// images out of the new form unless keepImages asks to keep them.
		if (!ScannerUtils.keepImages) {
			ScannerUtils.imageUri = null;
			imageUris = new ArrayList<Uri>();
		}
		initViews();
		restoreState();
	}
	
	/**
	 * Rows: camera goes to CameraOptionListener, gallery to TransparentLaunchListener and cancel
	 * to DialogDismissListener.
	 */
	private void showImageChooser()
	{
		imageDialog = new Dialog(hostActivity);
		imageDialog.setContentView(R.layout.custom_dialog);
		imageDialog.setTitle("Select Image");		
		TextView cameraText = (TextView) imageDialog.findViewById(R.id.tvCamera);
		cameraText.setOnClickListener(new CameraOptionListener(this));		
		TextView galleryText = (TextView) imageDialog.findViewById(R.id.tvGallery);
		galleryText.setOnClickListener(new TransparentLaunchListener(this));		
		TextView cancelText = (TextView) imageDialog.findViewById(R.id.tvCancel);
		cancelText.setOnClickListener(new DialogDismissListener(this));
		imageDialog.show();
	}
	
	private boolean hasScannedVin()
	{
		if (ScannerUtils.scannedVin != null && ScannerUtils.scannedVin.length() > 0)
			return true;
		return false;
	}
	
	private boolean hasPhotoUri()
	{
		if (photoUri != null && photoUri.toString().length() > 0)
			return true;
		return false;
	}
	
	/**
	 * Also resets a non-null URI whose text is empty to null, so later checks only need a null
	 * test.
	 */
	private boolean hasPendingImage()
	{		
		if (ScannerUtils.imageUri != null && ScannerUtils.imageUri.toString().length() > 0)
			return true;
		else
			ScannerUtils.imageUri = null;
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any exception in the handling below, such as null intent data on a scan or a null
		// cursor, is only printed.
		try 
		{	
			if(requestCode == 500)
			{
				if (resultCode == Activity.RESULT_OK)
				{					
					String scanResultCode = data.getStringExtra("scanned_code");					
					Log.d("VinScanner","Scanned vin: "+ scanResultCode);		
					// The "" + prefix turns a missing extra into the text "null" in the field
					// instead of throwing.
					vinNumberInput.setText(""+scanResultCode);
					confirmLookup();
				}
			}
			
			else if(requestCode == 300)
			{
				// Clears the form before opening the thank-you screen, so coming back shows an
				// empty form.
				clearForm();
				startActivity(new Intent(this, ThankYouActivity.class));
			}
		
			else if (requestCode == 100)
			{
				if (resultCode == RESULT_OK)
				{
					addCapturedImage();
				} else if (resultCode == RESULT_CANCELED) {
					Toast.makeText(getApplicationContext(),"User cancelled image capture",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),"Sorry! Failed to capture image",Toast.LENGTH_SHORT).show();
				}
				// Cleared for every result code, so restoreState never attaches a capture that was
				// cancelled or failed.
				photoUri = null;
			}

			else if (requestCode == 4) {
				if (resultCode == RESULT_OK) {
					Uri selectedImageUri = null;
					// With no returned intent, the URI held in ScannerUtils.imageUri is used as
					// the picked image.
					if(data == null) {
						data = new Intent().setData(ScannerUtils.imageUri);
					}
					selectedImageUri = data.getData();
					imageUris.add(selectedImageUri);
					
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(selectedImageUri,filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
			        cursor.close();
			        
			        Bitmap photo = BitmapFactory.decodeFile(filePath);
			        
			        // Same thumbnail steps as restoreState: 170x170 scale, then a fixed 90-degree
			        // turn.
			        photo = Bitmap.createScaledBitmap(photo, 170, 170, true);
			        
			        Matrix matrix = new Matrix();
					matrix.postRotate(90);
					photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),photo.getHeight(), matrix, true);
			        
			        thumbnails.add(photo);
			        View imageHolder = createThumbnailView(photo);
		
					galleryLayout.addView(imageHolder);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
