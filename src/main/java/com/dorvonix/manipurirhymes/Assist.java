/*
 * Inflates a full-screen tip overlay and removes it from the back stack when the user taps the
 * outer root or the gotIt button. MainActivity adds it with addToBackStack and sets
 * MainActivity.isBackStack. Each dismissal clears that flag before popping, so MainActivity's next
 * back press goes to its exit check rather than another pop.
 */
package com.dorvonix.manipurirhymes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Assist extends Fragment implements OnClickListener{

	private View rootView;
	private RelativeLayout rl;
	private RelativeLayout root2;
	private Button gotIt;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.assist_layouts, container, false);
		rl=(RelativeLayout)rootView.findViewById(R.id.root);
		root2=(RelativeLayout)rootView.findViewById(R.id.root2);
		gotIt=(Button)rootView.findViewById(R.id.gotIt);
		

		rl.setOnClickListener(this);
		// root2 has a listener but no case in onClick, so taps inside it are taken by root2 and
		// never reach root's dismiss.
		root2.setOnClickListener(this);
		gotIt.setOnClickListener(this);
		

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
		case R.id.gotIt:
			MainActivity.isBackStack = false;
			getActivity().getSupportFragmentManager().popBackStackImmediate();
			break;
		}
		
	}

}
