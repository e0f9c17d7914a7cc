/*
 * Handles requests arriving from native code. Each public method takes a JSONObject and either
 * touches storage, opens a link, shows a dialog or shows ads, replying through AndroidNDKHelper
 * where native code needs an answer. The constructor prepares an external folder that savePhoto
 * later writes into. loadAdMob builds the banner and reports its pixel height back once, after the
 * first ad loads.
 */
package net.ixmedor.PrincessSalon;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever {
	ImageView adCrossButtonAdMob;
	LinearLayout adLayout;
	AdView adMobAdView;
	Handler delayHandler;
	
	/**
	 * Scratch value written by getY on every call.
	 */
	float y;
	JSONObject myObj;
	PrincessSalon context;
	int height =0;
	/**
	 * Set after the first ad load so the banner height is reported to native code only once.
	 */
	boolean loaded = false;
	private String toastString;
	private String folderPath;
	private boolean isSdCardAvailable;
	
	/**
	 * The mount state is checked once here, so later mounts or unmounts are not seen by savePhoto.
	 * folderPath is set only when storage is mounted, and savePhoto uses it only in that same
	 * case.
	 */
	public NDKReciever(PrincessSalon mainActivityRef) {
		context = mainActivityRef;
		isSdCardAvailable = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (isSdCardAvailable) {

			folderPath = "/mnt/sdcard" + "/" + AppsConsts.PROJECT_NAME;
			Log.d("Paths", "Folder Path: " + folderPath);
			File folder = new File(folderPath);
			folder.mkdirs();
		}
	}
	
	/**
	 * Re-encodes the PNG in the app's private files directory as a JPEG at quality 90 and replaces
	 * any previous copy in the external folder. Exceptions, including those from a source image
	 * that fails to decode, are printed and swallowed.
	 */
	public void savePhoto(JSONObject prms) {
		

		if (isSdCardAvailable) {
			String FILE_PATH = "/data/data/" + context.getPackageName()
					+ "/files" + "/GalleryImageName.png";
			Log.d("Paths", "File Path1: " + FILE_PATH);
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);

			String fname = "GalleryImageName" + ".jpg";
			File file = new File(folderPath, fname);
			// Deleted first so the new image fully replaces the old one.
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(file);
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			toastString = "SD Card not found.";
			showToast();
		}
		
	}

	private void showToast() {
		Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets the same private PNG as the device wallpaper. Only IOException is caught.
	 */
	public void setWallpaper(JSONObject prms) {
		WallpaperManager wallpaperManager = WallpaperManager
				.getInstance(context);

		try {
			String FILE_PATH = "/data/data/" + context.getPackageName()
					+ "/files" + "/GalleryImageName.png";
			Log.d("Paths", "File Path2: " + FILE_PATH);
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
			wallpaperManager.setBitmap(imageBitmap);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

    /**
     * Opens the string stored under BUNDLE_ID with an ACTION_VIEW intent, so whatever app handles
     * that URI takes over.
     */
    public void loadMoreApp(JSONObject prms) {
        Log.e("Adsssssssss1", "Adsssssssss1");

        String params = null;
        Log.e("Adsssssssss2", "Adsssssssss2");
        try
        {
            params = prms.getString(AppsConsts.BUNDLE_ID);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        Log.e("Adsssssssss3", "Adsssssssss3");
        Uri uri = Uri.parse(params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
        Log.e("Adsssssssss4", "Adsssssssss4");
    }
    public void loadPolicy(JSONObject objParams) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/privacy/" ));
        context.startActivity(browserIntent);
    }
    /**
     * Adds a smart banner to the top of the activity in a new LinearLayout, together with a close
     * button. new Handler() binds to the calling thread's looper, so this must run on a thread
     * that has one. Each call adds another layout and AdView.
     */
    public void loadAdMob() {
        try
        {
            Log.e("AdMob", "Inside Admob");
            adLayout = new LinearLayout(context);

            delayHandler = new Handler();

            // getY(90) scales 90 units of a 960-high design to the screen: on a 1920-pixel
            // display, 90/960*100 = 9.375, then 9.375/100*1920 = 180.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    context.getWindowManager().getDefaultDisplay().getWidth(),
                    ((context.getWindowManager().getDefaultDisplay()).getHeight() - (context.getWindowManager().getDefaultDisplay()).getHeight()) - ((int) getY(90)));

            adCrossButtonAdMob = new ImageView(context);

            adCrossButtonAdMob.setVisibility(ImageView.INVISIBLE);
            // Hiding the banner brings it back after 30 seconds
            adCrossButtonAdMob.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    adCrossButtonAdMob.setVisibility(ImageView.INVISIBLE);
                    adLayout.setVisibility(LinearLayout.INVISIBLE);

                    final Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            adCrossButtonAdMob.setVisibility(ImageView.VISIBLE);
                            adLayout.setVisibility(LinearLayout.VISIBLE);
                        }
                    };
                    // Every click posts another 30000 ms restore, so repeated clicks queue several
                    // restores.
                    delayHandler.postDelayed(run, 30000);
                }
            });

            // Layout Parameters
            adParams.gravity = Gravity.TOP;
            adMobAdView = new AdView(context);
            adMobAdView.setAdSize(AdSize.SMART_BANNER);
            adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);

            adCrossButtonAdMob.setVisibility(ImageView.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                    AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
            adMobAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // Height is read after loading, when the AdView has real dimensions. Later
                    // refreshes update it but do not send it again.
                    height = adMobAdView.getHeight();
                    Log.e("ADebugTag", "Value: " + Integer.toString(height));
                    if (loaded == false) {
                        loaded = true;
                        sendBannerStatus();
                    }
                }

            });
            adMobAdView.loadAd(adRequest);
            adLayout.addView(adMobAdView);

            adLayout.addView(adCrossButtonAdMob);
            context.addContentView(adLayout,adParams);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the last banner height to native code as a decimal string under BUNDLE_ID, through the
     * "returnFromBanner" method.
     */
    public void sendBannerStatus(){
        Log.e("this thing", "calls CPP");

        sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));
    }
    /**
     * Maps a coordinate on a 960-unit design height to pixels on the current display.
     */
    public float getY(float value) {
        y = (value / 960) * 100;

        return ((y / 100) * context.getWindowManager().getDefaultDisplay().getHeight());
    }
    /**
     * Asks the player to confirm a replay. Only "Yes" notifies native code, through
     * "restartAlertCallBack" with null parameters. "No" and cancelling just close the dialog.
     */
    public void restartAlert(JSONObject prms) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Replay");
        builder.setMessage("Are you sure? You want to replay");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AndroidNDKHelper.SendMessageWithParameters("restartAlertCallBack",null);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Wraps one string under BUNDLE_ID in a fresh JSONObject and passes it to the native method
     * named by methodName.
     */
    public static void sendInAppMsgToCpp(String methodName, String paramsToCpp)
    {
        //Create JSONObject here
        JSONObject params = new JSONObject();
        try
        {
            params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        AndroidNDKHelper.SendMessageWithParameters(methodName, params);
    }
    public void loadAdMobBanner(JSONObject objParams) {
        loadAdMob();

    }

	public void loadAdMobInterstitial(JSONObject objParams)
	{
		context.AdMobInterstitial();
	}

    /**
     * Expects BUNDLE_ID to hold LOAD_ADMOB or LOAD_ADMOB_INTER, matched ignoring case. Any other
     * value does nothing.
     */
    public void showAD(JSONObject objParams) {
        String params = null;
        try
        {
            params = objParams.getString(AppsConsts.BUNDLE_ID);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        if(AppsConsts.ENABLE_LOG)
            Log.d(AppsConsts.PROJECT_NAME, "showADCalled--:" + params);
        if (params.equalsIgnoreCase(AppsConsts.LOAD_ADMOB))
        {
            Log.e("Adsssssssss", "Adsssssssss");
            loadAdMob();


        } else if(params.equalsIgnoreCase(AppsConsts.LOAD_ADMOB_INTER))
        {
			context.AdMobInterstitial();
        }
    }
    /**
     * Returns true when any network reported by ConnectivityManager is in the CONNECTED state. It
     * returns false when the service or its list is null.
     */
    public static boolean isConnectingToInternet(Context _context) {
    	ConnectivityManager connectivity = (ConnectivityManager) _context
    			.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (connectivity != null) {
    		NetworkInfo[] info = connectivity.getAllNetworkInfo();
    		if (info != null)
    			for (int i = 0; i < info.length; i++)
    				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
    					return true;
    				}
    	}
    	return false;
    }
}
