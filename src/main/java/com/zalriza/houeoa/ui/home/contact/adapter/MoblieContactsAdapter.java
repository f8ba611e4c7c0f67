/*
 * Fills a ListView with phone contacts held as ContactsInfo, showing each row's name and number
 * and an alphabet header only on the first row of each letter group. setListItem stores a shallow
 * copy of the caller's list and asks the list to redraw. getView then builds or reuses a row for
 * each position and rebinds it. It calls getPositionForSelection to decide whether the row shows a
 * header, and it sets a click that returns the tapped contact to the hosting Activity as its
 * result and closes that Activity.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoblieContactsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ContactsInfo> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Row views cached by position; entries are never removed, so a position keeps the same view
     * object for the adapter's lifetime and is only rebound on later getView calls.
     */
    private Map<Integer, View> mapView = new HashMap<>();

    public  MoblieContactsAdapter(Context context){
        mContext = context;
        mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setListItem(ArrayList<ContactsInfo> list){
        if(list != null){
            // clone gives a new ArrayList holding the same elements, so later adds or removes on
            // the caller's list do not reach this adapter; a null argument keeps the previous data
            // but still triggers a redraw.
            mList = (ArrayList<ContactsInfo>) list.clone();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mList!= null){
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ContactsInfo contactsInfo = mList.get(position);
        if(mapView.get(position)==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.contacts_list_item, null);
            holder.contacts_info = (LinearLayout) convertView.
                    findViewById(R.id.contacts_info);
            holder.name_text_view = (TextView) convertView
                    .findViewById(R.id.name_text_view);
            holder.alphabet_text = (TextView) convertView
                    .findViewById(R.id.alphabet_text_view);
            holder.moble_text_view = (TextView) convertView.
                    findViewById(R.id.moble_text_view);
            convertView.setTag(holder);
            mapView.put(position,convertView);
        }
        else{
            convertView = mapView.get(position);
            holder = (ViewHolder)convertView.getTag();
        }
        //显示的字母
        ContactsInfo contacts = mList.get(position);
        // Header rule: row 3 shows a header only when getPositionForSelection returns 3 for its
        // initial, meaning no earlier row matched; rows 4 and 5 with the same initial then hide
        // theirs.
        int flag = contacts.getPinyin().charAt(0);//字母
        if (position == getPositionForSelection(flag)) {
            holder.alphabet_text.setVisibility(View.VISIBLE);
            holder.alphabet_text.setText(contacts.getPinyin());
        } else {
            holder.alphabet_text.setVisibility(View.GONE);
        }
        holder.moble_text_view.setText(mList.get(position).getMoblie());
        holder.name_text_view.setText(mList.get(position).getNameContacts());
        holder.contacts_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity for the casts below; the selected contact travels
                // back under the "contactsInfo" extra with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("contactsInfo",contactsInfo);
                ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                ((Activity)mContext).finish();
            }
        });
        return convertView;
    }

    /**
     * Linear scan from index 0 that returns the first row whose pinyin, upper-cased, starts with
     * the given char code, or -1 when none matches, as with an empty list; it runs once per bound
     * row.
     */
    public int getPositionForSelection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getPinyin().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        public TextView alphabet_text;
        public TextView name_text_view;
        public TextView moble_text_view;
        public LinearLayout contacts_info;
    }
}
