/*
 * Lets the user edit a free-text description and attach up to three pictures, then returns the
 * text and a comma-joined list of image URLs to the calling screen as the activity result.
 * Existing text and URLs arrive as intent extras and are shown first. Newly picked pictures reach
 * controalBitMap from the base class and wait in fileMap, keyed by file name, until submit. On
 * submit, the screen returns at once if there are no new files; otherwise it uploads them, appends
 * the returned URLs and then returns. mCurrentImgIndex counts the pictures shown and is shared by
 * addPics, controalBitMap and the delete listeners to enforce the three-picture limit.
 */
package com.sylarix.nanniwan.controal.treadLead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.SystemImgActivity;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.AutoExpandLayout;
import com.sylarix.nanniwan.widget.DeleteImageView;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherDescriptionActivity extends SystemImgActivity {

  @BindView(id = R.id.other_description_et, click = true) private EditText otherDescriptionEt;
  @BindView(id = R.id.imgs_layout) private AutoExpandLayout imgsLayout;

  @BindView(id = R.id.add_img_layout) private RelativeLayout addImgLayout;


  /**
   * URLs of images uploaded earlier, taken from the intent. It stays null until initView finds a
   * non-empty descriptionImgs, and the delete listener rebuilds descriptionImgs from it.
   */
  private List<String> imgUrlList;

  /**
   * Number of pictures on screen, old URLs plus new files; addPics refuses to open the picker once
   * it reaches 3.
   */
  private int mCurrentImgIndex;

  /**
   * Picked files not yet uploaded. The key is the file name, which is also the item key given to
   * addImage, so the delete and click listeners can find the file.
   */
  private Map<String, File> fileMap = new HashMap<String, File>();

  private PictureDisPlay pictureDisPlay;

  /**
   * Both strings are replaced in initIntent by the extras of the same names.
   */
  private String description = "";
  private String descriptionImgs = "";

  /**
   * Sent unchanged as the uploadpath parameter of the upload request.
   */
  private String uploadPath;

  @Override public void setRootView() {
    super.setRootView();
    setContentView(R.layout.activity_other_description);
  }


  @Override public void initTitle() {
    mCenterTitle.setText(getString(R.string.other_explain));
  }

  /**
   * initDatas resets the counter before initIntent and initView raise it to the number of existing
   * images.
   */
  @Override public void onInit() {
    super.onInit();
    initDatas();
    initIntent();
    initEditText();
  }

  private void initDatas() {
    mCurrentImgIndex = 0;
    fileMap = new HashMap<String, File>();
  }

  private void initIntent() {
    Intent intent = getIntent();
    if (null != intent) {
      description = intent.getStringExtra("description_text");
      descriptionImgs = intent.getStringExtra("description_img");
      uploadPath = intent.getStringExtra("uploadpath");
      initView();
    }
  }

  private void initView() {
    if (!StringUtil.isEmpty(description)) {
      otherDescriptionEt.setText(description);
    }

    if (!StringUtil.isEmpty(descriptionImgs)) {
      // For "a,b" this gives two entries, so the counter starts at 2 and only one more picture can
      // be picked.
      String[] imgs = descriptionImgs.split(",");
      mCurrentImgIndex = imgs.length;
      imgUrlList = new ArrayList<>();
      for (int i = 0; i < imgs.length; i++) {
        if (!StringUtil.isEmpty(imgs[i])) {
          final String url = imgs[i];
          imgUrlList.add(url);
          // The URL itself is the item key, which is why onDeleteImg can remove it from imgUrlList
          // by value.
          imgsLayout.addImage(url, 5, new AutoExpandLayout.ImageItemListener() {
            @Override public void init(View parentView) {
              DeleteImageView view = (DeleteImageView) parentView;
              view.setImageSource(url);

            }

            @Override public void onDeleteImg(String item) {
              Logger.e("tag", "onDeleteImg--1");
              mCurrentImgIndex--;
              imgUrlList.remove(item);
              // Rebuilding the joined string here means goBack returns only the URLs that were not
              // deleted.
              descriptionImgs = StringUtil.splice(imgUrlList);
            }

            @Override public void onClick(String item) {
              Logger.e("tag", "onClick--1");
              displayImg(item);
            }
          });
        }
      }
    }
  }

  /**
   * imgFile comes from the base class; the bitmap is only the on-screen preview and the file is
   * what gets uploaded. If either is null, nothing is added and the counter stays the same.
   */
  @Override protected void controalBitMap(final Bitmap bitmap) {
    if (null == bitmap) {
      return;
    }
    if (null == imgFile) {
      return;
    }
    // A second file with the same name replaces the earlier map entry.
    fileMap.put(imgFile.getName(), imgFile);

    int maxChildPerLine;
    // With two pictures already shown, the third is added with a per-line value of 0; otherwise 5
    // is used.
    if (mCurrentImgIndex == 2) {
      maxChildPerLine = 0;
    } else {
      maxChildPerLine = 5;
    }

    imgsLayout.addImage(imgFile.getName(), maxChildPerLine, new AutoExpandLayout.ImageItemListener() {
      @Override public void init(View parentView) {
        DeleteImageView item = (DeleteImageView) parentView;
        item.setImageBitmap(bitmap);

      }

      @Override public void onDeleteImg(String item) {
        mCurrentImgIndex--;
        // Removing the entry keeps the deleted picture out of the upload.
        fileMap.remove(item);
      }

      @Override public void onClick(String item) {
        File file = fileMap.get(item);
        if (file == null) return;
        // The full-size view decodes the file from disk rather than reusing the preview bitmap.
        Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
        displayImg(bitmap1);
      }
    });

    // Counted after the add, so the next addPics call sees the new total.
    mCurrentImgIndex++;
  }


  /**
   * Both displayImg overloads share one lazily created viewer.
   */
  public void displayImg(Bitmap bitmap) {
    if (pictureDisPlay == null) {
      pictureDisPlay = new PictureDisPlay(this);
    }
    pictureDisPlay.display(bitmap);
  }

  public void displayImg(String url) {
    if (StringUtil.isEmpty(url)) {
      return;
    }
    if (pictureDisPlay == null) {
      pictureDisPlay = new PictureDisPlay(this);
    }
    pictureDisPlay.display(url);
  }

  private void initEditText() {
    StringUtil.autoLine(otherDescriptionEt);
  }

  public void addPics(View v) {

    // With 0, 1 or 2 pictures shown, the base-class picker opens; at 3 a toast is shown instead.
    if (mCurrentImgIndex >= 3) {
      Toaster.show(BaseApplication.getAppContext(), getString(R.string.upload_up_to_three_pictures),
        0);
    } else {
      goChosepicture(v);
    }
  }

  /**
   * Sends every file in fileMap with the token and uploadPath, and shows a progress dialog that
   * each callback dismisses.
   */
  private void doUpload() {
    String uploadUrl = ApiEndpoints.uploadUrl;
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("user_token", UserSession.accessToken);
    paramsMap.put("uploadpath", uploadPath);
    show(getString(R.string.uploading));
    doUpload(uploadUrl, paramsMap, fileMap, new JsonCallback() {
      @Override public void successState1(String data) {
        dismiss();
        String imgs = "";
        UploadPictureBean bean = Gson2Java.getInstance().get(data, UploadPictureBean.class);
        if (null != bean && null != bean.getUpload_info() &&
          bean.getUpload_info().size() > 0) {

          for (int i = 0; i < bean.getUpload_info().size(); i++) {
            UploadPictureBean.UploadInfoBean infoBean =
              bean.getUpload_info().get(i);
            if (!StringUtil.isEmpty(infoBean.getUrl())) {
              // Each URL gets a trailing comma that is cut off below. For example, u1 and u2 give
              // "u1,u2,", which becomes "u1,u2"; if descriptionImgs was "a", it becomes "a,u1,u2".
              imgs += infoBean.getUrl() + ",";
            }
          }
          if (!imgs.isEmpty() && StringUtil.isEmpty(descriptionImgs)) {
            descriptionImgs = "" + imgs.substring(0, imgs.length() - 1);
          } else if (!imgs.isEmpty()) {
            descriptionImgs += "," + imgs.substring(0, imgs.length() - 1);
          }
        }

        // This runs even when the response has no URLs, returning whatever descriptionImgs already
        // holds.
        goBack();
      }

      @Override public void successState0(String data) {
        dismiss();
        stateOToast(data);
      }

      @Override public void failure(String msg) {
        dismiss();
        errorToast(msg);
      }
    });
  }

  /**
   * With no new files, the screen returns at once; otherwise goBack waits for the upload callback.
   */
  public void submitDes(View v) {
    if (fileMap == null || fileMap.isEmpty()) {
      goBack();
    } else {
      doUpload();

    }
  }

  private void goBack() {
    Intent intent = new Intent();
    // These extra keys match the ones initIntent reads, so the caller can pass the result back in
    // next time.
    intent.putExtra("description_text", otherDescriptionEt.getText().toString());
    intent.putExtra("description_img", descriptionImgs);
    setResult(RESULT_OK, intent);
    finish();
  }
}
