/*
 * Lists the signed-in user's organisations from a GET to Apis.API_MyCharity and lets each one be
 * quit through a confirmed POST. onCreate sends a logged-out user to login and finishes before
 * anything is bound or requested; otherwise it attaches OrgAdapter and the org_empty view to the
 * list and calls loadOrgs. loadOrgs replaces the shared orgs list with the parsed reply, and
 * OrgAdapter reads that list directly. A row's quit button calls quit, and a successful quit runs
 * loadOrgs again so the list matches the server.
 */
package cn.velnetor.volunteer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnetor.volunteer.entity.MyOrg;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.ext.UserService;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.gum.Gum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.nutz.lang.Strings;

/**
 * 我的组织: the groups I applied to or belong to, with their review state; each can be quit. Its menu
 * joins another (JoinOriActivity).
 */
public class OrganizedActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.org_list)
    ListView org_list;
    @Gum(resId = R.id.org_empty)
    TextView org_empty;
    /**
     * Shared backing list: loadOrgs clears and refills it and OrgAdapter reads it by position. It
     * starts empty, so the list shows org_empty until the first successful reply.
     */
    private List<MyOrg.DatasBean> orgs = new ArrayList<>();
    private OrgAdapter adapter = new OrgAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organized);
        // The login check runs before any view wiring or request; finish() plus return stops the
        // rest of onCreate for a logged-out user.
        if (!UserService.service(this).isLogin()) {
            UserService.service(this).toLogin();
            finish();
            return;
        }
        org_list.setAdapter(adapter);
        // With zero rows (before the reply, after a failed load, or when the user has no
        // organisations), ListView shows org_empty in place of the list.
        org_list.setEmptyView(org_empty);
        loadOrgs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.id.action_add is both this item's id and the id that onOptionsItemSelected matches to
        // open JoinOriActivity.
        menu.add(0, R.id.action_add, 0, "加入组织");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(JoinOriActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On success the whole list is replaced, not appended, so a reload after a quit leaves no
     * duplicates. On failure orgs keeps its previous rows and the server message is shown as an
     * error toast.
     */
    private void loadOrgs() {
        AntsGet get = new AntsGet();
        get.setRefresh(true);
        get.setUrl(Apis.API_MyCharity);
        get.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record response, Record body) {
                if (success) {
                    orgs.clear();
                    // "datas" is read as a JSON string and parsed into a MyOrg.DatasBean array;
                    // Arrays.asList wraps it so addAll can copy the rows into orgs.
                    orgs.addAll(Arrays.asList(new Gson().fromJson(response.getString("datas"), MyOrg.DatasBean[].class)));
                    adapter.notifyDataSetChanged();
                } else {
                    TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        });
        get.setAntsQueue(antsQueue());
        get.request();
    }

    /**
     * Confirmation names the group, and only the positive button sends the POST. Its URL is
     * API_QuitCharity with the row's ID appended, so ID 12 gives API_QuitCharity + "12". The reply
     * message is toasted as success or error, and only a success reloads the list.
     */
    private void quit(final MyOrg.DatasBean org) {
        new AlertDialog.Builder(this).setMessage("确定退出" + org.getGroupName() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AntsPost post = new AntsPost();
                        post.setUrl(Apis.API_QuitCharity + org.getID());
                        post.setResponse(new BurroPostResponse() {
                            @Override
                            public void process(boolean success, String msg, Record response, Record body) {
                                TastyToast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT, success ? TastyToast.SUCCESS : TastyToast.ERROR);
                                if (success) {
                                    loadOrgs();
                                }
                            }
                        });
                        post.setAntsQueue(antsQueue());
                        post.request();
                    }
                }).show();
    }

    /**
     * Item ids are simply positions. Row views are recycled, so every bind rewrites all three
     * texts and the quit listener.
     */
    private class OrgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orgs.size();
        }

        @Override
        public Object getItem(int position) {
            return orgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organized, parent, false);
            }
            // The date text always contains the join date; the check date is added on a second
            // line only when Strings.isBlank rejects it as blank. Join date A and check date B
            // give "申请时间：A\n审核时间：B", while a blank B gives just "申请时间：A".
            final MyOrg.DatasBean org = orgs.get(position);
            ((TextView) view.findViewById(R.id.org_name)).setText(org.getGroupName());
            ((TextView) view.findViewById(R.id.org_state)).setText(org.getCheckResult());
            ((TextView) view.findViewById(R.id.org_date)).setText("申请时间：" + org.getJoinAddDate()
                    + (Strings.isBlank(org.getCheckDate()) ? "" : "\n审核时间：" + org.getCheckDate()));
            // A new listener is set on every bind and captures this row's org, so a recycled view
            // never quits the group of the row it showed before.
            view.findViewById(R.id.org_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quit(org);
                }
            });
            return view;
        }
    }
}
