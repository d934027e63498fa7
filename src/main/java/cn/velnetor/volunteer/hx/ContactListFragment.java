/*
 * Shows the signed-in user's friends as a chat contact list fetched from
 * /api/VolunteerChat/FriendList with the stored bearer token. setUpView sends the first request
 * and routes row taps to ChatActivity. refresh runs on every onResume, sends the request again and
 * rebuilds the contacts map from the reply. Both paths flatten the reply into the static friends
 * list and turn each entry into an EaseUser keyed by friend id. A header row opens
 * NewFriendsMsgActivity, the menu opens FindFriendsActivity, and deleteContact removes a contact
 * through the EMClient contact manager on a worker thread.
 */
package cn.velnetor.volunteer.hx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.MyFriendsList;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListFragment extends EaseContactListFragment {
	private static final String TAG = "ContactListFrag=====";
	/**
	 * Static, so every instance shares it and it outlives the fragment. Both response handlers
	 * clear it and then fill it, so it holds the last reply's friends, or nothing if that reply
	 * reported failure.
	 */
	public static List<MyFriendsList.DatasBean> friends = new ArrayList<MyFriendsList.DatasBean>();

	@Override
	protected void initView() {
		super.initView();
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.em_contacts_header, null);
		HeaderItemClickListener clickListener = new HeaderItemClickListener();
		headerView.findViewById(R.id.new_friends).setOnClickListener(clickListener);

		// The header becomes part of the list itself, so it scrolls with the contacts and takes
		// position 0.
		listView.addHeaderView(headerView);

		// Long-presses on rows then reach onCreateContextMenu below.
		registerForContextMenu(listView);
	}

	@Override
	public void refresh() {
		Log.d(TAG, "refresh: ");

		final Map<String, EaseUser> contacts = new HashMap<>();
		String url = Apis.API_BASE + "/api/VolunteerChat/FriendList";
		Log.d(TAG, "setUpView: " + url);
		// With no token no request is sent, but the super.refresh() at the end still runs and
		// redraws from the contacts set earlier.
		if (!UserService.service(getActivity().getApplicationContext()).getToken().equals("")) {
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					Log.d(TAG, "onResponse: " + s);
					if (!s.equals("")) {
						Gson gson = new Gson();
						MyFriendsList friendsList = gson.fromJson(s, MyFriendsList.class);

						// Cleared before the result code is checked, so a failed reply leaves
						// friends empty and the map set below empty too.
						friends.clear();

						if (friendsList.getResultCode() == 1) {
							// getDatas is a list of lists and is flattened in order; for example
							// [[a, b], [c]] gives friends [a, b, c].
							for (int i = 0; i < friendsList.getDatas().size(); i++) {
								for (int j = 0; j < friendsList.getDatas().get(i).size(); j++) {
									friends.add(friendsList.getDatas().get(i).get(j));
								}
							}
						} else {
							TastyToast.makeText(getActivity(), "获取好友列表失败", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
							Log.d(TAG, "onResponse: " + friendsList.getResultMessage());
						}
						// Keyed by friend id, so if an id appears twice the later entry replaces
						// the earlier one. The avatar is the server base plus the relative
						// headImage path, and the whole nickname is passed as the initial letter.
						for (int i = 0; i < friends.size(); i++) {
							EaseUser easeUser = new EaseUser(friends.get(i).getFriendId());
							easeUser.setAvatar(Apis.API_BASE + friends.get(i).getHeadImage());
							easeUser.setNick(friends.get(i).getNickName());
							easeUser.setInitialLetter(friends.get(i).getNickName());
							contacts.put(friends.get(i).getFriendId(), easeUser);
						}
						// A new map is set before the list is refilled from it, so rows that are no
						// longer returned disappear.
						setContactsMap(contacts);
						// Named through the class because a plain super here would mean the
						// anonymous listener's superclass.
						ContactListFragment.super.refresh();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					TastyToast.makeText(getActivity(), "获取好友列表失败", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// Volley asks for headers when it sends the request, so the token is read at
					// that moment.
					map.put("Authorization", "Bearer " + UserService.service(getActivity().getApplicationContext()).getToken());
					return map;
				}
			};
			VolunteerApplication.instance().getRequestQueue().add(stringRequest);
		}
		super.refresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so Android calls onCreateOptionsMenu for this fragment and the add_friend item
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_lxr, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks the item handled, so the call does not reach super.
		if (item.getItemId() == R.id.add_friend) {
			startActivity(new Intent(getActivity(), FindFriendsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The friend list is fetched again on every resume, not only on first display.
		refresh();
	}

	@Override
	protected void setUpView() {
		final Map<String, EaseUser> contacts = new HashMap<>();
		String url = Apis.API_BASE + "/api/VolunteerChat/FriendList";
		Log.d(TAG, "setUpView: " + url);

		// The reply handler fills the same contacts map object that is passed to setContactsMap
		// further down and then asks contactListLayout to refresh. The reply arrives after
		// setUpView has returned.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.d(TAG, "onResponse: " + s);
				if (!s.equals("")) {
					Gson gson = new Gson();
					MyFriendsList friendsList = gson.fromJson(s, MyFriendsList.class);

					friends.clear();

					if (friendsList.getResultCode() == 1) {
						for (int i = 0; i < friendsList.getDatas().size(); i++) {
							for (int j = 0; j < friendsList.getDatas().get(i).size(); j++) {
								friends.add(friendsList.getDatas().get(i).get(j));
							}
						}
					} else {
						Log.d(TAG, "onResponse: " + friendsList.getResultMessage());
					}
					for (int i = 0; i < friends.size(); i++) {
						EaseUser easeUser = new EaseUser(friends.get(i).getFriendId());
						easeUser.setAvatar(Apis.API_BASE + friends.get(i).getHeadImage());
						easeUser.setNick(friends.get(i).getNickName());
						easeUser.setInitialLetter(friends.get(i).getNickName());
						contacts.put(friends.get(i).getFriendId(), easeUser);
					}
					contactListLayout.refresh();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				TastyToast.makeText(getActivity(), "获取好友列表失败", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Bearer " + UserService.service(getActivity().getApplicationContext()).getToken());
				Log.d(TAG, "getHeaders: Bearer <hidden>");
				return map;
			}
		};
		VolunteerApplication.instance().getRequestQueue().add(stringRequest);



		// Runs before any reply has come back, so at this point the map is still empty.
		setContactsMap(contacts);
		super.setUpView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's item is an EaseUser built from the reply, whose username is the friend
				// id; that id goes to ChatActivity as "userId".
				EaseUser user = (EaseUser) listView.getItemAtPosition(position);
				String username = user.getUsername();

				Log.d(TAG, "onItemClick: username " + username);
				// 进入聊天页面
				startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", username));
			}
		});

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Stores the long-pressed row in the inherited toBeProcessUser and toBeProcessUsername
		// fields, so a later menu handler knows which contact was chosen.
		toBeProcessUser = (EaseUser) listView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		toBeProcessUsername = toBeProcessUser.getUsername();
		getActivity().getMenuInflater().inflate(R.menu.em_context_contact_list, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Both context items are consumed here; any other id goes to super.
		switch (item.getItemId()) {
			case R.id.delete_contact:
				return true;
			case R.id.add_to_blacklist:
				return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 删除联系人
	 *
	 * @param tobeDeleteUser
	 */
	public void deleteContact(final EaseUser tobeDeleteUser) {
		String deletingText = getResources().getString(R.string.deleting);
		final String failedText = getResources().getString(R.string.Delete_failed);
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(deletingText);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The delete call runs off the main thread, and every view change is posted back with
		// runOnUiThread. The dialog is dismissed after success and after failure alike.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMClient.getInstance().contactManager().deleteContact(tobeDeleteUser.getUsername());
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							// The row is removed locally only after the delete call returned
							// without throwing.
							contactList.remove(tobeDeleteUser);
							contactListLayout.refresh();

						}
					});
				} catch (final Exception e) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							// The failure text is the string resource followed directly by the
							// exception message.
							TastyToast.makeText(getActivity(), failedText + e.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.INFO);
						}
					});
				}
			}
		}).start();

	}

	protected class HeaderItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only new_friends is handled; clicks on any other view in the header do nothing.
			switch (v.getId()) {
				// 进入申请与通知页面
				case R.id.new_friends:
					startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
					break;
				default:
					break;
			}
		}

	}
}
