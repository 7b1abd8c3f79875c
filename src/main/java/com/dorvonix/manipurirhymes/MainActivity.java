/*
 * Runs the home screen: it asks for a user name when none is saved and shows the saved name and
 * profile picture. Taps go to the rhyme selector, the info screen, or fragments placed in
 * fragHolder. Each fragment it adds to the back stack sets the static isBackStack, which
 * onBackPressed checks to pop one fragment instead of running its double-press exit. A profile
 * picture pick starts in LoadImageFragment and ends in onActivityResult, which first offers the
 * result to the billing helper, then decodes the file into both profile views and saves its path.
 * Background music is paused, resumed and stopped through MainApplication across the lifecycle.
 */
package com.dorvonix.manipurirhymes;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvonix.manipurirhymes.util.IabHelper;
import com.dorvonix.manipurirhymes.util.IabResult;

import java.io.File;

public class MainActivity extends AppCompatActivity implements
		OnClickListener,OnTouchListener {
	private ImageView vol_one, iv_sangai, setting,btn_info;
	public static ImageView proPic,title;
	public static TextView name;
	/**
	 * True while a fragment added here sits on the back stack; fragments clear it when they pop
	 * themselves, and onBackPressed reads it to choose between popping and exiting.
	 */
	public static Boolean isBackStack = false;
	/**
	 * Time in ms of the last back press that reached the exit check; 0 means none yet.
	 */
	private long back_pressed = 0;
	/**
	 * Shared by all three touch buttons: each ACTION_DOWN overwrites it, and the MOVE and UP
	 * events that follow read it.
	 */
	private Rect rect;
	private float touchX, touchY;
	Dialog dialog;
	/**
	 * Request code for the gallery pick started from LoadImageFragment and matched in
	 * onActivityResult.
	 */
	public static int RESULT_LOAD_IMAGE=1;
	private String picturePath;
	IabHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 String base64EncodedPublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY";
		 mHelper = new IabHelper(this, base64EncodedPublicKey);
		 // Setup finishes asynchronously; its result is only logged and changes nothing else here.
		 mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		    public void onIabSetupFinished(IabResult result) {
		    	 if (!result.isSuccess()) {
			             Log.d("IAB", "Problem setting up In-app Billing: " + result);
			        }
		    	 
		    	 Log.d("##IAB", result.getMessage());
		    	 Log.d("IAB", "Iab setup finished");
		    }
		});
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_main);

		vol_one = (ImageView) findViewById(R.id.play_button);
		iv_sangai = (ImageView) findViewById(R.id.iv_sangai);
		title=(ImageView)findViewById(R.id.title);
		setting = (ImageView) findViewById(R.id.setting);
		btn_info=(ImageView)findViewById(R.id.btn_info);
		proPic=(ImageView)findViewById(R.id.profilePic);
		name=(TextView)findViewById(R.id.UserName);
		
		title.setOnClickListener(this);
		setting.setOnTouchListener(this);
		iv_sangai.setOnClickListener(this);
		btn_info.setOnTouchListener(this);
		vol_one.setOnTouchListener(this);
		proPic.setOnClickListener(this);
		
		// An empty stored name opens the entry dialog; otherwise the saved name shows, and USER is
		// only the getString default.
		if(MainApplication.getinstance().getSharedPrefs()
				.getString(MainApplication.USER_NAME, "").equals(""))
			showNameDialog();
		else
		{
			name.setText(MainApplication.getinstance().getSharedPrefs()
					.getString(MainApplication.USER_NAME, "USER"));
		}
		
		// Swaps the title image only when RHYMES_TEXT is exactly man; any other value keeps the
		// layout's title.
		if(MainApplication.getinstance().getSharedPrefs()
				.getString(MainApplication.RHYMES_TEXT, "").equals("man"))
		{
			title.setImageResource(R.drawable.tittle_mm);
		}
		// Same load as LoadImageFragment: a bounds-only read picks a power-of-two sample that
		// keeps both sides at least 150 px, then a sampled decode follows; a missing file falls
		// back to the default picture.
		if(MainApplication.getinstance().
				getSharedPrefs().getBoolean(MainApplication.PRO_PIC_FLAG, false))
		{
			File f=new File(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null));
			 if(f.exists()){
				 try{
		 			BitmapFactory.Options o = new BitmapFactory.Options();
		 			o.inJustDecodeBounds = true;
		 		BitmapFactory.decodeFile(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null), o);
		 			final int REQUIRED_SIZE = 150;
		 			int scale = 1;
		 			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
		 					&& o.outHeight / scale / 2 >= REQUIRED_SIZE)
		 				scale *= 2;
		 			BitmapFactory.Options o2 = new BitmapFactory.Options();
		 			o2.inSampleSize = scale;
		 			proPic.setImageBitmap(	BitmapFactory.decodeFile(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null), o2));
		 			Log.e("try out of mem", "option");
		 		}catch(OutOfMemoryError e){
		 		BitmapFactory.Options o = new BitmapFactory.Options();
		 			o.inJustDecodeBounds = true;
		 		BitmapFactory.decodeFile(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null), o);
		 			final int REQUIRED_SIZE = 150;
		 			int scale = 1;
		 			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
		 					&& o.outHeight / scale / 2 >= REQUIRED_SIZE)
		 				scale *= 2;
		 			BitmapFactory.Options o2 = new BitmapFactory.Options();
		 			o2.inSampleSize = scale;
		 			proPic.setImageBitmap(	BitmapFactory.decodeFile(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null), o2));
		 			Log.e("catch out of mem", "option");
		 			
		 		}
			 }
			 else
			 {
				proPic.setImageResource(R.drawable.defaut_pic); 
			 }
		}	
		// The tip overlay shows once, while the ASSIST preference is still true.
		if (MainApplication.getinstance().getSharedPrefs().getBoolean(MainApplication.ASSIST, false)) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragHolder, new Assist())
					.addToBackStack(null).commit();
			// Set so the first back press removes the overlay rather than counting toward exit.
			isBackStack = true;
			MainApplication.getinstance().getSharedprefEditor().putBoolean(MainApplication.ASSIST, false).commit();
		}
	}

	/**
	 * Each button saves its bounds on DOWN. On MOVE it shows the pressed look only while inside
	 * those bounds. Its action runs only if the release point on UP, in the parent's coordinates like
	 * the Rect, is inside it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int action = ev.getAction();
		switch (v.getId()) {
		case R.id.play_button:
			// ACTION_MASK strips the pointer-index bits before the action code is compared.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				MainApplication.getinstance().buttonActionDownAnimation(
						vol_one);
				// ev.getX and getY are relative to the view, so MOVE and UP add getLeft and getTop
				// to compare with this Rect. A button at left 100, top 200 touched at local
				// (30,40) gives (130,240).
				rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
						v.getBottom());
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = v.getLeft() + ev.getX();
				touchY = v.getTop() + ev.getY();
				if (!rect.contains((int) touchX, (int) touchY)) {
					MainApplication.getinstance().buttonActionUpAnimation(
							vol_one);
	
				}
				else {
					MainApplication.getinstance().buttonActionDownAnimation(
							vol_one);
				}
				break;
			case MotionEvent.ACTION_UP:
				touchX = v.getLeft() + ev.getX();
				touchY = v.getTop() + ev.getY();
				MainApplication.getinstance().buttonActionUpAnimation(
						vol_one);
	
				if (rect.contains((int) touchX, (int) touchY)) {
					Intent i = new Intent(this, Selector.class);
	
					startActivity(i);
				}
	
				break;
	
			}
			break;
		case R.id.setting:
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				MainApplication.getinstance().buttonActionDownAnimation(
						setting);
				rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
						v.getBottom());
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = v.getLeft() + ev.getX();
				touchY = v.getTop() + ev.getY();
				if (!rect.contains((int) touchX, (int) touchY)) {
					MainApplication.getinstance().buttonActionUpAnimation(
							setting);
	
				} else {
					MainApplication.getinstance().buttonActionDownAnimation(
							setting);
				}
				break;
			case MotionEvent.ACTION_UP:
				touchX = v.getLeft() + ev.getX();
				touchY = v.getTop() + ev.getY();
				MainApplication.getinstance().buttonActionUpAnimation(
						setting);
	
				if (rect.contains((int) touchX, (int) touchY)) {
					Fragment fragment = new Settings();
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.fragHolder, fragment)
							.addToBackStack(null).commit();
					isBackStack = true;
				}
				break;
	
			}
			break;
		case R.id.btn_info:
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				MainApplication.getinstance().buttonActionDownAnimation(btn_info);
				rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
						v.getBottom());
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = v.getLeft() + ev.getX();
				touchY = v.getTop() + ev.getY();
				if (!rect.contains((int) touchX, (int) touchY)) {
					MainApplication.getinstance().buttonActionUpAnimation(btn_info);

				} else {
					MainApplication.getinstance().buttonActionDownAnimation(btn_info);
				}
				break;
			case MotionEvent.ACTION_UP:
				touchX = v.getLeft() + ev.getX();
				touchY = v.getTop() + ev.getY();
				MainApplication.getinstance().buttonActionUpAnimation(btn_info);

				if (rect.contains((int) touchX, (int) touchY)) {
					Intent i = new Intent(this, AppInfo.class);
					startActivity(i);
				}

				break;

			}
			break;
		}
		// Returning true consumes ACTION_DOWN, which this view needs in order to receive the MOVE
		// and UP events that follow.
		return true;
	}
	/**
	 * Opens a titleless name dialog after stopping background music. Its OK button goes to this
	 * activity's onClick under R.id.ok_button, and the dialog is kept in a field so onClick can
	 * read its EditText.
	 */
	public void showNameDialog()
	{
		dialog = new Dialog(this);
		MainApplication.getinstance().stopBgMusic();
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.user_name_entry_dialog);

		Button dialogButton = (Button) dialog
				.findViewById(R.id.ok_button);
		dialogButton.setOnClickListener(this);
		dialog.show();
	
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.title:
			YoYo.with(Techniques.Tada)
            .duration(3000)
            .playOn(title);
			MainApplication.getinstance().playSoundEffect("moon.mp3", 0);
			
			break;
		case R.id.iv_sangai:
			YoYo.with(Techniques.SlideInLeft)
            .duration(3000)
            .playOn(iv_sangai);
			
			break;
		case R.id.profilePic:
			// Opens the picture popup and marks the back stack so back closes it.
			Fragment fragment = new LoadImageFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragHolder, fragment).addToBackStack(null)
					.commit();
			isBackStack = true;

			break;
		case R.id.ok_button:
			
			EditText et=(EditText)dialog.findViewById(R.id.etNameEntryField);
			
			// The name is trimmed before checking, so only 4 to 12 characters pass. For example, '
			// abc  ' becomes abc, which is 3 long, so it is refused with a toast and the dialog
			// stays open.
			String nameEntry=et.getText().toString().trim();
			if(nameEntry.length()>=4&&nameEntry.length()<=12&&!nameEntry.equals(""))
			{
			// commit writes the name synchronously before the label updates and the dialog closes.
			SharedPreferences.Editor ed= MainApplication.getinstance().getSharedprefEditor();
			ed.putString(MainApplication.USER_NAME, nameEntry);
			ed.commit();
			name.setText(nameEntry);
			dialog.dismiss();
			}else
			{
				Toast.makeText(getApplicationContext(), "Name should "+"Be Between 4-12 character", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The billing helper sees every result first; only when it returns false is the result treated
	 * as a possible gallery pick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("###", "onActivityResult("+requestCode+","+resultCode+","+data);
		// Pass on the activity result to the helper for handling
	    if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled by billing, so handle it ourselves
	    	
	        super.onActivityResult(requestCode, resultCode, data);
	        // A cancelled pick, where resultCode is not RESULT_OK, or missing data changes
	        // nothing.
	        if(requestCode==RESULT_LOAD_IMAGE&&resultCode==RESULT_OK&&data!=null)
	        {
	        	Uri selectedImage = data.getData();
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };

	            // Gets the picked image's file path from the DATA column of the first row. A
	            // provider that gives no cursor, row, column or path leaves the saved picture as it is.
	            Cursor cursor = getContentResolver().query(selectedImage,
	                    filePathColumn, null, null, null);
	            if (cursor == null) return;
	            boolean hasRow = cursor.moveToFirst();

	             int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	              picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
	            cursor.close();
	            if (picturePath == null) return;
	            
	            // Decodes with the same sample-size rule as onCreate, calling decodeFile once for
	            // each profile view so each gets its own bitmap.
	            try{
	    			BitmapFactory.Options o = new BitmapFactory.Options();
	    			o.inJustDecodeBounds = true;
	    		BitmapFactory.decodeFile(picturePath, o);
	    			final int REQUIRED_SIZE = 150;
	    			int scale = 1;
	    			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
	    					&& o.outHeight / scale / 2 >= REQUIRED_SIZE)
	    				scale *= 2;
	    			BitmapFactory.Options o2 = new BitmapFactory.Options();
	    			o2.inSampleSize = scale;
	    		MainActivity.proPic.setImageBitmap(BitmapFactory.decodeFile(picturePath, o2));
	    		// LoadImageFragment.proPic must already hold a view, which it does when the pick
	    		// started from that popup.
	    		LoadImageFragment.proPic.setImageBitmap(BitmapFactory.decodeFile(picturePath, o2));
	    			Log.e("try 123123 of mem", "option");
	    		}catch(OutOfMemoryError e){
	    			Log.e("catch 3423423 of mem", "option");
	    		BitmapFactory.Options o = new BitmapFactory.Options();
	    			o.inJustDecodeBounds = true;
	    		BitmapFactory.decodeFile(picturePath, o);
	    			final int REQUIRED_SIZE = 10;
	    			int scale = 1;
	    			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
	    					&& o.outHeight / scale / 2 >= REQUIRED_SIZE)
	    				scale *= 2;
	    			BitmapFactory.Options o2 = new BitmapFactory.Options();
	    			o2.inSampleSize = scale;
	    		MainActivity.proPic.setImageBitmap(BitmapFactory.decodeFile(picturePath, o2));
	    		LoadImageFragment.proPic.setImageBitmap(BitmapFactory.decodeFile(picturePath, o2));
	    			
	    		}
	            // Path and flag are saved after display, so the next onCreate of this activity or
	            // the popup reloads the same file.
	            SharedPreferences.Editor ed= MainApplication.getinstance().getSharedprefEditor();
	            ed.putString(MainApplication.PRO_PIC_PATH, picturePath);
	            ed.putBoolean(MainApplication.PRO_PIC_FLAG, true);
	            ed.commit();
	            Log.e("Picture PATH", picturePath);
	        }
	        
	    }
	    else {
	        	Log.d("#####", "onActivityResult handled by IABUtil.");
	        }
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// One press pops one fragment and clears the flag.
		if (isBackStack) {
			getSupportFragmentManager().popBackStackImmediate();
			isBackStack = false;
		} else {
			// Exit needs two presses within 2000 ms. A press at 10000 sets back_pressed, and a
			// second at 11500 exits because 12000 > 11500. A press at 12500 instead only shows the
			// toast again and restarts the window.
			if (back_pressed + 2000 > System.currentTimeMillis())
				super.onBackPressed();
			else
				Toast.makeText(getBaseContext(), "Press again to exit!",
						Toast.LENGTH_SHORT).show();
			back_pressed = System.currentTimeMillis();
		}
	}
	
	@Override
	protected void onPause() {
		// Music pauses whenever the activity leaves the foreground, including when Selector or
		// AppInfo opens.
		MainApplication.getinstance().pauseBgMusic();
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		// Resumes only when SOUND_FLAG is on, which is the default.
		if(MainApplication.getinstance().getSharedPrefs().getBoolean(MainApplication.SOUND_FLAG, true))
		{
			MainApplication.getinstance().resumeBgMusic();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		MainApplication.getinstance().stopBgMusic();
		MainApplication.bgMusicIsPause = false; 
		// The billing helper's service connection goes with the activity.
		mHelper.dispose();
		super.onDestroy();
	}
}
