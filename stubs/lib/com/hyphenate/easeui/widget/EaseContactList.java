/* Stand-in for EaseUI's contact list widget (com.hyphenate.easeui, not served by any registry): a ListView
 * of the contacts' nicknames. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseContactList extends FrameLayout {
    private final ListView listView;
    private ArrayAdapter<EaseUser> adapter;

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView);
    }

    public void init(List<EaseUser> contactList) {
        adapter = new ArrayAdapter<EaseUser>(getContext(), android.R.layout.simple_list_item_1, contactList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Only the nickname is shown; EaseUI's contact row also shows the avatar and a
                // letter header.
                view.setText(getItem(position).getNick());
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }
}
