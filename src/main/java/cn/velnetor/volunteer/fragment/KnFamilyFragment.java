/*
 * Shows one household's record: when the view is created it sends a GET for the family whose id
 * was read from KnqzDetailActivity.ID and parses the JSON reply with Gson into KnFamilyBean. It
 * writes the household fields as hints on single TextViews and feeds two lists, one of "other"
 * people and one of members, to two inner BaseAdapters. The adapters read the fragment's
 * otherBeanList and memberBeanList directly, so the response handler refills those lists before it
 * attaches each adapter. Every displayed value goes through stringNum, and a failed request leaves
 * the screen unfilled and shows an error toast.
 */
package cn.velnetor.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velnetor.volunteer.KnqzDetailActivity;
import cn.velnetor.volunteer.R;
import cn.velnetor.volunteer.VolunteerApplication;
import cn.velnetor.volunteer.entity.KnFamilyBean;
import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.utils.ListViewForScroll;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class KnFamilyFragment extends Fragment {
    /**
     * Copied from the static KnqzDetailActivity.ID when this fragment instance is created, so the
     * value must be set before the fragment is constructed; a later change to the static field
     * does not reach this instance.
     */
    private String ID= KnqzDetailActivity.ID;
    private ListViewForScroll lvKNFamily;
    private TextView tv_huzhu;
    private TextView tv_yhzh;
    private TextView tv_khyh;
    private TextView tv_yhzhNum;
    private TextView tv_tdsr;
    private TextView tv_wgsr;
    private TextView tv_fc;
    private TextView tv_dbzh;
    private TextView tv_yzsr;
    private TextView tv_syf;
    private TextView tv_car;
    private TextView tv_dbje;
    private TextView tv_address;
    private ListViewForScroll lvKnqzMember;
    /**
     * Rows for lvKNFamily; the same list object is kept and refilled in place, because
     * KnFamilyAdapter reads it on every getCount and getView call.
     */
    private List<KnFamilyBean.DataBean.OtherBean> otherBeanList;
    /**
     * Rows for lvKnqzMember, kept and refilled in place the same way for KnFamilyMemberAdapter.
     */
    private List<KnFamilyBean.DataBean.MemberBean>memberBeanList;
    private KnFamilyAdapter adapter;
    private KnFamilyMemberAdapter memberAdapter;
    private ScrollView my_scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root;
        // init must run before the view is returned because it binds every widget and starts the
        // request.
        View view=inflater.inflate(R.layout.fragment_knfamily,null);
        init(view);
        return view;
    }
    // Returns "无" (none) for empty or missing values
    public String stringNum(String string) {
        // Only null and exactly "" are replaced, and whitespace such as " " passes through;
        // example: null gives "无", "" gives "无", "5" gives "5".
        if (string == null) {
            string = "无";
        } else {
            if (string.equals("")) {
                string = "无";
            }
        }
        return string;
    }
    /**
     * Binds the views, prepares empty lists and adapters, then queues one asynchronous GET; the
     * fields are filled only when the response arrives, so until then every TextView keeps the
     * value from the layout.
     */
    private void init(View view) {
        my_scroll= (ScrollView) view.findViewById(R.id.my_scroll);
        // Runs before any content is loaded, so it only resets the freshly inflated ScrollView to
        // its top.
        my_scroll.smoothScrollTo(0,0);
        lvKNFamily= (ListViewForScroll) view.findViewById(R.id.lvKNFamily);
        lvKnqzMember= (ListViewForScroll) view.findViewById(R.id.lvKnqzMember);
        tv_huzhu= (TextView) view.findViewById(R.id.tv_huzhu);
        tv_yhzh= (TextView) view.findViewById(R.id.tv_yhzh);
        tv_khyh= (TextView) view.findViewById(R.id.tv_khyh);
        tv_yhzhNum= (TextView) view.findViewById(R.id.tv_yhzhNum);
        tv_tdsr= (TextView) view.findViewById(R.id.tv_tdsr);
        tv_wgsr= (TextView) view.findViewById(R.id.tv_wgsr);
        tv_fc= (TextView) view.findViewById(R.id.tv_fc);
        tv_dbzh= (TextView) view.findViewById(R.id.tv_dbzh);
        tv_yzsr= (TextView) view.findViewById(R.id.tv_yzsr);
        tv_syf= (TextView) view.findViewById(R.id.tv_syf);
        tv_car= (TextView) view.findViewById(R.id.tv_car);
        tv_dbje= (TextView) view.findViewById(R.id.tv_dbje);
        tv_address= (TextView) view.findViewById(R.id.tv_address);

        // For an ID of "12" this gives API_BASE followed by "/api/PovertyFamily/FamilyData?id=12";
        // the id is inserted as is, without URL encoding.
        String url= Apis.API_BASE+String.format("/api/PovertyFamily/FamilyData?id=%s",ID);
        adapter=new KnFamilyAdapter();
        memberAdapter=new KnFamilyMemberAdapter();
        // The lists are created here, before the request is queued, so they exist by the time the
        // response handler and the adapters use them.
        otherBeanList=new ArrayList<>();
        memberBeanList=new ArrayList<>();
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Volley delivers this callback on the main thread, so the views below can be
                // updated directly.
                Gson gson=new Gson();
                KnFamilyBean bean= gson.fromJson(s,KnFamilyBean.class);
                // Each field is read from data.family of the parsed reply and set as a hint, not
                // as text.
                tv_huzhu.setHint(stringNum(bean.getData().getFamily().getHouseholderName()));
                tv_yhzh.setHint(stringNum(bean.getData().getFamily().getBankAccountName()));
                tv_khyh.setHint(stringNum(bean.getData().getFamily().getOpeningBank()));
                tv_yhzhNum.setHint(stringNum(bean.getData().getFamily().getBankAccount()));
                // Values joined with "" are turned into text before stringNum sees them; a numeric
                // 0 becomes "0", which is not empty, so it is shown instead of the placeholder.
                tv_tdsr.setHint(stringNum(bean.getData().getFamily().getLandRevenue()+""));
                tv_wgsr.setHint(stringNum(bean.getData().getFamily().getWorkingIncome()+""));
                tv_fc.setHint(stringNum(bean.getData().getFamily().getHouseProperty()+""));
                tv_dbzh.setHint(stringNum(bean.getData().getFamily().getInsuredCardID()));
                tv_yzsr.setHint(stringNum(bean.getData().getFamily().getFarmingIncome()+""));
                tv_syf.setHint(stringNum(bean.getData().getFamily().getAlimony()+""));
                tv_car.setHint(stringNum(bean.getData().getFamily().getCars()+""));
                tv_dbje.setHint(stringNum(bean.getData().getFamily().getFundingLow()+""));
                tv_address.setHint(stringNum(bean.getData().getFamily().getAddress()));
                // Clearing before addAll keeps a single copy of each member if a response is
                // handled again; the adapter is attached only after the list is filled, so its
                // first getCount already sees the full size.
                memberBeanList.clear();
                memberBeanList.addAll(bean.getData().getMember());
                lvKnqzMember.setAdapter(memberAdapter);
                otherBeanList.clear();
                otherBeanList.addAll(bean.getData().getOther());
                // Setting the adapter again makes the ListView rebuild all its rows from the
                // refilled list.
                lvKNFamily.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // getActivity() is null once the fragment is detached, so the toast is skipped
                // when the request fails after the user has left the screen.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), "网络异常，请检查网络", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        });
        // Queued on the shared Volley request queue held by VolunteerApplication, which performs
        // the network call off the main thread.
        VolunteerApplication.instance().getRequestQueue().add(request);
    }

    /**
     * Lists the "other" people of the household from otherBeanList, one item_knfamily row each;
     * item ids are simply the positions.
     */
    class KnFamilyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return otherBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return otherBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Fetched from the activity on every call, so the fragment has to be attached while
            // the ListView binds rows.
            LayoutInflater inflater=LayoutInflater.from(getActivity());
            ViewHolder holder = null;
            // View-holder reuse: a new row inflates and caches its TextViews in a ViewHolder
            // stored as the view tag, and a recycled row reads them back, so findViewById runs
            // only once per row view.
            if (convertView==null){
                convertView=inflater.inflate(R.layout.item_knfamily,null);
                holder=new ViewHolder();
                holder.family_name= (TextView) convertView
                        .findViewById(R.id.family_name);
                holder.age= (TextView) convertView.findViewById(R.id.age);
                holder.gender= (TextView) convertView.findViewById(R.id.gender);
                holder.tv_idCard= (TextView) convertView.findViewById(R.id.tv_idCard);
                holder.tv_born= (TextView) convertView.findViewById(R.id.tv_born);
                holder.tv_relation= (TextView) convertView.findViewById(R.id.tv_relation);
                holder.tv_income= (TextView) convertView.findViewById(R.id.tv_income);
                // Three holder fields are bound to ids with other names: tv_workingIncome to
                // tv_job_income, tv_farmingIncome to tv_martyrfamily and tv_workUnit to
                // tv_twodaughter; renaming these layout ids means changing these lines.
                holder.tv_workingIncome= (TextView) convertView.findViewById(R.id.tv_job_income);
                holder.tv_farmingIncome= (TextView) convertView.findViewById(R.id.tv_martyrfamily);
                holder.tv_workUnit= (TextView) convertView.findViewById(R.id.tv_twodaughter);
                holder.tv_address= (TextView) convertView.findViewById(R.id.tv_address);


                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            // Name, age and gender are set as text and the rest as hints; every field is written
            // on each call so a recycled row never keeps the previous person's values.
            holder.family_name.setText(stringNum(otherBeanList.get(position).getName()));
            // The suffix is appended before stringNum, so the result is never empty and the
            // placeholder never appears here; an age of 30 shows as "30岁".
            holder.age.setText(stringNum(otherBeanList.get(position).getAge()+"岁"));
            holder.gender.setText(stringNum(otherBeanList.get(position).getGender()));
            holder.tv_idCard.setHint(stringNum(otherBeanList.get(position).getIdNumber()));
            holder.tv_born.setHint(stringNum(otherBeanList.get(position).getBirthDay()));
            holder.tv_relation.setHint(stringNum(otherBeanList.get(position).getRelationship()));
            holder.tv_income.setHint(stringNum(otherBeanList.get(position).getLandRevenue()+""));
            holder.tv_workingIncome.setHint(stringNum(otherBeanList.get(position).getWorkingIncome()+""));
            holder.tv_farmingIncome.setHint(stringNum(otherBeanList.get(position).getFarmingIncome()+""));
            holder.tv_workUnit.setHint(stringNum(otherBeanList.get(position).getWorkUnit()));
            holder.tv_address.setHint(stringNum(otherBeanList.get(position).getAddress()));


            return convertView;
        }

        /**
         * Caches the eleven TextViews of one row, found once when that row is inflated.
         */
        class ViewHolder {
            public TextView family_name;
            public TextView age;
            public TextView gender;
            public TextView tv_idCard;
            public TextView tv_born;
            public TextView tv_relation;
            public TextView tv_income;
            public TextView tv_workingIncome;
            public TextView tv_farmingIncome;
            public TextView tv_workUnit;
            public TextView tv_address;
        }
    }
    /**
     * Same pattern as KnFamilyAdapter, but for memberBeanList rows in lvKnqzMember, using
     * item_knfmmember and more fields per member.
     */
    class KnFamilyMemberAdapter extends BaseAdapter {

        /**
         * Shared by all getView calls and overwritten on each one; it only carries the holder of
         * the row currently being bound.
         */
        ViewHolder holder;
        /**
         * Resolved once when the adapter is constructed in init, which runs from onCreateView
         * while the fragment is attached.
         */
        LayoutInflater inflater=LayoutInflater.from(getActivity());
        @Override
        public int getCount() {
            return memberBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView=inflater.inflate(R.layout.item_knfmmember,null);
                holder=new ViewHolder();
                holder.memory_name= (TextView) convertView.findViewById(R.id.memory_name);
                holder.age= (TextView) convertView.findViewById(R.id.age);
                holder.gender= (TextView) convertView.findViewById(R.id.gender);
                holder.tv_idCard= (TextView) convertView.findViewById(R.id.tv_idCard);
                holder.tv_relation= (TextView) convertView.findViewById(R.id.tv_relation);
                holder.tv_born= (TextView) convertView.findViewById(R.id.tv_born);
                holder.tv_ldnl= (TextView) convertView.findViewById(R.id.tv_ldnl);
                holder.tv_cjzh= (TextView) convertView.findViewById(R.id.tv_cjzh);
                holder.tv_jkzk= (TextView) convertView.findViewById(R.id.tv_jkzk);
                holder.tv_knlx= (TextView) convertView.findViewById(R.id.tv_knlx);
                holder.tv_gzdw= (TextView) convertView.findViewById(R.id.tv_gzdw);
                holder.tv_jzcs= (TextView) convertView.findViewById(R.id.tv_jzcs);
                holder.tv_hyzk= (TextView) convertView.findViewById(R.id.tv_hyzk);
                holder.tv_pkyy= (TextView) convertView.findViewById(R.id.tv_pkyy);
                holder.tv_tjsj= (TextView) convertView.findViewById(R.id.tv_tjsj);
                holder.tv_jzje= (TextView) convertView.findViewById(R.id.tv_jzje);
                holder.tv_lxdh= (TextView) convertView.findViewById(R.id.tv_lxdh);
                holder.tv_address= (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.memory_name.setText(stringNum(memberBeanList.get(position).getName()));
            // Unlike the other adapter no suffix is added, so a null or empty age shows the
            // placeholder.
            holder.age.setText(stringNum(memberBeanList.get(position).getAge()));
            holder.gender.setText(stringNum(memberBeanList.get(position).getGender()));
            holder.tv_idCard.setHint(stringNum(memberBeanList.get(position).getIdNumber()));
            holder.tv_relation.setHint(stringNum(memberBeanList.get(position).getRelationship()));
            holder.tv_born.setHint(stringNum(memberBeanList.get(position).getBirthDay()));
            holder.tv_ldnl.setHint(stringNum(memberBeanList.get(position).getHaveLabor()));
            holder.tv_cjzh.setHint(stringNum(memberBeanList.get(position).getDisabilityCardNo()));
            holder.tv_jkzk.setHint(stringNum(memberBeanList.get(position).getHealthStatus()));
            holder.tv_knlx.setHint(stringNum(memberBeanList.get(position).getPoorType()));
            holder.tv_gzdw.setHint(stringNum(memberBeanList.get(position).getWorkUnit()));
            holder.tv_jzcs.setHint(stringNum(memberBeanList.get(position).getSalvationCount()+""));
            holder.tv_hyzk.setHint(stringNum(memberBeanList.get(position).getMaritalStatus()));
            holder.tv_pkyy.setHint(stringNum(memberBeanList.get(position).getPoorReason()));
            holder.tv_tjsj.setHint(stringNum(memberBeanList.get(position).getAddTime()));
            holder.tv_jzje.setHint(stringNum(memberBeanList.get(position).getSalvationMoney()+""));
            holder.tv_lxdh.setHint(stringNum(memberBeanList.get(position).getTelphone()));
            holder.tv_address.setHint(stringNum(memberBeanList.get(position).getAddress()));

            return convertView;
        }
        /**
         * Caches the eighteen TextViews of one member row.
         */
        class ViewHolder {
            TextView memory_name;
            TextView age;
            TextView gender;
            TextView tv_idCard;
            TextView tv_relation;
            TextView tv_born;
            TextView tv_ldnl;
            TextView tv_cjzh;
            TextView tv_jkzk;
            TextView tv_knlx;
            TextView tv_gzdw;
            TextView tv_jzcs;
            TextView tv_hyzk;
            TextView tv_pkyy;
            TextView tv_tjsj;
            TextView tv_jzje;
            TextView tv_lxdh;
            TextView tv_address;

        }
    }
}
