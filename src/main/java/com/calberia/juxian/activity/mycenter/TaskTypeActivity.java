/*
 * Lets the user pick one task type from a list fetched from the server and hands the choice back
 * to the calling screen. Every onResume sends the request, and parseTaskTypes turns the JSON reply
 * into TaskTypeBean items, builds the adapter and pre-checks the entry whose code matches the
 * "type" extra. Row taps move a single checked flag and update selectedPosition. The done button
 * reads selectedPosition to return that item's code and name. The list, the adapter and
 * selectedPosition are shared between the network callback and the click handlers.
 */
package com.calberia.juxian.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.TaskTypeBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TaskTypeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String logTag = TaskTypeActivity.class.getSimpleName()+"-->";
    private TaskTypeActivity activity = TaskTypeActivity.this;

    /**
     * Code received in the "type" extra, or 0 when the extra is absent; it decides which fetched
     * item starts out checked.
     */
    private int initialType;
    private static final int DEFAULT_INDEX = 0;
    TaskTypeAdapter adapter;
    private int index = DEFAULT_INDEX;
    private List<CheckBox> checkBoxes;

    private TextView backButton, titleView, doneButton;
    private ListView listView;
    private List<TaskTypeBean> taskTypes;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.juxian_activity_task_type);
        initViews();
        bindListeners();
	}

    @Override
    protected void onResume() {
    	super.onResume();
    	loadTaskTypes();
    }

    private void initViews() {
		// Read before any request is made, because findSelectedIndex compares each fetched code
		// against it.
		initialType = getIntent().getIntExtra("type", 0);
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        doneButton = (TextView) findViewById(R.id.my_top_store);
        listView = (ListView) findViewById(R.id.column_list_view);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText("完成");
        titleView.setText("任务类型");
        loadingView = (LoadingView) findViewById(R.id.column_loading_view);
        // The loading state ends in loadTaskTypes: loadSuccess before parsing, or loadFailed on a
        // request error.
        loadingView.loading();
        // Starts at the first row until a reply arrives; parseTaskTypes then overwrites it with
        // the matched index.
        selectedPosition = 0;
    }

    private void bindListeners() {
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so exactly one item is checked,
                // and the adapter colors its rows from these flags.
                for(int i=0;i<taskTypes.size();i++){
                	taskTypes.get(i).setChecked(false);
                }
                taskTypes.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                // Kept apart from the flags because returnSelectedType reads this position, not
                // the beans.
                selectedPosition = position;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

    }
    /*
     * 选中的位置
     * */
    private int selectedPosition = 0;
    
    @Override
    public void onClick(View v) {
    	int id=v.getId();
    	// Back closes the screen without setting any result.
    	if (id == R.id.my_top_back) {
            finish();
        } else if(id == R.id.my_top_store){
        	returnSelectedType();
        }
    	SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 返回当前选中的
     */
    private void returnSelectedType() {
    	// With no list loaded (request pending, failed or returned nothing), the screen just
    	// closes and no extras are sent.
    	if (taskTypes == null || taskTypes.isEmpty()) {
    		finish();
    		return;
    	}
    	// Example: fetched codes [3, 5, 8] and a tap on the second row give selectedPosition 1, so
    	// typeid 5 and that item's type text are returned.
    	int typeid=taskTypes.get(selectedPosition).getCode();
    	String name=taskTypes.get(selectedPosition).getType();
        // 设置结果，并进行传送
        Intent data = new Intent();
        data.putExtra("typeid", typeid);
        data.putExtra("typename", name);
        // The caller receives result code 0 together with the "typeid" and "typename" extras.
        this.setResult(0, data);
        finish();
    }
    /**任务类型**/
    private void loadTaskTypes() {
        // The user's session id goes out as a parameter of a GET request.
        RequestParams params = new RequestParams(Constants.URL_TASK_TYPE);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        x.http().get(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                handleResult(result);
            }

            public void handleResult(String result) {
                // Marked done before parsing, so a non-200 reply still ends the loading state and
                // only shows a toast.
                loadingView.loadSuccess();
                LogUtils.i(logTag, "请求地址:" + Constants.COLUMN_LIST + "\n请求结果:" + result.toString());
                // 处理请求的结果
                parseTaskTypes(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingView.loadFailed();
                LogUtils.i(logTag, "onError:" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

        // Tapping the failed state sends the request again.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadTaskTypes();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }
    /**
     * Holds the most recently built bean, and is only used while filling the list.
     */
    TaskTypeBean currentTaskType;
    private void parseTaskTypes(String result){
    	try {
			 JSONObject json = new JSONObject(result);
			 // "message" is read with getString, so a reply without it throws JSONException, which
			 // is only printed and leaves the list as it was.
			 String message = json.getString("message");
			 int code = json.optInt("code");
			 if (code == 200) {
				 JSONArray jsonArray = json.getJSONArray("result");
				 // A new list on every load, so repeated onResume calls replace the items instead
				 // of appending to them.
				 taskTypes = new ArrayList<TaskTypeBean>();
				 for(int i=0;i<jsonArray.length();i++){
				     JSONObject jsonObject = jsonArray.getJSONObject(i);
	                 String column = jsonObject.getString("type");
	                 int column_id = jsonObject.getInt("code");
	                 currentTaskType = new TaskTypeBean();
	                 currentTaskType.setCode(column_id);
	                 currentTaskType.setType(column);
	                 taskTypes.add(currentTaskType);
				 }
				// With no items, no new adapter is set (the old one is emptied), and
				// returnSelectedType will see the empty list and simply finish.
				if(taskTypes.isEmpty()){
				     if (adapter != null) {
				         adapter.setItems(taskTypes);
				         adapter.notifyDataSetChanged();
				     }
     				return;
     			 }
				 adapter = new TaskTypeAdapter(activity, taskTypes);
				 listView.setAdapter(adapter);
				 // The selection is reset on every load, so a tap made before the screen was left
				 // and resumed gives way to the item matching initialType.
				 int selectedIndex =selectedPosition= findSelectedIndex();
				 taskTypes.get(selectedIndex).setChecked(true);
			 } else {
			 ToastUtils.displayToast(activity, message);
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Linear search for the first item whose code equals initialType. Example: initialType 5 over
     * codes [3, 5, 8] returns 1, and initialType 7 returns DEFAULT_INDEX, 0.
     */
    private int findSelectedIndex() {
        for (int i=0;i<taskTypes.size();i++) {
            if (initialType == taskTypes.get(i).getCode()) {
                return i;
            }
        }
        
        return DEFAULT_INDEX;
        
    }

    /**
     * Adapter over the TaskTypeBean list. The checked flag of each bean decides the icon color of
     * its row.
     */
    public class TaskTypeAdapter extends BaseAdapter {
        private TaskTypeActivity activity;
        private List<TaskTypeBean> items;

        public TaskTypeAdapter(TaskTypeActivity activity, List<TaskTypeBean> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's checkbox and label in the row's tag, so recycled views skip findViewById.
         */
        class ViewHolder {
            CheckBox checkBox;
            TextView label;
        }
        
        public void setItems(List<TaskTypeBean> items){
        	this.items=items;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_column_item,
                        parent, false);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_public_column_cb);
                holder.label = (TextView) convertView.findViewById(R.id.item_public_column);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TaskTypeBean item = items.get(position);
            if(item==null) return null;
            String name = item.getType();
            holder.label.setText(name);

            // Both states show the same icon string; only the color differs, the theme color when
            // checked and the app background color otherwise.
            if (items.get(position).isChecked()) {
                holder.checkBox.setText(R.string.juxian_checked_live_ic);
                holder.checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            } else {
                holder.checkBox.setText(R.string.juxian_checked_live_ic);
                holder.checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            // The icon string draws as a glyph only with the icon font, so the typeface is set on
            // every bind.
            holder.checkBox.setTypeface(IconfontUtils.getTypeface(activity));
            return convertView;
        }

    }
}
