/*
 * Shows the signed-in user's task list as a sectioned RecyclerView with one task per section. The
 * adapter's constructor sends an authenticated Volley GET for the tasks. The response listener
 * turns each task into a Record in the adapter's shared data list and then refreshes the sections.
 * The section count, row lookup and cell creation all read that same list, so the list stays empty
 * until the request succeeds.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.cell.RenwuCell;
import cn.velnetor.volunteer.entity.TasksList;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.UserService;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Lang;

public class RenwuFragment extends TelnonixSectionFragment {
    /**
     * Log tag used for both the raw response and the per-task trace lines.
     */
    private String TAG = "RenwuFrag=====";

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
        // The fragment is passed twice, as the click listener and as the progress display; the
        // adapter loads its own data when it is built.
        return new RenwuAdapter(this,antsQueue(),this);
    }

    /**
     * Each Record in getDatas() becomes one section, with a header and exactly one row.
     */
    public class RenwuAdapter extends GetListAdapter {
        public RenwuAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
            super(onRecyclerViewListener, antsQueue, progress);

            // The request is queued from the constructor, so every new adapter fetches the list
            // again, and the rows only show up after the reply arrives on the main thread.
            StringRequest request = new StringRequest(Request.Method.GET, Apis.API_BASE + "/api/Tasks/List", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "onResponse: "+response);
                    // An empty body is ignored without a message; any other body is parsed as a
                    // TasksList.
                    if (!response.equals("")) {
                        Gson gson = new Gson();
                        TasksList taskList = gson.fromJson(response, TasksList.class);

                        // A result code of 1 means success. Any other code is shown as a toast
                        // with the server's message, but only while the fragment is still attached
                        // to an activity.
                        if (taskList.getResultCode() == 1) {
                            List<TasksList.DatasBean> datasBeanList = taskList.getDatas();
                            for (int i = 0; i < datasBeanList.size(); i++) {
                                // When the ratio is empty the title is the bare task name.
                                // Otherwise the ratio is appended in parentheses, so a name "A"
                                // with ratio "1/3" becomes "A(1/3)". The score always gets a
                                // leading "+", so a base score of 5 is shown as "+5".
                                if (datasBeanList.get(i).getRatio().equals("")) {
                                    // The task state is shifted down by one before it is stored as
                                    // the icon value, so state 1 becomes 0.
                                    makeTest1(datasBeanList.get(i).getTaskState() - 1, datasBeanList.get(i).getTaskName(), "+" + datasBeanList.get(i).getBaseScore(), datasBeanList.get(i).getID());
                                } else {
                                    makeTest1(datasBeanList.get(i).getTaskState() - 1, datasBeanList.get(i).getTaskName() + "(" + datasBeanList.get(i).getRatio() + ")", "+" + datasBeanList.get(i).getBaseScore(), datasBeanList.get(i).getID());
                                }
                                Log.d(TAG, "RenwuAdapter onResponse: "+datasBeanList.get(i).getTaskState()+datasBeanList.get(i).getTaskName()+"("+datasBeanList.get(i).getRatio() + ")"+"+"+datasBeanList.get(i).getBaseScore() + datasBeanList.get(i).getID());
                            }
                            // Records are appended directly to the list, so the sections must be
                            // redrawn once all tasks have been added.
                            notifySectionChanged();
                        } else if (getActivity() != null) {
                            TastyToast.makeText(getActivity(), taskList.getResultMessage(), TastyToast.LENGTH_SHORT, TastyToast.DEFAULT);
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error toast needs a live activity, so it is skipped once the fragment
                    // has been detached.
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.DEFAULT);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The bearer token is read from UserService at send time through the
                    // activity's application context.
                    headers.put("Authorization", "Bearer " + UserService.service(getActivity().getApplicationContext()).getToken());
                    return headers;
                }
            };
            // The request goes on the application-wide Volley queue.
            VolunteerApplication.instance().getRequestQueue().add(request);

        }

        /**
         * Packs one task into a Record under the keys _a (icon value), _b (title), _c (score text)
         * and _d (task ID), which the cell reads back, and appends it to the adapter's data list.
         */
        private void makeTest1(int icon, String title, String score, int ID) {
            Record record = new Record();
            record.getMap().put("_a", icon);
            record.getMap().put("_b", title);
            record.getMap().put("_c", score);
            record.getMap().put("_d",ID);
            getDatas().add(record);
        }

        @Override
        public int getSectionCount() {
            // One section per stored record.
            return Lang.length(getDatas());
        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            return true;
        }

        @Override
        public boolean hasFootViewInSection(int section) {
            return false;
        }

        @Override
        public int getRowCountInSection(int section) {
            // Each section holds a single row, so the section index alone is enough to find the
            // record.
            return 1;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            // Only the section index is used, which matches the one-row-per-section layout.
            return getDatas().get(indexPath.getSection());
        }

        @Override
        protected AntsGet newGet() {
            // No AntsGet is supplied here, because this adapter gets its records from the Volley
            // request in the constructor.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
            // Cells are RenwuCell instances inflated from cell_renwu.
            RecyclerView.ViewHolder holder = SimpleViewHolder.newViewHolder(RenwuCell.class, parent, R.layout.cell_renwu);

            return holder;
        }

        @Override
        protected String emptyStr() {
            // An empty string is returned for the empty-list text.
            return "";
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onEventMainThread(BurroEvent event) {

    }

    @Override
    public void onItemClick(IndexPath ip) {
        // Delegates to the base fragment without any extra handling.
        super.onItemClick(ip);

    }
}
