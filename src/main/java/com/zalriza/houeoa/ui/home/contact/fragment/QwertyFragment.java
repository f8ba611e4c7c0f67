/*
 * Shows the phone contact list under a header whose search button opens QwertySearchActivity and
 * whose back button defers to the activity. Loading and filtering run through
 * ContactsHelper.getInstance, which this fragment registers with as the load listener.
 * ContactsOperationView draws the list and reports taps back through the OnContactsOperationView
 * callbacks. initView starts the load and shows a loading state, and the success callback clears
 * the search filter, shows the list and feeds the loaded contacts to ContactsIndexHelper.
 * Selections are added to and removed from the helper as the view reports them, and onDestroy
 * resets both the filter and the selection.
 */
package com.zalriza.houeoa.ui.home.contact.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.contact.activity.QwertySearchActivity;
import com.zalriza.houeoa.ui.home.contact.helper.ContactsHelper;
import com.zalriza.houeoa.ui.home.contact.helper.ContactsIndexHelper;
import com.zalriza.houeoa.ui.home.contact.model.Contacts;
import com.zalriza.houeoa.ui.home.contact.util.ShareUtil;
import com.zalriza.houeoa.ui.home.contact.view.ContactsOperationView;

import java.util.ArrayList;
import java.util.List;

public class QwertyFragment extends BaseFragment implements ContactsHelper.OnContactsLoad, ContactsOperationView.OnContactsOperationView {
    private static final String TAG = "QwertySearchFragment";

    private View headerBackView;

    private TextView headerTitle;
    private TextView headerRightText;
    private ImageView headerRightImg;
    private View headerRightView;
    /**
     * Application context passed to every ContactsHelper call; set in initData.
     */
    private Context mcontext;

    private ContactsOperationView mContactsOperationView;

    /**
     * True until the first onResume, which then skips refreshing the contacts list
     */
    private boolean mFirstRefreshView = true;

    @Override
    public void onResume() {
        // The first resume after initData only clears the flag, since initView has just started a
        // load; each later resume, such as on return from the search screen, refreshes the list.
        if (!isFirstRefreshView()) {
            mContactsOperationView.refreshContactsLv();
        } else {
            setFirstRefreshView(false);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clear the qwerty search filter condition
        ContactsHelper.getInstance(mcontext).qwertySearch(null, true);
        //Remember to clean the selected contacts
        List<Contacts> selectedContactsList = new ArrayList<Contacts>();
        // The selected values are copied into a list only to log each one before the selection is
        // cleared.
        selectedContactsList.addAll(ContactsHelper.getInstance(mcontext).getSelectedContacts().values());
        Log.i(TAG, "onDestroy() selectedContactsList.size()=" + selectedContactsList.size());
        for (Contacts contacts : selectedContactsList) {
            Log.i(TAG, "onDestroy() name=[" + contacts.getName() + "] phoneNumber=[" + contacts.getPhoneNumber() + "]");
        }
        // The view's selection is cleared first and then the helper's, so neither keeps contacts
        // picked on this screen.
        mContactsOperationView.clearSelectedContacts();
        ContactsHelper.getInstance(mcontext).clearSelectedContacts();

        super.onDestroy();
    }

    @Override
    protected void initData() {
        // initView reads mcontext, so it depends on this method having run before it.
        mcontext = getActivity().getApplicationContext();
        setContext(getActivity());
        ContactsHelper.getInstance(mcontext).setOnContactsLoad(this);
        // Flagged as changed before initView calls startLoadContacts.
        ContactsHelper.getInstance(mcontext).setContactsChanged(true);
        setFirstRefreshView(true);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_qwerty, container, false);

        headerRightText = (TextView) view.findViewById(R.id.header_right_text);
        headerRightText.setVisibility(View.GONE);

        headerRightImg = (ImageView) view.findViewById(R.id.header_right_img);
        headerRightImg.setImageResource(R.drawable.search_btn);
        headerRightImg.setVisibility(View.VISIBLE);

        headerRightView = view.findViewById(R.id.header_right_layout);
        headerRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), QwertySearchActivity.class));
            }
        });
        headerRightView.setVisibility(View.VISIBLE);

        headerBackView = view.findViewById(R.id.header_left_layout);
        headerBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setText("手机通讯录");

        mContactsOperationView = (ContactsOperationView) view.findViewById(R.id.contacts_operation_layout);
        mContactsOperationView.setOnContactsOperationView(this);

        // The loading state is shown only when startLoadContacts returns true; otherwise the view
        // keeps whatever state it had.
        if (true == ContactsHelper.getInstance(mcontext).startLoadContacts()) {
            mContactsOperationView.contactsLoading();
        }

        return view;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onContactsLoadSuccess() {
        // The filter is reset to null before the view shows the result, and only after that are
        // the base contacts passed to ContactsIndexHelper.
        ContactsHelper.getInstance(mcontext).qwertySearch(null, true);

        mContactsOperationView.contactsLoadSuccess();

        ContactsIndexHelper.getInstance().praseContacts(ContactsHelper.getInstance(mcontext).getBaseContacts());
    }

    @Override
    public void onContactsLoadFailed() {
        mContactsOperationView.contactsLoadFailed();
    }

    @Override
    public void onListItemClick(Contacts contacts, int position) {
        // The tapped contact and position are not used; a tap only clears the filter and refreshes
        // the list with true.
        ContactsHelper.getInstance(mcontext).qwertySearch(null, true);
        mContactsOperationView.updateContactsList(true);
    }

    @Override
    public void onAddContactsSelected(Contacts contacts) {
        // A null contact is ignored; otherwise it is logged, shown in a toast and added to the
        // helper's selection.
        if (null != contacts) {
            Log.i(TAG, "onAddContactsSelected name=[" + contacts.getName() + "] phoneNumber=[" + contacts.getPhoneNumber() + "]");
            Toast.makeText(getContext(), "Add [" + contacts.getName() + ":" + contacts.getPhoneNumber() + "]", Toast.LENGTH_SHORT).show();

            ContactsHelper.getInstance(mcontext).addSelectedContacts(contacts);
        }
    }

    @Override
    public void onRemoveContactsSelected(Contacts contacts) {
        // Mirrors onAddContactsSelected but removes the contact from the helper's selection.
        if (null != contacts) {
            Log.i(TAG, "onRemoveContactsSelected name=[" + contacts.getName() + "] phoneNumber=[" + contacts.getPhoneNumber() + "]");
            Toast.makeText(getContext(), "Remove [" + contacts.getName() + ":" + contacts.getPhoneNumber() + "]", Toast.LENGTH_SHORT).show();

            ContactsHelper.getInstance(mcontext).removeSelectedContacts(contacts);
        }
    }

    @Override
    public void onContactsCall(Contacts contacts) {
        if (null != contacts) {
            // ACTION_CALL places the call directly instead of opening the dialer, which Android
            // allows only when the CALL_PHONE permission is granted.
            Intent i = new Intent("android.intent.action.CALL", Uri.parse("tel:" + contacts.getPhoneNumber()));
            startActivity(i);
        }
    }

    @Override
    public void onContactsSms(Contacts contacts) {
        // Passes the contact's number and a null third argument to ShareUtil.
        ShareUtil.shareTextBySms(getContext(), contacts.getPhoneNumber(), null);
    }

    public boolean isFirstRefreshView() {
        return mFirstRefreshView;
    }

    public void setFirstRefreshView(boolean firstRefreshView) {
        mFirstRefreshView = firstRefreshView;
    }

}
