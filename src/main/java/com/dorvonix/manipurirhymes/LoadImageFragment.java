/*
 * Shows the saved profile picture in a popup over MainActivity, with a button that opens the
 * gallery picker. The pick comes back to MainActivity.onActivityResult. That method writes the
 * image into the static proPic here as well as into its own view, then saves PRO_PIC_PATH and
 * PRO_PIC_FLAG, which onCreateView reads next time. Tapping the outer root clears
 * MainActivity.isBackStack and pops the fragment.
 */
package com.dorvonix.manipurirhymes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class LoadImageFragment extends Fragment implements OnClickListener{

	private View rootView;
	private RelativeLayout rl;
	private RelativeLayout root2;
	/**
	 * Static so MainActivity.onActivityResult can reach the shown popup's view; each onCreateView
	 * replaces it with the new view.
	 */
	public static ImageView proPic;
	private Button proPicChange;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.load_image_layouts, container, false);
		rl=(RelativeLayout)rootView.findViewById(R.id.root);
		root2=(RelativeLayout)rootView.findViewById(R.id.root2);
		proPic=(ImageView)rootView.findViewById(R.id.profilePic);
		proPicChange=(Button)rootView.findViewById(R.id.change_proPic);
		// With PRO_PIC_FLAG false the layout's own image stays; with it true but the file gone,
		// the default picture is shown.
		if(MainApplication.getinstance().
				getSharedPrefs().getBoolean(MainApplication.PRO_PIC_FLAG, false))
		{
			File f=new File(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null));
			 if(f.exists()){
				 try{
		 			BitmapFactory.Options o = new BitmapFactory.Options();
		 			// The first pass only reads width and height, with no pixels, to choose the
		 			// sample size.
		 			o.inJustDecodeBounds = true;
		 		BitmapFactory.decodeFile(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null), o);
		 			final int REQUIRED_SIZE = 150;
		 			int scale = 1;
		 			// Doubles scale while both sides, divided by twice the scale, are still at
		 			// least 150. For 1200x900, scale 1 gives 600x450 and scale 2 gives 300x225, so
		 			// both pass. Scale 4 gives 150x112, which fails, so the image decodes at 4 to
		 			// about 300x225.
		 			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
		 					&& o.outHeight / scale / 2 >= REQUIRED_SIZE)
		 				scale *= 2;
		 			BitmapFactory.Options o2 = new BitmapFactory.Options();
		 			o2.inSampleSize = scale;
		 			proPic.setImageBitmap(	BitmapFactory.decodeFile(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.PRO_PIC_PATH, null), o2));
		 			Log.e("try out of mem", "option");
		 		}catch(OutOfMemoryError e){
		 		// On OutOfMemoryError it repeats the same bounds read and sampled decode once; an
		 		// error in this retry propagates out of onCreateView.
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
		proPicChange.setTypeface(MainApplication.getinstance().getKGCorneroftheSkyFont());

		rl.setOnClickListener(this);
		// root2 falls to default in onClick, so taps inside the panel do nothing instead of
		// reaching root's dismiss.
		root2.setOnClickListener(this);
		proPicChange.setOnClickListener(this);
		

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.root:
			MainActivity.isBackStack = false;
			getActivity().getSupportFragmentManager().popBackStackImmediate();
			break;
		case R.id.change_proPic:
			Intent dp=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Started on the activity, not the fragment, so the result arrives in
			// MainActivity.onActivityResult under RESULT_LOAD_IMAGE.
			getActivity().startActivityForResult(dp,MainActivity.RESULT_LOAD_IMAGE);
			break;
			default:
				break;
		}
		
	}

}
