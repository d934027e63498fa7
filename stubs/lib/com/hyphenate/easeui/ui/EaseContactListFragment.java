/* Stand-in for EaseUI's contact list screen (com.hyphenate.easeui, not served by any registry): shows the
 * contacts of the map given to setContactsMap, sorted by initial letter, as of the last refresh. */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends Fragment {
    protected ListView listView;
    protected List<EaseUser> contactList;
    protected EaseContactList contactListLayout;
    protected EaseUser toBeProcessUser;
    protected String toBeProcessUsername;
    private Map<String, EaseUser> contactsMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new EaseContactList(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        contactListLayout = (EaseContactList) getView();
        listView = contactListLayout.getListView();
    }

    protected void setUpView() {
        contactList = new ArrayList<>();
        fillContactList();
        contactListLayout.init(contactList);
    }

    public void refresh() {
        fillContactList();
        contactListLayout.refresh();
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    private void fillContactList() {
        contactList.clear();
        if (contactsMap != null) {
            contactList.addAll(contactsMap.values());
        }
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                // Only initial letters are compared here; EaseUI breaks ties by nickname and sorts
                // "#" last.
                return a.getInitialLetter().compareTo(b.getInitialLetter());
            }
        });
    }
}
