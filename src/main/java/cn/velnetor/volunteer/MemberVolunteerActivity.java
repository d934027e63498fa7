/*
 * Walks the user through a two-page form titled by mTitles and submits both pages in one file
 * post. The adapter records every page fragment it creates or restores in formBaseFragments.
 * submit then asks each of them to add its fields to the same AntsFilePost. onPageSelected keeps
 * the title, page number and Pre, Next and Submit buttons in step with the visible page. A
 * successful post broadcasts a MEMBER_Volunteer event and closes the screen.
 */
package cn.velnetor.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;
import cn.velnetor.volunteer.fragment.FormBaseFragment;
import cn.velnetor.volunteer.fragment.VolunteerInfo1Fragment;
import cn.velnetor.volunteer.fragment.VolunteerInfo6Fragment;

import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Strings;

/**
 * 志愿者资料填写，分页提交证件信息和基本资料
 */
public class MemberVolunteerActivity extends TelnonixToolbarActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Page titles; their count sets the adapter's page count, and each index gives the title shown
	 * for that page.
	 */
	private final String[] mTitles = {"证件信息","基本资料"};
	TextView title;
	Button btnPre;
	Button btnNext;
	ViewPager viewPager;
	Button btnSubmit;
	TextView pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_volunteer);
		viewPager = (ViewPager)findViewById(R.id.vp);
		title = (TextView)findViewById(R.id.textView1);
		pageIndex = (TextView)findViewById(R.id.textView2);
		btnPre = (Button)findViewById(R.id.button1);
		btnNext = (Button)findViewById(R.id.button2);
		btnSubmit = (Button)findViewById(R.id.button3);
		btnPre.setOnClickListener(this);
		// The starting visibility matches what onPageSelected sets for page 0: only Next is shown.
		btnPre.setVisibility(View.GONE);
		btnSubmit.setVisibility(View.GONE);
		btnNext.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// With two pages, a limit of 2 keeps both fragments alive, so neither page's entries are
		// torn down while the other is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter());
		viewPager.addOnPageChangeListener(this);
		// The list starts empty and is filled by instantiateItem as the adapter creates or restores
		// each page.
		formBaseFragments.clear();
	}
	@Override
    public void onClick(View v){
    	super.onClick(v);
		if (btnPre == v) {
			// Pre is hidden on page 0 and Next on page 1, so each step stays between 0 and 1.
			int cIndex=viewPager.getCurrentItem();
			viewPager.setCurrentItem(--cIndex);
		}
		else if (btnNext == v)
		{
			int cIndex=viewPager.getCurrentItem();
			viewPager.setCurrentItem(++cIndex);
		}
		else if (btnSubmit == v){
			submit();
		}
    } 

	/**
	 * Each tracked fragment writes its fields into one AntsFilePost before the request is queued;
	 * a page that was never instantiated is not in the list and adds nothing.
	 */
	private void submit(){
		AntsFilePost antsFilePost = new AntsFilePost();
		antsFilePost.setUrl("/api/VolunteerInfo/SetVolunteerInfo");
		antsFilePost.setProgress(new PostProgress(this,btnSubmit));
		for (FormBaseFragment formBaseFragment:formBaseFragments){
			formBaseFragment.collectDatas(antsFilePost);
		}
		antsFilePost.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data,
								Record bodyRecord) {
				// The alert appears only when the server message is blank. MEMBER_Volunteer is posted
				// before finish(), so listeners hear of the submission even as this screen closes.
				if (success) {
				    if (Strings.isBlank(msg)){
						alert("提交成功，请等待审核");
					}
					EventBus.getDefault().post(BurroEvent.event(BurroEvent.MEMBER_Volunteer));
					finish();
				} else{
				    alert(msg);
				}
			}
		});
		antsFilePost.setAntsQueue(antsQueue());
		antsFilePost.request();
	}

	private PagerAdapter pagerAdapter(){
		return new DatasAdapter(getSupportFragmentManager());
	}

	/**
	 * Filled by getItem and instantiateItem, read by submit.
	 */
	List<FormBaseFragment> formBaseFragments = new ArrayList<>();

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The page number shown is 1-based: position 0 shows "1".
		pageIndex.setText((position+1)+"");
		title.setText(mTitles[position]);
		// The two checks combine to: page 0 shows Next only, page 1 shows Pre and Submit.
		if (position == 0){
			btnPre.setVisibility(View.GONE);
			btnSubmit.setVisibility(View.GONE);
		}
		else{
			btnPre.setVisibility(View.VISIBLE);
			btnSubmit.setVisibility(View.VISIBLE);
		}
		if (position == 1){
			btnNext.setVisibility(View.GONE);
			btnSubmit.setVisibility(View.VISIBLE);
		}
		else{
			btnSubmit.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	private class DatasAdapter extends FragmentPagerAdapter {

		public DatasAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position){
				case 0:
					// Page 0 is VolunteerInfo6Fragment and page 1 VolunteerInfo1Fragment; each is
					// added to the list as it is created, and the cast requires both to extend
					// FormBaseFragment.
					fragment = new VolunteerInfo6Fragment();
					formBaseFragments.add((FormBaseFragment) fragment);
					break;
				case 1:
					fragment = new VolunteerInfo1Fragment();
					formBaseFragments.add((FormBaseFragment) fragment);
					break;
				// Not reached while getCount returns 2.
				default:
					break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages restored after a re-creation don't pass through getItem.
			Object fragment = super.instantiateItem(container, position);
			// A page just built by getItem is already in the list, so the contains check keeps it
			// from being added twice.
			if (!formBaseFragments.contains(fragment)) {
				formBaseFragments.add((FormBaseFragment) fragment);
			}
			return fragment;
		}
	}
}
