/*
 * Shows the detail page for one item that arrives in the launching Intent as a serialized
 * NewthingsBeanx under the key "newthingsbeanx". onCreate builds the shared image options, binds
 * every view, and fills the views only when that bean is present, so a launch without it leaves
 * the layout's initial content untouched. Filling reveals up to five photo slots, each one only
 * when its URL is non-empty. When the item has a video, it also shows a tappable video area that
 * passes the URL to playVideo. playVideo chooses between a shared helper and a local player
 * activity, and both the back arrow and the Back key close the screen.
 */
package listen.juyun.com.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.bean.NewthingsBeanx;
import listen.juyun.com.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewthingsDetailActivity extends Activity{
	String url = "";
	String id_2 = "";
	 
     TextView title ;
     TextView time ;
     ImageView img ;
     ImageView img2;
     ImageView img3;
     ImageView img4;
     ImageView img5;
     TextView content;
	 ImageLoader imageLoader;
     DisplayImageOptions options;
     ImageView news_detail_back;
    TextView news_detail_top_title;
    LinearLayout layout_2;
    private RelativeLayout loadingView;
    private NewthingsBeanx newthingsbeanx;
    
    
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

    	setContentView(R.layout.jushi_newthings_detail);
    	 // RGB_565 keeps the color channels of each pixel. An empty URI and a failed load both fall
    	 // back to the logo drawable, and downloaded files are kept in the disk cache.
    	 options = new DisplayImageOptions.Builder()
    		.showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
			.showImageOnFail(R.mipmap.jushi_logo_jushi)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.cacheOnDisk(true)
    		.build();
		 imageLoader = ImageLoader.getInstance();
    	 id_2  = getIntent().getStringExtra("id");
		 // getSerializableExtra returns null when the key is absent, and the check further down
		 // then skips all data binding. Storing a different Serializable type under this key would
		 // make the cast throw ClassCastException.
		 newthingsbeanx = (NewthingsBeanx) getIntent().getSerializableExtra("newthingsbeanx");
		 news_detail_back = (ImageView)findViewById(R.id.news_detail_back);
		 news_detail_top_title = (TextView)findViewById(R.id.news_detail_top_title);
    	 loadingView = (RelativeLayout)findViewById(R.id.loadingView);
    	 layout_2 = (LinearLayout)findViewById(R.id.news_detail_layout);
    	 title = (TextView)findViewById(R.id.news_detail_title);
    	 time = (TextView)findViewById(R.id.news_detail_time);
    	 img = (ImageView)findViewById(R.id.news_detail_photo);
    	 img2 = (ImageView)findViewById(R.id.news_detail_photo2);
    	 img3 = (ImageView)findViewById(R.id.news_detail_photo3);
    	 img4 = (ImageView)findViewById(R.id.news_detail_photo4);
    	 img5 = (ImageView)findViewById(R.id.news_detail_photo5);
    	 content =(TextView)findViewById(R.id.news_detail_summary);

         if (newthingsbeanx != null){
			 initData(newthingsbeanx);
		 }

		news_detail_top_title.setText("爆料详情");
		news_detail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only schedules the activity's destruction, so the tracking call after it
				// still runs with the clicked view.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}
    
    /**
     * 初始化数据
     */
    private void initData(NewthingsBeanx newthingsBeanx){
		// Title, time and content are set on every call, before any media handling. The content
		// goes through Html.fromHtml, so markup in it becomes styled text rather than literal
		// tags.
		title.setText(newthingsBeanx.getTitle());
		time.setText(newthingsBeanx.getTime());
		content.setText(Html.fromHtml(newthingsBeanx.getContent()));

		// The two negations cancel out, so this branch runs when the video URL is null or empty
		// and only the photo slots are filled. For example, video "" shows photos only, and any
		// non-empty video URL takes the else branch.
		if(!!TextUtils.isEmpty(newthingsBeanx.getVideo())){
        	// Each of the five slots is checked on its own, and a null or empty URL leaves that
        	// ImageView as the layout declared it. For example, photo and photo3 set with photo2
        	// empty reveals the first and third slots with a gap between them.
        	if(newthingsBeanx.getPhoto()!=null && !newthingsBeanx.getPhoto().equals("")){
				img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto(),img,options);
			}
        	if(newthingsBeanx.getPhoto2()!=null && !newthingsBeanx.getPhoto2().equals("")){
				img2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto2(),img2,options);
			}
        	if(newthingsBeanx.getPhoto3()!=null && !newthingsBeanx.getPhoto3().equals("")){
				img3.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto3(),img3,options);
			}
        	if(newthingsBeanx.getPhoto4()!=null && !newthingsBeanx.getPhoto4().equals("")){
				img4.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto4(),img4,options);
			}
        	if(newthingsBeanx.getPhoto5()!=null && !newthingsBeanx.getPhoto5().equals("")){
				img5.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto5(),img5,options);
			}
		}else{
        	RelativeLayout layout = (RelativeLayout)findViewById(R.id.video_radio_layout);
        	// The video area becomes visible whenever this branch runs. The click handler is
        	// attached only after the separate null-and-empty check on the path.
        	layout.setVisibility(View.VISIBLE);
			// Captured in a final local so the anonymous click listener can still read it after
			// initData returns.
			final String path = newthingsBeanx.getVideo();
			if(path!=null && !TextUtils.isEmpty(path)){
        		layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playVideo(path);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
        	// Photos are filled exactly as in the photo-only branch, so a video item can show up
        	// to five images together with the video area.
        	if(newthingsBeanx.getPhoto()!=null && !newthingsBeanx.getPhoto().equals("")){
				img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto(),img,options);
			}
        	if(newthingsBeanx.getPhoto2()!=null && !newthingsBeanx.getPhoto2().equals("")){
				img2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto2(),img2,options);
			}
        	if(newthingsBeanx.getPhoto3()!=null && !newthingsBeanx.getPhoto3().equals("")){
				img3.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto3(),img3,options);
			}
        	if(newthingsBeanx.getPhoto4()!=null && !newthingsBeanx.getPhoto4().equals("")){
				img4.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto4(),img4,options);
			}
        	if(newthingsBeanx.getPhoto5()!=null && !newthingsBeanx.getPhoto5().equals("")){
				img5.setVisibility(View.VISIBLE);
				imageLoader.displayImage(newthingsBeanx.getPhoto5(), img5, options);
			}
		}
	}

    /**
     * Fills the same views from a JSONObject, reading the keys username, time, content, is_video,
     * jushi_photo, photo2 to photo5 and video_url. getString and getBoolean throw JSONException
     * for a missing key, which jumps to the catch and leaves every later field unset. For example,
     * an object without photo3 shows jushi_photo and photo2 but never reaches photo4 or photo5.
     */
    private void initData(final JSONObject object 
    		){
    	try {
			title.setText(object.getString("username"));
			time.setText(object.getString("time"));
			content.setText(Html.fromHtml(object.getString("content")));
			// getBoolean accepts a JSON boolean or the strings "true" and "false". Any other value
			// throws and ends the method through the catch.
			if(!object.getBoolean("is_video")){
				if(object.getString("jushi_photo")!=null && !object.getString("jushi_photo").equals("")){
					img.setVisibility(View.VISIBLE);
					imageLoader.displayImage(object.getString("jushi_photo"),img,options);
				}
				if(object.getString("photo2")!=null && !object.getString("photo2").equals("")){
					img2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(object.getString("photo2"),img2,options);
				}
	        	if(object.getString("photo3")!=null && !object.getString("photo3").equals("")){
	        		img3.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("photo3"),img3,options);
				}
	        	if(object.getString("photo4")!=null && !object.getString("photo4").equals("")){
	        		img4.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("photo4"),img4,options);
				}
	        	if(object.getString("photo5")!=null && !object.getString("photo5").equals("")){
	        		img5.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("photo5"),img5,options);
				}
			}else{
	        	RelativeLayout layout = (RelativeLayout)findViewById(R.id.video_radio_layout);
	        	layout.setVisibility(View.VISIBLE);
	        	 final String path = object.getString("video_url");
	        	if(path!=null && !TextUtils.isEmpty(path)){
		        	 layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playVideo(path);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
	        	}
	        	if(object.getString("jushi_photo")!=null && !object.getString("jushi_photo").equals("")){
	        		img.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("jushi_photo"),img,options);
				}
				if(object.getString("photo2")!=null && !object.getString("photo2").equals("")){
					img2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(object.getString("photo2"),img2,options);
				}
	        	if(object.getString("photo3")!=null && !object.getString("photo3").equals("")){
	        		img3.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("photo3"),img3,options);
				}
	        	if(object.getString("photo4")!=null && !object.getString("photo4").equals("")){
	        		img4.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("photo4"),img4,options);
				}
	        	if(object.getString("photo5")!=null && !object.getString("photo5").equals("")){
	        		img5.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(object.getString("photo5"),img5,options);
				}
	        		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	private void playVideo(String path){
		// When CommonUtils.isNull reports the path as empty, nothing is launched.
		if(CommonUtils.isNull(path)){
			return;
		}
		int version = Build.VERSION.SDK_INT;
		// endsWith checks the raw string, so a URL with a query after ".mp4" does not match here
		// and falls to the SDK check. A path ending in "mp4" on any SDK, or any other path on API
		// 14 or higher, goes to CommonUtils.startVideo. That leaves VideoViewPlayingActivity only
		// for other formats below API 14.
		if(path.endsWith("mp4")){
    		 CommonUtils.startVideo(this, path);
    	}else{
    		if(version>=14){
        		 CommonUtils.startVideo(this, path);
        	}else{
        		
        		Intent intent = new Intent(this, VideoViewPlayingActivity.class);
            	// The path travels as the Intent's data URI, not as an extra.
            	intent.setData(Uri.parse(path));
            	startActivity(intent);
        	}
    	}
	}
	 
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Back is consumed by finishing directly and returning true, so the framework's default
		   // Back handling never runs for this key.
		   if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
		return super.onKeyDown(keyCode, event);
	}
}
