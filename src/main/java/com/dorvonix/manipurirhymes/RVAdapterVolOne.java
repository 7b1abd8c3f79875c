/*
 * Binds a list of HomeObject entries to volume_one_menu_item rows, each showing an icon and a
 * coloured title. The RHYMES_TEXT preference ("eng" when missing) is read twice. When a holder is
 * built it decides which of the two title views is visible, and on each bind it decides which of
 * them gets the text and colour.
 */
package com.dorvonix.manipurirhymes;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class RVAdapterVolOne extends RecyclerView.Adapter<RVAdapterVolOne.PersonViewHolder> {

    /**
     * Kept as passed. getItemCount and every bind read from this same list.
     */
    List<HomeObject> selectionMenu;


    RVAdapterVolOne(List<HomeObject> selectionMenu) {
        this.selectionMenu = selectionMenu;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.volume_one_menu_item, viewGroup, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder personViewHolder, int i) {
        // menuPic is used as a drawable resource id.
        personViewHolder.activity_icon.setImageResource(selectionMenu.get(i).menuPic);
        // Only one of the two titles is filled. The other keeps whatever text it held before.
        if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT,"eng").equals("eng")) {
            personViewHolder.eng_title.setText(selectionMenu.get(i).title);
            // color must be a string that Color.parseColor accepts, such as "#FF8800". Any other
            // value throws while binding.
            personViewHolder.eng_title.setTextColor(Color.parseColor(selectionMenu.get(i).color));
        }else {
            personViewHolder.man_title.setText(selectionMenu.get(i).title);
            personViewHolder.man_title.setTextColor(Color.parseColor(selectionMenu.get(i).color));
        }
    }

    @Override
    public int getItemCount() {
        return selectionMenu.size();
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView activity_icon;
        TextView eng_title,man_title;




        PersonViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout)itemView.findViewById(R.id.rl_vol_one);
            activity_icon=(ImageView)itemView.findViewById(R.id.activity_icon);
            eng_title =(TextView)itemView.findViewById(R.id.title_eng);
            man_title =(TextView)itemView.findViewById(R.id.title_man);

            // Visibility is set once, when the holder is built, from the preference value at that
            // moment.
            if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT,"eng").equals("eng")) {

                man_title.setVisibility(View.GONE);
                eng_title.setVisibility(View.VISIBLE);

            }else {
                man_title.setVisibility(View.VISIBLE);
                eng_title.setVisibility(View.GONE);
            }


        }

    }
}
