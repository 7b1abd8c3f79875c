/*
 * Minimal rhyme page that only inflates its layout and reports AMAMBA_AHING as previous and null
 * as next, so going forward from here leaves the series. It wires no listeners, onClick handles no
 * ids and onDestroyView does nothing, while onResumeView still resumes the shared rhyme sound.
 */
package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvonix.manipurirhymes.MainApplication;
import com.dorvonix.manipurirhymes.R;

public class ThaThaThabungton extends AbstractVolumeOne implements
		android.view.View.OnClickListener {

	final Handler handler = new Handler();

	boolean isRhymePlaying = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		return inflater.inflate(R.layout.tha_tha_thabungton,
				container, false);
	}

	@Override
	public String getNext() {
		return null;
	}

	@Override
	public String getPrevious() {
		return AMAMBA_AHING;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onDestroyView() {

	}

	@Override
	public void onResumeView() {
		Log.e("Onresume FRAGMENT", "On Resume");
		MainApplication.getinstance().resumeRhymeSound();

	}

}
