/*
 * Lets the user edit an activity submission's title, subtitle, body and cover image, then uploads
 * them as one multipart post. onCreate reads the edit flag and, in edit mode, fills the fields and
 * preview from the record passed in. Tapping the preview opens a one-photo picker; its result
 * arrives in onActivityResult and sets photoPath. checkAndSubmit collects the field text and picks
 * the create or modify endpoint by isEdit, then attaches files and closes the screen on success.
 * isEdit and ID are set in onCreate and read again at submit time.
 */
package cn.velnetor.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.velnetor.volunteer.ext.BurroEvent;
import cn.velnetor.volunteer.ext.BurroPostResponse;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnonix.ants.Ants;
import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

/**
 * 活动投稿之图文编辑
 */
public class HuodongTougaoEditActivity extends TelnonixToolbarActivity {
    /**
     * Intent extra key read in onCreate; only the exact string "1" turns edit mode on, so a
     * missing extra or any other value leaves it off.
     */
    public static final String IS_EDIT = "_is_edit";

    /**
     * Request code for the photo picker started from onClick; onActivityResult handles it and
     * REQUEST_CODE_2 the same way.
     */
    private static final int REQUEST_CODE = 0x56;
    private static final int REQUEST_CODE_2 = 0x57;
    @Gum(resId = R.id.editText1)
    EditText consultingTitleEditText;

    @Gum(resId = R.id.editText2)
    EditText subTitleEditText;

    @Gum(resId = R.id.editText3)
    EditText detailedEditText;

    @Gum(resId = R.id.imageView1)
    ImageView imageView;

    /**
     * Photo picked in this session; stays null until a single photo comes back, and only then is
     * it attached to the upload.
     */
    File photoPath;

    @Gum(resId = R.id.button1)
    Button submintBtn;
    /**
     * 是否编辑状态,编辑时从传入的数据读取 id
     */
    boolean isEdit = false;
    /**
     * 投稿 id,编辑时使用
     */
    String ID = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            List<String> photos = null;
            // Only a result with exactly one path replaces photoPath and the preview; with none or
            // several, the earlier photo and preview stay as they were.
            if (requestCode == REQUEST_CODE || requestCode == REQUEST_CODE_2) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (Lang.length(photos) == 1) {
                    photoPath = new File(photos.get(0));
                    Uri uri = Uri.fromFile(photoPath);
                    Glide.with(this)
                            .asDrawable()
                            .transition(GenericTransitionOptions.<Drawable>withNoTransition())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).centerCrop(this)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_photo_black_48dp)
                                    .error(R.drawable.ic_broken_image_black_48dp)
                            ).load(uri).into(imageView);
                }
            }
        }
    }

    File oFile = null;//原始文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_tougao_edit);
        isEdit = "1".equals(getIntent().getStringExtra(IS_EDIT));
        imageView.setOnClickListener(this);
        // The preview keeps a 2:1 shape: a computed width of 1000 px gives a height of 500, and
        // 1001 also gives 500 through integer division.
        int width = AppUtils.getWidthOfScreen(this, 20, 1);
        ViewGroup.LayoutParams p = imageView
                .getLayoutParams();
        p.width = width;
        p.height = width / 2;
        imageView.setLayoutParams(p);
        // Only in edit mode are the fields and image filled from the record passed in; a new
        // submission starts empty.
        if (isEdit) {
            loadInfo();
        }
    }

    private void loadInfo() {
        Record cdata = getDataFromStr();
        // Kept so the edit is sent back with this id as its id parameter.
        this.ID = cdata.getString("id");
        consultingTitleEditText.setText(cdata.getString("consultingTitle"));
        subTitleEditText.setText(cdata.getString("subTitle"));
        detailedEditText.setText(cdata.getString("detailed"));
        // The stored image path is relative, so the file host is prefixed to build the address the
        // preview loads.
        Uri uri = Uri.parse(Ants.FILE_HOST()
                + cdata.getString("imageUrl"));
        Glide.with(this)
                .asDrawable()
                .transition(GenericTransitionOptions.<Drawable>withNoTransition())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).centerCrop(this)
                        .dontAnimate()

                        .placeholder(R.drawable.ic_photo_black_48dp)

                        .error(R.drawable.ic_broken_image_black_48dp)

                ).load(uri).into(imageView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submintBtn) {
            checkAndSubmit();
        } else if (v == imageView) {
            // The picker allows one photo, which matches the single-path check in
            // onActivityResult.
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(1);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void checkAndSubmit() {
        String consultingTitle = consultingTitleEditText.getEditableText()
                .toString();
        String subTitle = subTitleEditText.getEditableText().toString();
        String detailed = detailedEditText.getEditableText().toString();
        AntsFilePost p = new AntsFilePost();
        // The same isEdit flag picks both the endpoint and whether the id is sent, so an edit
        // targets the record read in loadInfo.
        if (isEdit) {
            p.setUrl("/api/Activity/ModificationSubmission");
            p.param("id", ID);
        } else {
            p.setUrl("/api/Activity/ActivitySubmission");
        }
        p.param("ConsultingTitle", consultingTitle);
        p.param("SubTitle", subTitle);
        p.param("Detailed", detailed);
        // A newly picked photo goes in as the image part; without one, a new submission carries
        // only text.
        if (photoPath != null) {
            p.addFile("image", photoPath.getAbsolutePath());
        }
        if (isEdit) {
            // 编辑状态上传原文件
            try {
                // In edit mode the current preview is written to a cache file, which delete and
                // createNewFile first make empty, and is sent as another image part. With a newly
                // picked photo the request then holds two parts under that name. If any step
                // throws, the request goes on without this part.
                File ofFile = new File(getCacheDir(), "uuuuuuuuuuuuuuuuuuu.jpg");
                ofFile.delete();
                ofFile.createNewFile();
                AppUtils.saveImage(imageView, ofFile);
                p.addFile("image", ofFile.getAbsolutePath());
            } catch (Exception e) {
            }
        }
        p.setProgress(new PostProgress(this, submintBtn));
        p.setResponse(new BurroPostResponse() {

            @Override
            public void process(boolean isOk, String msg, Record data, Record entity) {
                // A blank server message is replaced by the default text. HD_MINE_TOUGAO_CHANEGED is posted only
                // after an edit succeeds, before the screen closes.
                if (isOk) {
                    msg = Strings.isBlank(msg) ? "提交成功,请等待审核"
                            : msg;
                    TastyToast.makeText(getBaseContext(), msg,
                            TastyToast.LENGTH_SHORT,TastyToast.SUCCESS);
                    if (isEdit) {
                        EventBus.getDefault().post(BurroEvent.event(BurroEvent.HD_MINE_TOUGAO_CHANEGED));
                    }
                    finish();
                } else {
                    alert(msg);
                }

            }
        });
        // All parameters, files and callbacks are set before request() sends the post on the
        // activity's queue.
        p.setAntsQueue(antsQueue());
        p.request();

    }

}
